/*
 * Adapts a menu item click to a View.OnClickListener taken from MenuRegistry's listener list at
 * the given index. The listener is looked up once in the constructor and is called with a null
 * view. Returning false reports the click as not consumed.
 */
package com.fenrovel.planting.utils;

import android.view.MenuItem;
import android.view.View;

final class MenuItemClickDelegate implements MenuItem.OnMenuItemClickListener {
    final SelrorixFragment fragment;
    private int clickIndex;
    private View.OnClickListener clickListener;

    public MenuItemClickDelegate(SelrorixFragment fragment, int clickIndex) {
        this.fragment = fragment;
        this.clickIndex = clickIndex;
        clickListener = (View.OnClickListener) MenuRegistry.getInstance().getMenuListeners().get(this.clickIndex);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.clickListener.onClick(null);
        return false;
    }

}
