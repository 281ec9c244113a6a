/*
 * Declares the curl-page module behind ProviderRegistry.getCurlPage. buildFrom creates its view
 * for a Context, and the other methods drive that view's pause, resume and destroy steps, its
 * visibility and enabled state, and isolate curl mode.
 */
package com.fenrovel.component.provider;

import android.content.Context;
import android.view.View;

import com.fenrovel.component.provider.impl.Controller;
import com.fenrovel.component.provider.impl.Holder;

public interface CurlPageProvider extends IModuleProvider {
	public View buildFrom(Context context, boolean show);
	public void addListener(Controller controller);
	public void setEngineLoader(Holder loader);
	public View getCurlView();
	public void onSdcardMount();
	public void destroyCurl();
	public void pauseCurl();
	public void resumeCurl();
	public void sendHasNewWallpaper();
	/**
	 * The flag says whether this start is in isolate curl mode, the mode that enterIsolateCurlMode
	 * switches to.
	 */
	public void onCurlStart(boolean isIsolateCurlMode);
	public void setUiVisibility(int visibility);
	public void setCurlVisibility(int visibility);
	public void setCurlEnabled(boolean isEnable);
	public boolean isCurlMode();
	public void showCurlPage();
	public void sendWallpaperLoadFinished();
	public void returnCurWallpaper();
	public void enterIsolateCurlMode();
}
