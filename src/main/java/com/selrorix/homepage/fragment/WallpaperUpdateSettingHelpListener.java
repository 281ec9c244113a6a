/*
 * Click handler that only calls KeyboardHelper.hideKeyboard(). It reads neither the clicked view
 * nor the fragment, so each click has the same effect.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

import app.wallpaper.KeyboardHelper;

final class WallpaperUpdateSettingHelpListener implements View.OnClickListener {
	final WallpaperUpdateSettingFragment fragment;

	WallpaperUpdateSettingHelpListener(WallpaperUpdateSettingFragment wallpaperUpdateSettingFragment) {
		this.fragment = wallpaperUpdateSettingFragment;
	}

	@Override
	public final void onClick(View v) {
		KeyboardHelper.hideKeyboard();
	}
}
