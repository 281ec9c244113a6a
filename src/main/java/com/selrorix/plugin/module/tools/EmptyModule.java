/*
 * Implements every module interface at once as a module that does nothing: each method returns
 * null or has an empty body, and isAutoCreate, isEnable and isExist all return false. Code that
 * receives it gets no engine, view, delegate, binder, handler or launcher, so every returned
 * object must be checked for null before use. Setters such as setWallpaperName and
 * setCurrentPaperId keep nothing, so a later getter still returns null.
 */
package com.selrorix.plugin.module.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.wallpaper.WallpaperService;
import android.widget.RelativeLayout;

import app.wallpaper.IntentLauncher;
import app.wallpaper.PluginDelegate;
import app.wallpaper.PluginMarker;
import app.wallpaper.ServiceHandler;

import com.selrorix.plugin.module.IsolateModule;
import com.selrorix.plugin.module.LockscreenModule;
import com.selrorix.plugin.module.MainProcessModule;
import com.selrorix.plugin.module.RelativeLayoutModule;
import com.selrorix.plugin.module.SuicideModule;
import com.selrorix.plugin.module.TaskServiceModule;
import com.selrorix.plugin.module.UiModule;
import com.selrorix.plugin.module.WallpaperModule;

public final class EmptyModule implements RelativeLayoutModule,
		IsolateModule, LockscreenModule, MainProcessModule, SuicideModule,
		TaskServiceModule, UiModule, WallpaperModule {

	/**
	 * Returns no engine, so a wallpaper service that calls this gets null in place of a
	 * WallpaperService.Engine.
	 */
	@Override
	public WallpaperService.Engine createEngine(final WallpaperService service) {
		return null;
	}

	@Override
	public void addToLayout(final RelativeLayout parent, final Context context) {

	}

	@Override
	public void addPluginMarker(final PluginMarker marker) {

	}

	@Override
	public void onBindIntent(final Intent intent) {

	}

	@Override
	public void removePluginMarker(final PluginMarker marker) {

	}

	@Override
	public String getWallpaperName() {
		// When this is the module PluginManager.getWallpaperModule returns,
		// SystemUtils.isCurrentWallpaper is always false, because a service name never equals
		// null.
		return null;
	}

	@Override
	public IBinder onBind2() {
		return null;
	}


	@Override
	public ServiceHandler getLockscreenSettings() {
		return null;
	}

	@Override
	public ServiceHandler getServiceHandler() {
		return null;
	}

	/**
	 * Like every other PluginDelegate getter here, returns null, so there is no lockscreen plugin
	 * to attach.
	 */
	@Override
	public PluginDelegate getLockscreenPlugin() {
		return null;
	}

	@Override
	public void onTerminate() {

	}

	@Override
	public void handlePackageIntent(final Intent intent) {

	}

	@Override
	public PluginDelegate getChooseWallpaperDelegate() {
		return null;
	}

	@Override
	public void onCreateService() {

	}

	@Override
	public void onDestroyService() {
	}

	@Override
	public PluginDelegate getMainPlugin() {
		return null;
	}

	@Override
	public PluginDelegate getMainView() {
		return null;
	}

	@Override
	public PluginDelegate getWallpaperSetPreviewDelegate() {
		return null;
	}

	@Override
	public PluginDelegate getLockscreenView() {
		return null;
	}

	@Override
	public PluginDelegate createPageModule() {
		return null;
	}

	@Override
	public IntentLauncher createMainIntentLauncher() {
		return null;
	}

	@Override
	public IntentLauncher createInstallIntentLauncher() {
		return null;
	}

	@Override
	public IntentLauncher getLockscreenInfo() {
		return null;
	}

	@Override
	public IntentLauncher getLockscreenAction() {
		return null;
	}

	@Override
	public PluginDelegate getLockscreenHost() {
		return null;
	}

	@Override
	public IBinder getBinder() {
		return null;
	}

	/**
	 * The Activity callbacks ignore the Activity passed in and keep no reference to it.
	 */
	@Override
	public void onActivityCreate(final Activity activity) {

	}

	@Override
	public void onActivityDestroy(final Activity activity) {

	}

	@Override
	public void onActivityStart(final Activity activity) {
	}

	@Override
	public void onActivityResume(final Activity activity) {

	}

	@Override
	public void onActivityPause() {

	}

	@Override
	public void onActivityStop(final Activity activity) {

	}


	@Override
	public String module() {
		return null;
	}

	@Override
	public void createModule() {

	}

	@Override
	public void destroyModule() {
	}

	@Override
	public void finishModule() {

	}

	@Override
	public void startModule() {

	}

	@Override
	public void startModule(final Intent intent) {

	}

	@Override
	public void terminateModule() {

	}


	/**
	 * Unlike AbstractModule, which reports true for these three checks, this module reports itself
	 * as not auto-created, not enabled and not present.
	 */
	@Override
	public boolean isAutoCreate() {
		return false;
	}

	@Override
	public boolean isEnable() {
		return false;
	}

	@Override
	public boolean isExist() {
		return false;
	}

	@Override
	public void setWallpaperName(final String name) {

	}

	@Override
	public void setCurrentPaperId(final String currentPaperId) {
	}

	@Override
	public PluginDelegate getMainHost() {
		return null;
	}
}
