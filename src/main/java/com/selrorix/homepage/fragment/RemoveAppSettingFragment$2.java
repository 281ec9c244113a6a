package com.selrorix.homepage.fragment;

import android.view.View;

import app.wallpaper.KeyboardHelper;

final class RemoveAppSettingFragment$2 implements View.OnClickListener {
    RemoveAppSettingFragment$2(RemoveAppSettingFragment removeappsettingfragment) {
        fragment = removeappsettingfragment;
    }

    @Override
    public final void onClick(View view) {
        KeyboardHelper.goBack();
    }

    final RemoveAppSettingFragment fragment;
}
