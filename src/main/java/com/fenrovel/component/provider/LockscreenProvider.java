package com.fenrovel.component.provider;

import android.content.Intent;

import app.wallpaper.PluginDelegate;

import com.fenrovel.component.provider.impl.ConfigStore;
import com.fenrovel.component.provider.impl.LockscreenTask;
import com.fenrovel.component.provider.impl.RemoteControl;
import com.fenrovel.component.provider.impl.TaskStateChecker;
import com.selrorix.plugin.module.LockscreenModule;
import com.selrorix.plugin.module.tools.ModuleMarker;

public interface LockscreenProvider extends IModuleProvider, LockscreenModule {

	Boolean isSwitchOn();

	ConfigStore getConfigStore();

	boolean isLockscreenEnabled();

	boolean isLockscreenShowing();

	ModuleMarker getModuleMarker();

	LockscreenTask getLockscreenTask();

	void hide();

	void setEnabledFor(String consumer, boolean isEnabled);

	String getLockType();

	void setRunning(boolean running);

	PluginDelegate getDelegate();

	void setVisible(boolean visible);

	void refresh();

	boolean attachDelegate(PluginDelegate delegate);

	void show();

	TaskStateChecker getStateChecker();

	boolean isUnlocked();

	boolean isLockscreenReady();

	RemoteControl getRemoteControl();

	boolean handleIntent(Intent intent);

	LockscreenTask getSecondaryTask();

	void stopTask();

}
