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

	@Override
	public WallpaperService.Engine createEngine(final WallpaperService service) {
		return null;
	}

	@Override
	public void addToLayout(final RelativeLayout parent, final Context context) {

	}

	@Override
	public void attachReceiver(final PluginMarker marker) {

	}

	@Override
	public void onBindIntent(final Intent intent) {

	}

	@Override
	public void detachReceiver(final PluginMarker marker) {

	}

	@Override
	public String getWallpaperName() {
		return null;
	}

	@Override
	public IBinder getWallpaperBinder() {
		return null;
	}

	@Override
	public String getSkinName() {
		return null;
	}

	@Override
	public ServiceHandler getLockscreenSettings() {
		return null;
	}

	@Override
	public ServiceHandler getUiSettings() {
		return null;
	}

	@Override
	public PluginDelegate getLockscreenPlugin() {
		return null;
	}

	@Override
	public void onTerminate() {

	}

	@Override
	public void startFromIntent(final Intent intent) {

	}

	@Override
	public PluginDelegate getWallpaperPlugin() {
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
	public PluginDelegate getWallpaperView() {
		return null;
	}

	@Override
	public PluginDelegate getLockscreenView() {
		return null;
	}

	@Override
	public PluginDelegate getUiPlugin() {
		return null;
	}

	@Override
	public IntentLauncher getUiView() {
		return null;
	}

	@Override
	public IntentLauncher getUiHost() {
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

	@Override
	public void onActivityCreated(final Activity activity) {

	}

	@Override
	public void onActivityStarted(final Activity activity) {
	}

	@Override
	public void onActivityResumed(final Activity activity) {

	}

	@Override
	public void onActivityPaused(final Activity activity) {

	}

	@Override
	public void onActivityStopped(final Activity activity) {

	}

	@Override
	public void attachContext(final Context context) {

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

	@Override
	public String getTag() {
		return null;
	}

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
	public PluginDelegate getMainHost() {
		return null;
	}
}
