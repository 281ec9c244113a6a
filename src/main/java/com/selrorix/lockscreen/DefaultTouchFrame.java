package com.selrorix.lockscreen;

import android.content.Context;
import android.view.View;

import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.impl.TaskStateChecker;
import com.fenrovel.component.provider.impl.TouchFrame;

/**
 * The touch frame used while no lock screen view exists: it builds nothing and ignores every call.
 */
final class DefaultTouchFrame implements TouchFrame {

    @Override
    public View createView(Context context, boolean attached, String wallpaperId) {
        return null;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void showPassword(TaskStateChecker checker, UserInfoPreferences.PasswordModel passwordModel) {
    }

    @Override
    public void setLockState(boolean disable) {
    }

    @Override
    public void changeTouchStatus(boolean isTouch, int touchControl) {
    }

    @Override
    public boolean onNewIntent(String wallpaperId) {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onHomePressed() {
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onLockAway() {
    }
}
