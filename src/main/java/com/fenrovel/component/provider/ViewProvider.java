/*
 * Declares the cash-slide view module from ProviderRegistry.getCashSlide, which is also a
 * CashSlideModule. It prepares, shows, hides, refreshes and releases a view, and reports whether
 * the slide is locked as a boxed Boolean.
 */
package com.fenrovel.component.provider;

import android.view.View;

import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.plugin.module.CashSlideModule;

public interface ViewProvider extends IModuleProvider,CashSlideModule{
	View getView2();
	boolean isVisible();
	void showView();
	void hideView();
	void refresh();
	void notifyDataChanged();
	void pause();
	Boolean isSlideLocked();
	void prepareView();
	SelrorixFragment getFragment();
	void release();
}
