package com.fenrovel.component.provider.abs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import com.fenrovel.common.data.simple.DataManager;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.component.provider.IUIProvider.BinderKey;
import com.fenrovel.component.provider.impl.ActionFactory;
import com.fenrovel.component.provider.impl.BitmapProvider;
import com.fenrovel.component.provider.impl.BitmapUtils;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.component.provider.impl.ConfigStore;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.fenrovel.component.provider.impl.Controller;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.EngineHolder;
import com.fenrovel.component.provider.impl.EntityStore;
import com.fenrovel.component.provider.impl.EventCallback;
import com.fenrovel.component.provider.impl.HttpClientWrapper;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.component.provider.impl.IFrontService.FrontType;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.component.provider.impl.LocalItemStore;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.component.provider.impl.OperationService;
import com.fenrovel.component.provider.impl.RecordStore;
import com.fenrovel.component.provider.impl.RemoteControl;
import com.fenrovel.component.provider.impl.ServerRequester;
import com.fenrovel.component.provider.impl.SettingsStore;
import com.fenrovel.component.provider.impl.StateControl;
import com.fenrovel.component.provider.impl.StateHolder;
import com.fenrovel.component.provider.impl.StreamReader;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.SynchronizationService;
import com.fenrovel.component.provider.impl.TaskConfig;
import com.fenrovel.component.provider.impl.TaskStateChecker;
import com.fenrovel.component.provider.impl.ValueSetter;
import com.fenrovel.component.provider.impl.SelrorixTaskFactory;
import com.fenrovel.component.provider.impl.WallpaperEngineListener;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.vtd.IParser;

import java.util.List;

import app.wallpaper.PluginDelegate;
import app.wallpaper.PluginMarker;
import app.wallpaper.ServiceHandler;

/**
 * Inert implementation of the provider surface. Every getter returns null, false or an empty
 * string, and every callback does nothing. Almost all overrides are final, so a subclass cannot
 * bring back behaviour for them.
 */
public abstract class AbstractNullProvider extends AbstractProviderBase {

	@Override
	public final String getUrl() {
		return null;
	}

	@Override
	public final void onResume() {

	}

	@Override
	public final void onPause() {

	}

	@Override
	public final void setLabel(String label) {

	}

	@Override
	public final String getLabel() {
		return null;
	}

	@Override
	public final void setTitle(String title) {

	}

	@Override
	public final void setDescription(String desc) {

	}

	@Override
	public final void setMessage(String message) {

	}

	@Override
	public final String getToken() {
		return null;
	}

	@Override
	public final void onCancel() {

	}

	/**
	 * Always false, so callers polling for cancellation never stop on this provider's account.
	 */
	@Override
	public final boolean isCancelled() {
		return false;
	}

	@Override
	public final String getServerUrl() {
		return null;
	}

	@Override
	public final SelrorixFragment getFragment() {
		return null;
	}

	@Override
	public final void release() {

	}

	@Override
	public final IParser parseBytes(byte[] content) {
		return null;
	}

	@Override
	public final IParser parseDocument(String document) {
		return null;
	}

	@Override
	public final String getString(String key) {
		return null;
	}

	/**
	 * Always false, so no WallpaperSource is ever reported as available through this provider.
	 */
	@Override
	public final boolean isAvailable(WallpaperSource s) {
		return false;
	}

	@Override
	public final DownloadTask getDownloadTask(String url) {
		return null;
	}

	@Override
	public final void show() {

	}

	@Override
	public final void hide() {

	}

	@Override
	public final View getView() {
		return null;
	}

