/*
 * Gives a fixed do-nothing answer for every provider member that AbstractProviderBase and its
 * interfaces require, so a subclass only has to supply the module-level behavior. Each method
 * declared here returns null, false, 0 or the empty string, or returns without doing anything. All
 * of them except enableSound are final, so subclasses cannot change the answers. No state is kept:
 * a setter never changes what the matching getter returns, and callbacks and listeners passed in
 * are never called. Callers that receive this provider must handle null results and must not wait
 * on a callback.
 */
package com.fenrovel.component.provider.abs;

import com.fenrovel.component.provider.impl.TouchFrame;
import com.selrorix.plugin.module.tools.ModuleMarker;
import app.wallpaper.IntentLauncher;
import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.component.provider.impl.ActionEventTask;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.component.provider.impl.CacheProvider;
import com.fenrovel.component.provider.impl.Holder;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.TaskFlags;
import com.fenrovel.component.provider.impl.TaskLifecycle;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.component.provider.impl.ToggleControl;
import com.fenrovel.planting.utils.EnumUtil.TaskName;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.action.IActionMap;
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
import com.fenrovel.component.provider.abs.AbstractPushController.PushContentType;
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
import com.fenrovel.component.provider.impl.RecordStore;
import com.fenrovel.component.provider.impl.RemoteControl;
import com.fenrovel.component.provider.impl.ServerRequester;
import com.fenrovel.component.provider.impl.SettingsStore;
import com.fenrovel.component.provider.impl.StateControl;
import com.fenrovel.component.provider.impl.StateHolder;
import com.fenrovel.component.provider.impl.Compressor;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.StringPrefs;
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

public abstract class AbstractNullProvider extends AbstractProviderBase {


	/**
	 * The lifecycle hooks here ignore every call, so an instance can be passed through activity or
	 * fragment lifecycles without effect.
	 */
	@Override
	public final void onResume() {

	}

	@Override
	public final void onPause() {

	}






	/**
	 * Always null, and setToken stores nothing, so a token written through setToken is never
	 * returned here.
	 */
	@Override
	public final String getToken() {
		return null;
	}




	@Override
	public final SelrorixFragment getFragment() {
		return null;
	}

	@Override
	public final void release() {

	}


	/**
	 * Returns null without reading document, so a caller that goes straight on to use the parser
	 * gets a NullPointerException.
	 */
	@Override
	public final IParser parseDocument(String document) {
		return null;
	}

