package com.fenrovel.component.provider.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import app.wallpaper.IntentLauncher;
import app.wallpaper.PluginDelegate;

import com.fenrovel.common.data.simple.local.Notification2;
import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractNullProvider;
import com.fenrovel.component.provider.impl.ActivityController;
import com.fenrovel.component.provider.impl.ChildDownloadTask;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.fenrovel.component.provider.impl.CursorDataStore;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.FlagStore;
import com.fenrovel.component.provider.impl.ListDataStore;
import com.fenrovel.component.provider.impl.ProtocolRequester;
import com.fenrovel.component.provider.impl.RecordStore;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.TaskFlags;
import com.fenrovel.component.provider.impl.TaskLifecycle;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.plugin.module.tools.ModuleMarker;

import java.util.Collection;
import java.util.List;

public final class EmptyModuleProvider extends AbstractNullProvider {
    private final IModuleProvider.MODULE_NAME moduleName;

    /**
     * The module name is the only state this class keeps, and moduleName returns it unchanged.
     */
    public EmptyModuleProvider(IModuleProvider.MODULE_NAME moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public final IModuleProvider.MODULE_NAME moduleName() {
        return this.moduleName;
    }

    @Override
    public final DownloadTask getDownloadTask(String str) {
        // No task lookup ever succeeds here, so callers of any task getter must handle null.
        return null;
    }

    @Override
    public final ChildDownloadTask createChildTask(String str, Collection collection) {
        return null;
    }

    @Override
    public final void onModuleCreate() {
    }

    @Override
    public final ContentLoader getContentLoader() {
        return null;
    }

    @Override
    public final RecordStore getRecordStore() {
        return null;
    }

    @Override
    public final CursorDataStore getCursorDataStore() {
        return null;
    }

    @Override
    public final DownloadTask[] getDownloadTasks() {
        // Returns null rather than an empty array, so iterating over the result without a check
        // throws.
        return null;
    }

    @Override
    public final FlagStore getFlagStore() {
        return null;
    }

    @Override
    public final void onModuleStart() {
    }

    @Override
    public final void onModuleStop() {
    }

    @Override
    public final SelrorixFragment getMainFragment() {
        return null;
    }

    @Override
    public final int getVersionCode() {
        // Reports version 0 for a module that has no implementation.
        return 0;
    }

    @Override
    public final String getStatusText() {
        return null;
    }

    @Override
    public final View createView(Context context) {
        return null;
    }

    @Override
    public final ActivityController createActivityController(Activity activity, TaskLifecycle taskLifecycle) {
        return null;
    }

    @Override
    public final SelrorixFragment createFragment(String str, String str2, boolean z) {
        return null;
    }

    @Override
    public final void setMode(int i) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final void onActivityAttach(Activity activity) {
    }

    @Override
    public final void showNotification(Notification2 notification) {
    }

    @Override
    public final void setStartable(Startable startable) {
    }

    @Override
    public final void setFlagStore(FlagStore flagStore) {
    }

    @Override
    public final void onRootActivityCreate(SelrorixRootActivity activity) {
    }

    @Override
    public final void onRootActivityEvent(SelrorixRootActivity activity, int i) {
    }

    @Override
    public final boolean handlePluginData(PluginData pluginData) {
        return false;
    }

    @Override
    public final boolean handleParams(TaskParams taskParams) {
        // Parameters and plugin data are never consumed, and returning false leaves them to other
        // handlers.
        return false;
    }

    @Override
    public final boolean handleParamsInFragment(TaskParams taskParams, SelrorixFragment fragment) {
        return false;
    }

    @Override
    public final boolean startLauncher(IntentLauncher launcher) {
        return false;
    }

    @Override
    public final IntentLauncher getIntentLauncher() {
        return null;
    }

    @Override
    public final boolean isReady() {
        // Readiness, running, visibility and initialisation checks all report false, so callers
        // that wait for this module will keep waiting.
        return false;
    }

    @Override
    public final boolean isRunning() {
        return false;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final ModuleMarker getModuleMarker() {
        return null;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final Startable getStartable() {
        return null;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final String getCurrentId() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final View getContentView() {
        return null;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void clearCache() {
    }

    @Override
    public final void setState(int i) {
    }

    @Override
    public final void onActivityDestroy(Activity activity) {
    }

    @Override
    public final boolean isInitialized() {
        return false;
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onScreenOn() {
    }

    @Override
    public final void onScreenOff() {
    }

    @Override
    public final void onUserPresent() {
    }

    @Override
    public final ProtocolRequester getProtocolRequester() {
        return null;
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final IntentLauncher getWallpaperLauncher() {
        // None of the launchers or delegates exist, so every launcher and delegate getter returns
        // null.
        return null;
    }

    @Override
    public final IntentLauncher getLockScreenLauncher() {
        return null;
    }

    @Override
    public final IntentLauncher getSettingsLauncher() {
        return null;
    }

    @Override
    public final IntentLauncher getShareLauncher() {
        return null;
    }

    @Override
    public final IntentLauncher getDownloadLauncher() {
        return null;
    }

    @Override
    public final IntentLauncher getFeedbackLauncher() {
        return null;
    }

    @Override
    public final IntentLauncher getUpdateLauncher() {
        return null;
    }

    @Override
    public final IntentLauncher getDetailLauncher() {
        return null;
    }

    @Override
    public final PluginDelegate getLockDelegate() {
        return null;
    }

    @Override
    public final PluginDelegate getPanelDelegate() {
        return null;
    }

    @Override
    public final PluginDelegate getWidgetDelegate() {
        return null;
    }

    @Override
    public final PluginDelegate getLauncherDelegate() {
        return null;
    }

    @Override
    public final IntentLauncher getPreviewLauncher() {
        return null;
    }

    @Override
    public final IBinder getBinder() {
        return null;
    }

    @Override
    public final IntentLauncher getPanelLauncher() {
        return null;
    }

    @Override
    public final void select(String str) {
    }

    @Override
    public final void setDebug(boolean z) {
    }

    @Override
    public final void enableMemorySavingMode(boolean z) {
    }

    @Override
    public final ListDataStore getListDataStore() {
        return null;
    }

    @Override
    public final void setForeground(boolean z) {
    }

    @Override
    public final boolean functionEnable(String str) {
        return false;
    }

    @Override
    public final void openPage(String str) {
    }

    @Override
    public final DownloadTask findDownloadTask(String str) {
        return null;
    }

    @Override
    public final boolean hasTask(String str) {
        return false;
    }

    @Override
    public final boolean screenCapture(String str, String str2) {
        return false;
    }

    @Override
    public final void setTranslucent(boolean z) {
    }

    @Override
    public final void setVolume(double volume) {
    }

    @Override
    public final String getDisplayName() {
        return null;
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final TaskFlags getTaskFlags() {
        return null;
    }

    @Override
    public final List getTaskList() {
        // Returns null rather than an empty list, so callers must check it before use.
        return null;
    }

    @Override
    public final void resume() {
    }
}
