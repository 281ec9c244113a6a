/*
 * Declares the panel module from ProviderRegistry.getPanel. initPanelView builds its view for a
 * Context and setDataSource feeds it a BitmapProvider; the other methods close, refresh, animate,
 * pause and resume it.
 */
package com.fenrovel.component.provider;

import android.content.Context;
import android.view.View;

import com.fenrovel.component.provider.impl.BitmapProvider;

public interface PanelProvider extends IModuleProvider{
	public View initPanelView(Context context);
	public void setDataSource(BitmapProvider provider);
	public boolean isPanelShowing();
	public void closePanel();
	public boolean handleBack();
	public void startFlipAnimation();
	public void refreshSource();
	public void notifyHasNewPanelData();
	public void notifyPanelNotificationChanged(boolean hasNew);
	public void destroyView();
	public void setTouchable(boolean touchable);
	public void onPause();
	public void onResume();
}
