/*
 * Click listener that goes back to the previous screen through KeyboardHelper.goBack(), whichever
 * view was clicked. It keeps a reference to its RemoveAppSettingFragment.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

import app.wallpaper.KeyboardHelper;

final class RemoveAppSettingBackClickListener implements View.OnClickListener {
    RemoveAppSettingBackClickListener(RemoveAppSettingFragment removeappsettingfragment) {
        fragment = removeappsettingfragment;
    }

    @Override
    public final void onClick(View view) {
        KeyboardHelper.goBack();
    }

    final RemoveAppSettingFragment fragment;
}
