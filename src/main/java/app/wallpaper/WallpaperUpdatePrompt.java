/*
 * Shows a non-cancellable dialog asking whether to update the wallpaper and passes the button
 * pressed on to an UpdatePromptListener. The listener field is read when a button is clicked, not
 * when the dialog is built, so setListener may be called after showUpdateDialog; with no listener
 * set, clicks do nothing.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.Startable;
import com.selrorix.R;

public final class WallpaperUpdatePrompt {

	UpdatePromptListener listener;

	public final void showUpdateDialog() {
		Context context = ProviderRegistry.getContext();
		StringPrefs builder = ProviderRegistry.getAlert().newAlertBundle();
		builder.setCancelable(false);
		builder.setTitle(context.getResources().getString(R.string.take_care));
		builder.setContentLines(new String[] {
				context.getResources().getString(R.string.wallpaper_have_update),
				context.getResources().getString(R.string.is_update) });
		// Button type and button ids are values of the alert provider; the switch below must use the
		// same ids as setButtonText.
		builder.setButtonType(5);
		builder.setButtonText(4, context.getResources().getString(R.string.update_wallpaper));
		builder.setButtonText(1, context.getResources().getString(R.string.not_update_wallpaper));

		builder.setTag("wallpaper_update");
		Startable listener = new Startable() {
			@Override
			public void onButtonClick(int which) {
				// Clicks are ignored until a listener is set; any other button id falls through
				// the switch with no effect.
				if (WallpaperUpdatePrompt.this.listener != null) {
					switch (which) {
					case 1:
						WallpaperUpdatePrompt.this.listener.onUpdate();
						break;
					case 4:
						WallpaperUpdatePrompt.this.listener.onIgnore();
						break;
					}					
				}
			}

			@Override
			public void onCancel() {
			}
		};
		ProviderRegistry.getAlert().show(0, builder, false, listener);
	}

	public final void setListener(UpdatePromptListener listener) {
		this.listener = listener;
	}
}
