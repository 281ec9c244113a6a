package com.fenrovel.livewallpaper;

import android.os.Bundle;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.PluginActivityHandler;

public final class WallpaperActivity extends PluginActivityHandler {

	@Override
	public final void onActivityCreate(Bundle savedInstanceState) {
		ProviderRegistry.getUI().getStartupHelper().start();
	}

	@Override
	public final void onFinish() {
		this.getActivity().finish();
		ProviderRegistry.getSuicideManager().setSettingWallpaper(false);
		ProviderRegistry.getSuicideManager().onSettingFinished();
	}

}
