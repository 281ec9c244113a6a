/*
 * Gives plugin screens a base PluginDelegate whose lifecycle, key, search and back callbacks do
 * nothing or return false, so a subclass overrides only what it needs. The host Activity is kept
 * in one field, set by attach or by onCreate, and every helper that touches the screen goes
 * through that field. onCreate is final: it stores the Activity first and then calls
 * onActivityCreate, so a subclass can already call setContentLayout or findContentView from that
 * hook and reach the container.
 */
package com.selrorix.plugin.module.abs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.wallpaper.PluginDelegate;

/**
 * {@link PluginDelegate} 的抽象类<br>
 * 在调用<br>
 * {@link AbstractActivityModule#onActivityCreate(android.os.Bundle)}<br>
 * 时可以调用 <br>
 * {@link AbstractActivityModule#setContentLayout(int)} 来重设布局<br>
 */
public abstract class AbstractActivityModule implements PluginDelegate {
    /**
     * Null until attach or onCreate runs; setContentLayout and findContentView check it, while
     * getActivity returns it as it is.
     */
    private Activity activity;

    /**
     * 默认返回true
     */
    @Override
    public boolean isInitialized() {
        return true;
    }

    /**
     * 将对应布局id的view设置为容器页面<br>
     * 容器为空时不做任何事
     * 
     * @param layoutId
     */
    public final void setContentLayout(final int layoutId) {
        // The null check turns a call made before attach or onCreate into a silent no-op instead
        // of a NullPointerException.
        if (activity != null)
            activity.setContentView(layoutId);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    @Override
    public void attach(final Context context, final Activity activity) {
        // attach only stores the Activity; it never calls onActivityCreate, which only onCreate
        // starts.
        this.activity = activity;
    }

    @Override
    public void onNewIntent(final Intent intent) {
    }

    /**
     * 由 {@link #onCreate(android.os.Bundle, android.app.Activity)} 在保存容器后调用<br>
     * 
     * @see PluginDelegate#onCreate(android.os.Bundle, android.app.Activity)
     */
    public void onActivityCreate(final Bundle savedInstanceState) {

    }

    /**
     * 保存容器并调用 {@link #onActivityCreate(android.os.Bundle)}<br>
     * 
     * @see PluginDelegate#onCreate(android.os.Bundle, android.app.Activity)
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState, final Activity activity) {
        // Assigned before the hook runs, so calls to setContentLayout and findContentView inside
        // onActivityCreate reach this Activity even when attach was never called.
        this.activity = activity;
        onActivityCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return false;
    }

    /**
     * 使用对应的资源id来查找页面中的布局view对象<br>
     * 容器为空时返回null
     * 
     * @param resId
     */
    public final View findContentView(final int resId) {
        if (activity != null)
            return activity.findViewById(resId);
        // Callers must handle null both before the container is set and when the id is not found
        // in the current layout.
        return null;
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyLongPress(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onUserLeaveHint() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 获取当前容器<br>
     * 在attach或onCreate之前为空
     */
    @Override
    public final Activity getActivity() {
        return activity;
    }
}