	public final String getString(String key) {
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

	public final void setEnabled(boolean enabled) {

	}


	@Override
	public final IFrontService getFrontService(FrontType t, String code) {
		return null;
	}


	/**
	 * isShowing, isReady and isVisible all report false, so code that checks them before acting
	 * skips that work for this provider.
	 */
	@Override
	public final boolean isShowing() {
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

	/**
	 * Returns the empty string rather than null, unlike the other String getters here; a null
	 * check alone will not detect the missing value.
	 */
	@Override
	public final String getFrontKey() {
		return "";
	}

	/**
	 * Unlike the other members here, this one is not final, so a subclass may give sound control a
	 * real body.
	 */
	@Override
	public void enableSound(boolean enable) {

	}


	@Override
	public final StateControl getStateControl() {
		return null;
	}





	/**
	 * No task is started or scheduled; the null ComponentName is the only signal that nothing ran.
	 */
	@Override
	public final ComponentName startTask(Context context, ISelrorixTask task) {
		return null;
	}

	@Override
	public final Intent createTaskIntent(Context context, ISelrorixTask task) {
		return null;
	}




	@Override
	public final WallpaperService.Engine createEngine(WallpaperService service) {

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
	 * callBack is never invoked, so completion logic tied to it never runs; the same holds for
	 * sendProtocol and requestProtocol.
	 */
	@Override
	public final void sendProtocolAsync(AbstractSimpleProtocol protocol, final IProtocolCallBack callBack) {
	}

	/**
	 * The timeout is ignored; the method returns null at once instead of waiting.
	 */
	@Override
	public final Object sendProtocol(final AbstractSimpleProtocol protocol, final IProtocolCallBack callBack, final long timeout) {

		return null;
	}

	@Override
	public final Object requestProtocol(final AbstractSimpleProtocol protocol, final IProtocolCallBack callBack) {

		return null;
	}

	@Override
	public final DataManager getDataParser() {

		return null;
	}

	@Override
	public final ContentLoader getRecommendProvider() {

		return null;
	}



	@Override
	public final StateHolder getStateHolder() {

		return null;
	}






	public final void prepare() {

	}


	@Override
	public final HttpClientWrapper getFrontServiceImpl() {

		return null;
	}

	@Override
	public final Compressor getProcessor() {

		return null;
	}


	@Override
	public final void hideView() {

	}

	@Override
	public final void showView() {

	}



	@Override
	public final LocalItemStore getLocalItemStore() {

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
	public final void onActivityDestroy(Activity activity) {

	}

	@Override
	public final void onActivityStop(Activity activity) {

	}


	@Override
	public final void onActivityCreate(Activity activity) {

	}



	@Override
	public final boolean isVisible() {

		return false;
	}







	@Override
	public final ConfigStore getConfigStore() {

		return null;
	}








	@Override
	public final void showCurlPage() {

	}


	@Override
	public final Activity getActivity() {
		return null;
	}

	@Override
	public final RecordStore getCommentStore() {
		return null;
	}

	@Override
	public final EntityStore getUserAccountDao() {
		return null;
	}









	@Override
	public final boolean isPersonalEnabled() {
		return false;
	}


	@Override
	public final void refreshPersonal() {
	}

	@Override
	public final void hidePersonal() {
	}


	@Override
	public final ServiceHandler getServiceHandler() {
		return null;
	}


	@Override
	public final void onRelease() {
		
	}


	// Null implementations of the provider interface members.

	@Override
	public final NetworkTask createDialogController(Activity context) {
		// Every factory and dialog method in this group returns null, and each Startable listener
		// it is given is left unused.
		return null;
	}

	@Override
	public final void dismiss() {
	}

	@Override
	public final StringPrefs newAlertBundle() {
		return null;
	}

	@Override
	public final void setActivity(Activity activity) {
	}

	@Override
	public final ToggleControl show(int alertId, StringPrefs alertBundle, boolean isBlock, Startable listener) {
		return null;
	}

	@Override
	public final LoadingDialog showLoading(Activity activity, Startable listener) {
		return null;
	}

	@Override
	public final void addAction(ActionTask task) {
	}

	@Override
	public final boolean addEventListener(ActionEventTask task) {
		// Registration is always refused: false is returned and the task is not kept, and
		// addHandler behaves the same way.
		return false;
	}

	@Override
	public final boolean addHandler(ActionProvider actionProvider) {
		return false;
	}

	@Override
	public final void sendAction(IActionMap actionMap) {
	}

	@Override
	public final PluginDelegate getBackDelegate() {
		return null;
	}

	@Override
	public final PluginDelegate getFrontDelegate() {
		return null;
	}

	@Override
	public final PluginDelegate createHomeDelegate() {
		return null;
	}

	@Override
	public final PluginDelegate createPreviewDelegate() {
		return null;
	}

	@Override
	public final PluginDelegate createWelcomeDelegate() {
		return null;
	}

	/**
	 * checkCardReady always reports false while downloadUpdates does nothing, so a flow that
	 * downloads until the card is ready never reaches the ready state.
	 */
	@Override
	public final boolean checkCardReady(WallpaperSource wallpaper) {
		return false;
	}

	@Override
	public final void downloadUpdates(WallpaperSource wallpaper, DownloadListener listener) {
	}

	@Override
	public final boolean existCard(PluginData plugin) {
		return false;
	}

	@Override
	public final ICard getCard() {
		return null;
	}

	@Override
	public final CardPlugin getCurrentPlugin() {
		return null;
	}

	@Override
	public final CardPlugin getExtPlugin() {
		return null;
	}

	@Override
	public final String getPluginPackage(String name) {
		return null;
	}

	/**
	 * Returns null rather than an empty map; iterating the result throws a NullPointerException.
	 */
	@Override
	public final OrderedMap getPlugins() {
		return null;
	}

	@Override
	public final boolean hasEngine() {
		return false;
	}

	@Override
	public final void installApk(String apkFile) {
	}

	@Override
	public final ICard selectCard(String app, String name) {
		return null;
	}

	@Override
	public final void waitForSync() {
	}

	@Override
	public final void addListener(Controller controller) {
	}

	@Override
	public final View buildFrom(Context context, boolean show) {
		return null;
	}

	@Override
	public final void destroyCurl() {
	}

	@Override
	public final void enterIsolateCurlMode() {
	}

	@Override
	public final View getCurlView() {
		return null;
	}

	@Override
	public final boolean isCurlMode() {
		return false;
	}

	@Override
	public final void onCurlStart(boolean isIsolateCurlMode) {
	}

	@Override
	public final void onSdcardMount() {
	}

	@Override
	public final void pauseCurl() {
	}

	@Override
	public final void resumeCurl() {
	}

	@Override
	public final void returnCurWallpaper() {
	}

	@Override
	public final void sendHasNewWallpaper() {
	}

	@Override
	public final void sendWallpaperLoadFinished() {
	}

	@Override
	public final void setCurlEnabled(boolean isEnable) {
	}

	@Override
	public final void setCurlVisibility(int visibility) {
	}

	@Override
	public final void setEngineLoader(Holder loader) {
	}

	@Override
	public final void setUiVisibility(int visibility) {
	}

	@Override
	public final void addListener(DownloadListener listener) {
	}

	@Override
	public final void addWaitingTasks(List tasks) {
	}

	@Override
	public final void refreshNotificationQuietly() {
	}

	@Override
	public final DownloadTask createTask(CacheProvider cacheProvider) {
		return null;
	}

	@Override
	public final DownloadTask createTask(DownloadBuilder builder) {
		return null;
	}

	@Override
	public final DownloadTask createTask(final WallpaperResource wallpaperResource) {
		return null;
	}

	@Override
	public final DownloadTask removeTask(String key) {
		return null;
	}

	@Override
	public final DownloadTask findTaskById(String id) {
		return null;
	}

	@Override
	public final TaskFlags getNetworkListener() {
		return null;
	}

	@Override
	public final DownloadTask getTask(String tag) {
		return null;
	}

	@Override
	public final DownloadTask[] getAllTasks() {
		// Returns null rather than an empty array, so a for-each over getAllTasks() fails; use a
		// null check first.
		return null;
	}

	@Override
	public final boolean isDownloading() {
		return false;
	}

	/**
	 * allowMobileData does not change this answer, which stays false.
	 */
	@Override
	public final boolean isMobileDataAllowed() {
		return false;
	}

	@Override
	public final void allowMobileData() {
	}

	@Override
	public final void refreshNotification2(boolean showTicker) {
	}

	@Override
	public final void setNetworkListener(TaskFlags flags) {
	}

	@Override
	public final void clearListeners() {
	}

	@Override
	public final void removeListener(DownloadListener listener) {
	}

	@Override
	public final void attachActivity(SelrorixRootActivity activity,int status) {
	}

	@Override
	public final boolean cleanToFragment(String fragmentName) {
		return false;
	}

	@Override
	public final void detachActivity(SelrorixRootActivity activity) {
	}

	@Override
	public final SelrorixFragment findOrCreateFragment(String key, String className, boolean isReload) {
		return null;
	}

	/**
	 * A container id of 0 means no view container exists for fragment transactions.
	 */
	@Override
	public final int getContainerId() {
		return 0;
	}

	@Override
	public final SelrorixFragment getTopFragment() {
		return null;
	}

	/**
	 * Reports a non-empty back stack while popFragment does nothing, so a loop such as while
	 * (!isBackStackEmpty()) popFragment() never ends.
	 */
	@Override
	public final boolean isBackStackEmpty() {
		return false;
	}

	@Override
	public final void popFragment() {
	}

	/**
	 * showFragment, switchFragment and cleanToFragment all report failure without touching any
	 * fragment.
	 */
	@Override
	public final boolean showFragment(TaskParams task) {
		return false;
	}

	@Override
	public final boolean switchFragment(TaskParams task, SelrorixFragment fragment) {
		return false;
	}

	@Override
	public final void checkNotWallpaperProcess() {
	}

	@Override
	public final void checkWallpaperEnabled() {
	}

	@Override
	public final void clearPreloadedResources() {
	}

	/**
	 * The device and product getters below return null or 0. String concatenation turns a null
	 * into the text "null"; for example, "id=" + getAndroidId() yields "id=null".
	 */
	@Override
	public final String getAndroidId() {
		return null;
	}

	@Override
	public final String getBuildNumber() {
		return null;
	}

	@Override
	public final String getCellId() {
		return null;
	}

	@Override
	public final String getHostProcessName() {
		return null;
	}

	@Override
	public final int getIndependentVersion() {
		return 0;
	}

	@Override
	public final String getLac() {
		return null;
	}

	@Override
	public final String getMacAddress() {
		return null;
	}

	@Override
	public final String getMcc() {
		return null;
	}

	@Override
	public final String getMnc() {
		return null;
	}

	@Override
	public final String getNetType() {
		return null;
	}

	@Override
	public final int getNetworkType() {
		return 0;
	}

	@Override
	public final String getPackageName() {
		return null;
	}

	@Override
	public final int getPid() {
		return 0;
	}

	@Override
	public final String getPreference(String name, String key) {
		return null;
	}

	@Override
	public final String getProductName() {
		return null;
	}

	@Override
	public final String getProductPath() {
		return null;
	}

	@Override
	public final String getProductPrefix() {
		return null;
	}

	@Override
	public final String getReservedInfo() {
		return null;
	}

	/**
	 * A height of 0 makes integer division by it throw ArithmeticException, so callers must check
	 * for 0 before scaling.
	 */
	@Override
	public final int getScreenHeight() {
		return 0;
	}

	@Override
	public final String getSoftVersion() {
		return null;
	}

	@Override
	public final String getThemePackage() {
		return null;
	}

	@Override
	public final String getTimeZoneId() {
		return null;
	}

	@Override
	public final String getVersion() {
		return null;
	}

	@Override
	public final String getWallpaperMyPaperIds() {
		return null;
	}

	@Override
	public final String getWeixinAppId() {
		return null;
	}

	@Override
	public final boolean isSdcardMounted() {
		return false;
	}

	@Override
	public final boolean isSdcardRemoved() {
		return false;
	}

	@Override
	public final boolean isWallpaperEnabled() {
		return false;
	}

	@Override
	public final boolean isWallpaperProcess() {
		return false;
	}

	/**
	 * The write is dropped and false returned, so getPreference still gives null afterward.
	 */
	@Override
	public final boolean putPreference(String name, String key, String value) {
		return false;
	}

	@Override
	public final void addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType type, SelrorixTaskFactory factory) {
	}

	@Override
	public final void cancelSchedule(Context context, ISelrorixTask task) {
	}

	/**
	 * killSelf, forceKill, killGracefully and the other kill methods leave the process running.
	 */
	@Override
	public final void killSelf(Context context) {
	}

	@Override
	public final ComponentName rescheduleTask(Context context, ISelrorixTask task) {
		return null;
	}

	@Override
	public final ISelrorixTask createStartAllTimerTask() {
		return null;
	}

	@Override
	public final ISelrorixTask createTimerStartTask(ITimingNetworkTask task) {
		return null;
	}

	@Override
	public final void initTask(ITimingNetworkTask task) {
	}

	@Override
	public final void regTask(TaskName taskName) {
	}

	@Override
	public final void setDoTaskWithoutCondition() {
	}

	@Override
	public final void triggerOperatingStart(Context context, TRIGGER_TYPE type) {
	}

	@Override
	public final void unregTask(TaskName taskName) {
	}

	@Override
	public final EventCallback createEventCallback() {
		return null;
	}

	@Override
	public final IntentLauncher createInstallIntentLauncher() {
		return null;
	}

	@Override
	public final IntentLauncher createMainIntentLauncher() {
		return null;
	}

	@Override
	public final PluginDelegate createPageModule() {
		return null;
	}

	@Override
	public final String getAppName() {
		return null;
	}

	@Override
	public final ValueSetter getValueSetter() {
		return null;
	}

	@Override
	public final String getWallpaper() {
		return null;
	}

	@Override
	public final void handlePackageIntent(Intent intent) {
	}

	@Override
	public final void onNetworkChanged(Context context) {
	}

	@Override
	public final void requestPackages() {
	}

	@Override
	public final void showAutoResumeDialog(Startable startable) {
	}

	@Override
	public final void showMobileDataDownloadDialog(Startable startable) {
	}

	@Override
	public final void showNoNetworkDialog(Startable startable) {
	}

	@Override
	public final void showTaskAlreadyExistToast() {
	}

	@Override
	public final void writeTimeFile(Context context) {
	}

	@Override
	public final void countLockscreenShow() {
	}

	@Override
	public final void recordFlipTimes() {
	}

	@Override
	public final void countUnlock() {
	}

	@Override
	public final void setWaitingForSms(boolean waiting) {
	}


	@Override
	public final void onReset() {
	}

	@Override
	public final IntentLauncher getLockscreenAction() {
		return null;
	}

	@Override
	public final PluginDelegate getLockscreenHost() {
		return null;
	}

	@Override
	public final IntentLauncher getLockscreenInfo() {
		return null;
	}

	@Override
	public final PluginDelegate getLockscreenPlugin() {
		return null;
	}

	@Override
	public final ServiceHandler getLockscreenSettings() {
		return null;
	}

	@Override
	public final PluginDelegate getLockscreenView() {
		return null;
	}


	@Override
	public final PluginDelegate getDelegate() {
		return null;
	}









	public final void attachActivity(Activity context) {
	}

	public final void detachActivity(Activity context) {
	}




	@Override
	public final void setToken(String token) {
	}


	@Override
	public final void closePanel() {
	}

	@Override
	public final void destroyView() {
	}

	@Override
	public final boolean handleBack() {
		return false;
	}

	@Override
	public final View initPanelView(Context context) {
		return null;
	}

	@Override
	public final void notifyHasNewPanelData() {
	}

	@Override
	public final void notifyPanelNotificationChanged(boolean hasNew) {
	}

	@Override
	public final void refreshSource() {
	}

	@Override
	public final void setDataSource(BitmapProvider provider) {
	}

	@Override
	public final void setTouchable(boolean touchable) {
	}

	@Override
	public final void startFlipAnimation() {
	}

	@Override
	public final void handleClick(NotificationData model) {
	}

	@Override
	public final void wallpaperUpdate(String wallpaperId) {
	}

	@Override
	public final void sendUaWhenRegister() {
	}

	@Override
	public final ContentLoader getPanelProvider() {
		return null;
	}

	@Override
	public final AbstractPushController getController(PushContentType contentType) {
		// Returns null for every contentType, including any added to PushContentType later.
		return null;
	}

	@Override
	public final List getPanelNotifications() {
		return null;
	}

	@Override
	public final IEngine getCurrentEngine() {
		return null;
	}

	@Override
	public final String getEngineName() {
		return null;
	}

	@Override
	public final boolean hasValue(String key) {
		return false;
	}

	/**
	 * Both setValue overloads drop the value, and hasValue keeps answering false.
	 */
	@Override
	public final void setValue(String key, boolean value) {
	}

	@Override
	public final void setValue(String key, boolean value, boolean checkEqual) {
	}

	@Override
	public final void stopRendering() {
	}

	/**
	 * No login is attempted; false is returned without using code, from or text.
	 */
	@Override
	public final boolean loginFromLockScreen(String code, String from, String text) {
		return false;
	}

	@Override
	public final void shareImageBySystem(String imageUrl) {
	}

	@Override
	public final void shareImageToWeixin(String imageUrl) {
	}

	@Override
	public final void shareToQq(String imageUrl) {
	}

	@Override
	public final void shareToWeibo(String text, String imageUrl) {
	}

	@Override
	public final void shareWebpageToWeixin(String text, String imageUrl, Bitmap bitmap) {
	}

	@Override
	public final void onResourceImport() {
	}

	@Override
	public final void onWallpaperInit() {
	}

	@Override
	public final void addPluginMarker(PluginMarker marker) {
	}

	@Override
	public final void disableKill() {
	}

	@Override
	public final void dismissAlert() {
	}

	@Override
	public final void forceKill() {
	}

	@Override
	public final Activity getCurrentActivity() {
		return null;
	}

	@Override
	public final boolean isMainActivityRunning() {
		return false;
	}

	@Override
	public final void killGracefully() {
	}

	@Override
	public final void killUnlockProcess() {
	}

	@Override
	public final void killWallpaperProcess() {
	}

	@Override
	public final boolean noActivityRunning() {
		return false;
	}

	@Override
	public final void onActivityStart(Activity activity) {
	}

	@Override
	public final void removePluginMarker(PluginMarker marker) {
	}


	@Override
	public final void setKeepAlive(boolean keepAlive) {
	}

	@Override
	public final void startUpdate() {
	}

	@Override
	public final void stopUpdate() {
	}

	@Override
	public final void checkForUpdate() {
	}

	@Override
	public final View getView2() {
		return null;
	}

	/**
	 * A Boolean null here, and from checkLockScreenShow, getEnabled and getLockState, throws
	 * NullPointerException if unboxed into a boolean, for example in an if condition.
	 */
	@Override
	public final Boolean isSlideLocked() {
		return null;
	}

	@Override
	public final void notifyDataChanged() {
	}

	@Override
	public final void prepareView() {
	}

	@Override
	public final Boolean checkLockScreenShow() {
		return null;
	}


	@Override
	public final ActionFactory getCallback() {
		return null;
	}

	@Override
	public final String getCurrentPaperId() {
		return null;
	}


	@Override
	public final String getPreviewId() {
		return null;
	}

	@Override
	public final WallpaperEngineListener getProvider() {
		return null;
	}

	@Override
	public final String getServiceClassName() {
		return null;
	}

	/**
	 * resetPaperUpdated and onConfirmCurrentPaperId change nothing, so this stays false.
	 */
	@Override
	public final boolean isPaperUpdated() {
		return false;
	}

	@Override
	public final IBinder onBind2() {
		return null;
	}

	@Override
	public final void onConfirmCurrentPaperId(String paperId) {
	}

	@Override
	public final void resetPaperUpdated() {
	}

	/**
	 * The id is dropped; getCurrentPaperId still returns null, and setPreviewId behaves the same
	 * way.
	 */
	@Override
	public final void setCurrentPaperId(String currentPaperId) {
	}

	@Override
	public final void setPreviewId(String previewId) {
	}

	@Override
	public final void showToast(String message, int mode, int duration, String title) {
	}

	// Null implementations of the provider interface members.

	@Override
	public final void checkLockscreen() {
	}

	@Override
	public final void clearLockscreen() {
	}

	@Override
	public final void clearTouchFrame() {
	}

	@Override
	public final void closeLockScreen() {
	}

	/**
	 * forceFinish(true) leaves isForceFinish returning false.
	 */
	@Override
	public final void forceFinish(boolean force) {
	}

	@Override
	public final Boolean getEnabled() {
		return null;
	}

	@Override
	public final PluginDelegate getHandler() {
		return null;
	}

	@Override
	public final String getLockScreenClassName() {
		return null;
	}

	@Override
	public final Boolean getLockState() {
		return null;
	}

	@Override
	public final TaskStateChecker getTaskHelper() {
		return null;
	}

	@Override
	public final ModuleMarker getToolsHelper() {
		return null;
	}

	@Override
	public final TouchFrame getTouchFrame() {
		return null;
	}

	@Override
	public final TouchFrame getTouchFrameOrDefault() {
		return null;
	}

	@Override
	public final RemoteControl getUiBinder() {
		return null;
	}

	/**
	 * isForceFinish, isLockable and isSupported all report false, so lock screen paths gated on
	 * them do not run.
	 */
	@Override
	public final boolean isForceFinish() {
		return false;
	}

	@Override
	public final boolean isLockable() {
		return false;
	}

	@Override
	public final boolean isSupported() {
		return false;
	}

	@Override
	public final boolean moveToBackIfTop() {
		return false;
	}

	@Override
	public final void onCurlFlip() {
	}

	@Override
	public final void onCurlPageRemoved() {
	}

	@Override
	public final void openLockScreen(String paperId, boolean noCheckKeyguard) {
	}

	/**
	 * false tells the caller that handler was not released; nothing is held to release.
	 */
	@Override
	public final boolean releaseHandler(PluginDelegate handler) {
		return false;
	}

	@Override
	public final void reloadLockscreen() {
	}

	@Override
	public final void setEnabledFlag(boolean enabled) {
	}

	@Override
	public final void setLike() {
	}

	@Override
	public final void setLockscreen(String paperId, boolean open) {
	}

	@Override
	public final void shutdown() {
	}

	@Override
	public final String getWallpaperName() {
		return null;
	}

	/**
	 * The name is dropped, and getWallpaperName keeps returning null.
	 */
	@Override
	public final void setWallpaperName(String wallpaperName) {
	}

	@Override
	public final PluginDelegate getChooseWallpaperDelegate() {
		return null;
	}

	@Override
	public final PluginDelegate getWallpaperSetPreviewDelegate() {
		return null;
	}

	// Null implementations of the provider interface members.

	@Override
	public final void onActivityPause() {
	}

	@Override
	public final void onActivityResume(Activity act) {
	}

	// Null implementations of the provider interface members.

	@Override
	public final TaskLifecycle getTaskLifecycle() {
		// setTaskLifecycle stores nothing, so this stays null after any call to it.
		return null;
	}

	@Override
	public final void loginWithQq(Activity activity) {
	}

	@Override
	public final void loginWithWeibo(Activity activity) {
	}

	/**
	 * The login methods, with or without an Activity, and logoutQq return immediately and report
	 * no result.
	 */
	@Override
	public final void loginWithWeixin() {
	}

	@Override
	public final void logoutQq() {
	}

	/**
	 * The lifecycle passed in is dropped and never called back.
	 */
	@Override
	public final void setTaskLifecycle(TaskLifecycle lifecycle) {
	}
}
