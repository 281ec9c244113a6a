/*
 * Declares the lock-screen module from ProviderRegistry.getLockscreen, which is also a
 * LockscreenModule. It opens and closes the lock screen and exposes its config store, touch frame,
 * task checker and UI binder. It also lends out a PluginDelegate handler and reacts to curl-page
 * flips and removals.
 */
package com.fenrovel.component.provider;

import android.content.Intent;

import app.wallpaper.PluginDelegate;

import com.fenrovel.component.provider.impl.ConfigStore;
import com.fenrovel.component.provider.impl.RemoteControl;
import com.fenrovel.component.provider.impl.TaskStateChecker;
import com.fenrovel.component.provider.impl.TouchFrame;
import com.selrorix.plugin.module.LockscreenModule;
import com.selrorix.plugin.module.tools.ModuleMarker;

public interface LockscreenProvider extends IModuleProvider, LockscreenModule {

	/**
	 * Returns a boxed Boolean, so a caller that unboxes it must allow for null.
	 */
	Boolean getEnabled();

	ConfigStore getConfigStore();

	boolean isLockable();

	boolean isForceFinish();

	ModuleMarker getToolsHelper();

	TouchFrame getTouchFrame();

	TouchFrame getTouchFrameOrDefault();

	void clearTouchFrame();

	void openLockScreen(String paperId, boolean noCheckKeyguard);

	String getLockScreenClassName();

	void setEnabledFlag(boolean enabled);

	PluginDelegate getHandler();

	void forceFinish(boolean force);

	void shutdown();

	boolean releaseHandler(PluginDelegate handler);

	void prepare();

	TaskStateChecker getTaskHelper();

	boolean isSupported();

	boolean moveToBackIfTop();

	RemoteControl getUiBinder();

	boolean handleIntent(Intent intent);

	void closeLockScreen();

	/**
	 * Shows the wallpaper on the lock screen, and opens the lock screen if asked.
	 */
	void setLockscreen(String paperId, boolean open);

	/**
	 * Drops the lock screen's wallpaper list down to the current wallpaper.
	 */
	void clearLockscreen();

	/**
	 * Rebuilds the lock screen's wallpaper list from the wallpaper settings.
	 */
	void reloadLockscreen();

	/**
	 * Keeps the system keyguard out of the way while the lock screen is on.
	 */
	void checkLockscreen();

	/**
	 * Sits beside setEnabledFlag, which takes the same boolean; they are separate methods of the
	 * contract, so check implementers before swapping one for the other.
	 */
	void setEnabled(boolean enabled);

	/**
	 * Whether the lock screen shows, when this process knows it; null elsewhere.
	 */
	Boolean getLockState();

	void setLike();

	void onCurlFlip();

	void onCurlPageRemoved();

}
