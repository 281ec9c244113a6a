/*
 * Deprecated receiver that turns the foreground preview broadcast into a service start. The intent
 * targets the wallpaper service class named by the registry and copies the preview_id extra; any
 * other action is ignored.
 */
package com.fenrovel.livewallpaper;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

@Deprecated
public class WallpaperPreviewReceiver extends SelrorixBroadcastReceiver {

	@Override
	public final void onReceiveIntent(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.selrorix.foreground.preview".equals(action)) {
			Intent i = new Intent();
			i.setClassName(context, ProviderRegistry.getWallpaper()
					.getServiceClassName());
			i.putExtra("preview_id", intent.getStringExtra("preview_id"));
			IntentHelper.startAppService(i);
		}
	}

}