	@Override
	public final void setEnabled(boolean enabled) {

	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final IFrontService getFrontService(FrontType t, String code) {
		return null;
	}

	@Override
	public final AbstractPushController createPushController(AbstractPushController.PushContentType type) {
		return null;
	}

	@Override
	public final boolean isShowing() {
		return false;
	}

	@Override
	public final void onReady() {
	}

	@Override
	public final PluginDelegate getPluginDelegate() {
		return null;
	}

	@Override
	public final PluginDelegate getAltPluginDelegate() {
		return null;
	}

	@Override
	public final void onClear() {
	}

	@Override
	public final View createView(Context host, boolean dissociated) {
		return null;
	}

	@Override
	public final void setString(String key, String value) {
	}

	@Override
	public final void setOption(String key, boolean value) {
	}

	@Override
	public final String getSource() {
		return null;
	}

	/**
	 * Always false, and isReady is always false too. Code gating on them never proceeds.
	 */
	@Override
	public final boolean isInitialized() {
		return false;
	}

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final String getCurrentFront() {
		return null;
	}

	@Override
	public final String getFrontKey() {
		// Unlike the other string getters, this one returns an empty string rather than null.
		// Callers may use the result without a null check, so keep it non-null.
		return "";
	}

	/**
	 * One of the two non-final overrides here, so a subclass may still react to sound toggling.
	 */
	@Override
	public void enableSound(boolean enable) {

	}

	/**
	 * Always false, so every url, param and digest combination is treated as failing the check.
	 */
	@Override
	public final boolean checkParams(String url, String param, String digest) {
		return false;
	}

	@Override
	public final StateControl getStateControl() {
		return null;
	}

	@Override
	public final void setStartable(Startable s) {

	}

	@Override
	public final void removeStartable(Startable s) {

	}

	@Override
	public final void addStartable(Startable s) {

	}

	@Override
	public final ValueSetter createValueSetter(int index, SettingsStore store, boolean flag, Startable startable) {
		return null;
	}

	@Override
	public final void startTask(Context context, ISelrorixTask task) {

	}

	@Override
	public final Intent createTaskIntent(Context context, ISelrorixTask task) {
		return null;
	}

	@Override
	public final ComponentName getTaskComponent(Context c, ISelrorixTask task) {
		return null;
	}

	@Override
	public final boolean isLocked() {

		return false;
	}

	@Override
	public final IBinder getBinder() {
		return null;
	}

	@Override
	public final EngineHolder getEngineHolder() {

		return null;
	}

	@Override
	public final WallpaperEngineListener getEngineListener() {

		return null;
	}

	/**
	 * Returns null rather than an engine. A WallpaperService that used this result directly would
	 * have no engine to hand back.
	 */
	@Override
	public final WallpaperService.Engine createEngine(WallpaperService service) {

		return null;
	}

	@Override
	public final RemoteControl getRemoteControl() {

		return null;
	}

	@Override
	public final RemoteControl createRemoteControl(Context context, BinderKey binder) {
		return null;
	}

	@Override
	public final ServerRequester getServerRequester() {
		return null;
	}

	/**
	 * The callback is never invoked, so code waiting on it must not block indefinitely.
	 */
	@Override
	public final void sendProtocolAsync(AbstractSimpleProtocol protocol, final IProtocolCallBack callBack) {
	}

	/**
	 * Returns null without sending, calling the callback or waiting out the timeout.
	 */
	@Override
	public final Object sendProtocol(final AbstractSimpleProtocol protocol, final IProtocolCallBack callBack, final long timeout) {

		return null;
	}

	/**
	 * Returns null and never invokes the callback.
	 */
	@Override
	public final Object requestProtocol(final AbstractSimpleProtocol protocol, final IProtocolCallBack callBack) {

		return null;
	}

	@Override
	public final DataManager getDataManager() {

		return null;
	}

	@Override
	public final ContentLoader getContentLoader() {

		return null;
	}

	@Override
	public final TaskConfig getAltTaskConfig() {

		return null;
	}

	@Override
	public final TaskConfig getTaskConfig() {

		return null;
	}

	@Override
	public final StateHolder getStateHolder() {

		return null;
	}

	@Override
	public final void setController(Controller controller) {

	}

	@Override
	public final void setEventCallback(EventCallback callback) {

	}

	@Override
	public final void setBitmapProvider(BitmapProvider provider) {

	}

	@Override
	public final void setItems(List items) {

	}

	/**
	 * The other non-final override. A subclass may supply its own handling of these id and
	 * parameter pairs.
	 */
	@Override
	public void ua(String id, String[][] params) {
	}

	@Override
	public final void prepare() {

	}

	@Override
	public final void handleIntent(Intent intent) {

	}

	@Override
	public final HttpClientWrapper getHttpClient() {

		return null;
	}

	@Override
	public final StreamReader getStreamReader() {

		return null;
	}

	@Override
	public final void onDestroyed() {

	}

	@Override
	public final void hideView() {

	}

	@Override
	public final void showView() {

	}

	@Override
	public final void onCreateView() {

	}

	@Override
	public final boolean isOpen() {

		return false;
	}

	@Override
	public final LocalItemStore getLocalItemStore() {

		return null;
	}

	@Override
	public final View getContentView() {

		return null;
	}

	@Override
	public final SettingsStore getSettingsStore() {

		return null;
	}

	@Override
	public final BitmapUtils getBitmapUtils() {

		return null;
	}

	@Override
	public final void onIsolate() {

	}

	@Override
	public final void onFinished() {

	}

	@Override
	public final void onWakeUp() {

	}

	@Override
	public final void onActivityResume(Activity activity) {

	}

	@Override
	public final void onActivityDestroy(Activity activity) {

	}

	@Override
	public final void onActivityStop(Activity activity) {

	}

	@Override
	public final void onActivityPause(Activity activity) {

	}

	@Override
	public final void onActivityCreate(Activity activity) {

	}

	@Override
	public final void onActivityRestart(Activity activity) {

	}

	@Override
	public final boolean isActive() {

		return false;
	}

	@Override
	public final boolean isVisible() {

		return false;
	}

	@Override
	public final void setVisible(boolean visible) {

	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLayout() {

	}

	@Override
	public final void onUpdate() {

	}

	/**
	 * The listener gets no download events from here.
	 */
	@Override
	public final void handleWallpaper(WallpaperSource s, DownloadListener l) {

	}

	@Override
	public final void onInit() {

	}

	@Override
	public final ConfigStore getConfigStore() {

		return null;
	}

	@Override
	public final StringPrefs getStringPrefs() {

		return null;
	}

	@Override
	public final void setActive(boolean a) {

	}

	/**
	 * The factory callback is never called for any task type.
	 */
	@Override
	public final void runTask(SelrorixTaskType type, SelrorixTaskFactory callback) {

	}

	@Override
	public final void addDownloadListener(DownloadListener l) {

	}

	@Override
	public final void onRestore() {

	}

	@Override
	public final DownloadTask createDownloadTask(DownloadBuilder builder) {

		return null;
	}

	@Override
	public final void onClose() {

	}

	@Override
	public final void setBitmap(String s1, String s2, Bitmap b) {

	}

	@Override
	public final Activity getHostActivity() {

		return null;
	}

	@Override
	public final void showCurlPage() {

	}

	@Override
	public final CardPlugin getCardPlugin() {

		return null;
	}

	@Override
	public final Activity getActivity() {
		return null;
	}

	@Override
	public final RecordStore getRecordStore() {
		return null;
	}

	@Override
	public final EntityStore getEntityStore() {
		return null;
	}

	@Override
	public final void registerPlugin(PluginMarker p) {
	}

	@Override
	public final EngineHolder createEngineHolder() {
		return null;
	}

	@Override
	public final SynchronizationService getSynchronizationService() {
		return null;
	}

	@Override
	public final void onEvent(String key, int status, int code, String url) {
	}

	@Override
	public final void unregisterPlugin(PluginMarker p) {
	}

	@Override
	public final OperationService getOperationService() {
		return null;
	}

	@Override
	public final ActionFactory getActionFactory() {
		return null;
	}

	@Override
	public final NetworkTask createNetworkTask(Activity f) {
		return null;
	}

	@Override
	public final void onBackground() {
	}

	@Override
	public final void onForeground() {
	}

	@Override
	public final void onCleanup(Context context) {
	}

	@Override
	public final void onAttach(Context context) {
	}

	@Override
	public final void onDetach(Context context) {
	}

	@Override
	public final TaskStateChecker getTaskStateChecker() {
		return null;
	}

	@Override
	public final ComponentName getStartComponent(Context c, ISelrorixTask task) {
		return null;
	}

	@Override
	public final void onSuspend() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onBind() {
	}

	@Override
	public final void onUnbind() {
	}

	@Override
	public final boolean isPersonalActive() {
		return false;
	}

	@Override
	public final boolean isPersonalEnabled() {
		return false;
	}

	@Override
	public final boolean isLoading() {
		return false;
	}

	@Override
	public final void refreshPersonal() {
	}

	@Override
	public final ServiceHandler getAltServiceHandler() {
		return null;
	}

	@Override
	public final ServiceHandler getServiceHandler() {
		return null;
	}

	@Override
	public final void onStartup() {
		
	}

	@Override
	public final void onRelease() {
		
	}

	@Override
	public final boolean isRendering() {
		return false;
	}
}
