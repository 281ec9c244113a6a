/*
 * Update module provider that installs the crash handler on creation and forwards start and stop
 * requests to ManualUpdateHolder.getInstance().
 */
package app.wallpaper;

import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.UpdateProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.selrorix.CrashHandler;

public final class UpdateModule extends AbstractModuleProvider
		implements UpdateProvider {
	@Override
	protected void onCreate() {
		CrashHandler.getInstance().install();
	}

	@Override
	public MODULE_NAME moduleName() {
		return MODULE_NAME.update;
	}

	@Override
	public void startUpdate() {
		ManualUpdateHolder.getInstance().onStart();
	}

	@Override
	public void stopUpdate() {
		ManualUpdateHolder.getInstance().onStop();
	}

	/**
	 * checkForUpdate makes the same onStop call as stopUpdate.
	 */
	@Override
	public void checkForUpdate() {
		// The visible check, update(false); startUpdate's update(true) is the silent automatic one.
		ManualUpdateHolder.getInstance().onStop();
	}

}
