package com.fenrovel.component.provider;

import android.content.Context;
import android.view.View;

import com.fenrovel.component.provider.impl.BitmapProvider;

public interface PanelProvider extends IModuleProvider{
	public View getView(Context context);
	public void setBitmapProvider(BitmapProvider provider);
	public void openPanel();
	public boolean isPanelOpen();
	public void closePanel();
	public boolean isAnimating();
	public void startAnimation();
	public void stopAnimation();
	public void resetPanel();
	public void refresh();
	public void release();
	public void setEnabled(boolean flag);
	public void setVisible(boolean flag);
}
