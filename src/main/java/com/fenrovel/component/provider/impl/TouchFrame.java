package com.fenrovel.component.provider.impl;

import android.content.Context;
import android.view.View;

import com.fenrovel.component.perference.UserInfoPreferences;

/**
 * The lock screen's view: built and torn down with the lock screen activity, which forwards its
 * lifecycle and keys to it.
 */
public interface TouchFrame {
    View createView(Context context, boolean attached, String wallpaperId);

    void destroy();

    void showPassword(TaskStateChecker checker, UserInfoPreferences.PasswordModel passwordModel);

    void setLockState(boolean disable);

    void changeTouchStatus(boolean isTouch, int touchControl);

    boolean onNewIntent(String wallpaperId);

    void onBackPressed();

    void onHomePressed();

    void onScreenOff();

    void onPause();

    void onStop();

    void onResume();

    void onLockAway();
}
