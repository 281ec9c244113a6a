package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

/**
 * Base of the card plugins held by CardPluginProvider: the host side a card is handed in
 * onCreate. Calls from the card's engine go to the cross module; native libraries are looked up
 * in the host's library folder unless a plugin keeps its own.
 */
public abstract class AbstractPlugin implements CardPlugin {

	public String getSummary() {
		return null;
	}

	public String getSourceDir() {
		return getContext().getPackageResourcePath();
	}

	@Override
	public IAction engineCallJava(IActionMap message) {
		return ProviderRegistry.getCross().createAction(message);
	}

	@Override
	@Deprecated
	public String findLibrary(String libraryName) {
		return getPath(libraryName);
	}

	@Override
	public String getPath(String libraryName) {
		return new StringBuilder(ProviderRegistry.getContext().getApplicationInfo().nativeLibraryDir)
				.append("/").append(System.mapLibraryName(libraryName)).toString();
	}

	@Override
	public String[] getValuesByType(String type) {
		return new String[0];
	}

	@Override
	public boolean isEnable(String type) {
		return false;
	}

	@Override
	public int version() {
		return getVersion();
	}

	@Override
	public int getType() {
		return 0;
	}
}
