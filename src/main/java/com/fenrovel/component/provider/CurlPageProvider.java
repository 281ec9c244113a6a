package com.fenrovel.component.provider;

import android.content.Context;
import android.view.View;

import com.fenrovel.component.provider.impl.Controller;
import com.fenrovel.component.provider.impl.Holder;

public interface CurlPageProvider extends IModuleProvider {
	public View getView(Context context, boolean mTwoPages);
	public void setController(Controller controller);
	public void setHolder(Holder holder);
	public View getCurlView();
	public void pageBack();
	public void pageForward();
	public void pageTurn();
	public void ready();
	public void setDirection(int lastPositionOffset);
	public void setPageIndex(int index);
	public void clear();
	public void recycle();
	public void refresh();
	public boolean isFlipping();
	public void showCurlPage();
	public void hideCurlPage();
	public void setTouchEnabled(boolean flag);
	public void setVisibleState(boolean flag);
}
