/*
 * Plugin activity handler that starts the UI state control when the activity is created. When the
 * activity stops, it finishes it, clears the keep-alive flag and calls killGracefully on the
 * suicide manager.
 */
package com.fenrovel.livewallpaper;

import android.os.Bundle;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.PluginActivityHandler;

public final class WallpaperActivity extends PluginActivityHandler {

	@Override
	public final void onActivityCreate(Bundle savedInstanceState) {
		ProviderRegistry.getUI().getStateControl().start();
	}

	@Override
	public final void onStop() {
		this.getActivity().finish();
		// Keep-alive is cleared before killGracefully is called.
		ProviderRegistry.getSuicideManager().setKeepAlive(false);
		ProviderRegistry.getSuicideManager().killGracefully();
	}

}
