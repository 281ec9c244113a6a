package com.fenrovel.component.provider.abs;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import app.wallpaper.WallpaperResource;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.component.provider.AlertProvider;
import com.fenrovel.component.provider.ApplicationProvider;
import com.fenrovel.component.provider.BaseProvider;
import com.fenrovel.component.provider.CardActionProvider;
import com.fenrovel.component.provider.CardProvider;
import com.fenrovel.component.provider.CurlPageProvider;
import com.fenrovel.component.provider.DataLoaderProvider;
import com.fenrovel.component.provider.DatabaseProvider;
import com.fenrovel.component.provider.DocumentProvider;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.EncryptorProvider;
import com.fenrovel.component.provider.ExtensionProvider;
import com.fenrovel.component.provider.FragmentManagerProvider;
import com.fenrovel.component.provider.IFrontProvider;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ITimingNetworkProvider;
import com.fenrovel.component.provider.IUIProvider;
import com.fenrovel.component.provider.IUserProvider;
import com.fenrovel.component.provider.IViewProvider;
import com.fenrovel.component.provider.IsolateProvider;
import com.fenrovel.component.provider.LockscreenProvider;
import com.fenrovel.component.provider.LoginProvider;
import com.fenrovel.component.provider.MarkerProvider;
import com.fenrovel.component.provider.MusicHunterProvider;
import com.fenrovel.component.provider.NotificationProvider;
import com.fenrovel.component.provider.PanelProvider;
import com.fenrovel.component.provider.PersonalProvider;
import com.fenrovel.component.provider.PreferenceProvider;
import com.fenrovel.component.provider.PushProvider;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.component.provider.ShareProvider;
import com.fenrovel.component.provider.SimpleProvider;
import com.fenrovel.component.provider.StatisticsProvider;
import com.fenrovel.component.provider.SystemProvider;
import com.fenrovel.component.provider.ThemeProvider;
import com.fenrovel.component.provider.UaDataSink;
import com.fenrovel.component.provider.UpgradeProvider;
import com.fenrovel.component.provider.ViewProvider;
import com.fenrovel.component.provider.WidgetProvider;
import com.fenrovel.component.provider.impl.ActionEventTask;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.component.provider.impl.CacheProvider;
import com.fenrovel.component.provider.impl.CardModuleProvider;
import com.fenrovel.component.provider.impl.ContentStore;
import com.fenrovel.component.provider.impl.CounterStore;
import com.fenrovel.component.provider.impl.DataStore;
import com.fenrovel.component.provider.impl.DownloadCallback;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.DownloadTaskStore;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.component.provider.impl.Listener2;
import com.fenrovel.component.provider.impl.ModuleProvider;
import com.fenrovel.component.provider.impl.ProgressReporter;
import com.fenrovel.component.provider.impl.RecordStore3;
import com.fenrovel.component.provider.impl.SceneProvider;
import com.fenrovel.component.provider.impl.StatStore;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.xml.protocol.IServiceParameters;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.IEvent;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import org.apache.http.client.HttpClient;

/**
 * Catch-all stub that implements every provider interface with empty or default results. Most
 * methods are final, so subclasses cannot change them; only the non-final lifecycle, callback,
 * surface and display methods are meant to be overridden.
 */
public abstract class AbstractProviderBase extends AbstractModuleProvider implements IStatusProvider, ITimingNetworkProvider, IUIProvider, IUserProvider, ApplicationProvider, SystemProvider, NotificationProvider, ShareProvider, UaDataSink, StatisticsProvider, ThemeProvider, UpgradeProvider, AlertProvider, WidgetProvider, ViewProvider, SimpleProvider, CardActionProvider, CurlPageProvider, DatabaseProvider, DocumentProvider, DataLoaderProvider, MarkerProvider, CardModuleProvider, ModuleProvider, SceneProvider, BaseProvider, EncryptorProvider, FragmentManagerProvider, IsolateProvider, LockscreenProvider, LoginProvider, ExtensionProvider, MusicHunterProvider, DownloadProvider, PushProvider, PanelProvider, PersonalProvider, CardProvider, PreferenceProvider
  , RenderEngineProvider, IFrontProvider, IViewProvider
{
  @Override
  public final String getUserId()
  {
    // The user and device getters here all return null or 0, so callers must handle a missing
    // identity.
    return null;
  }

  @Override
  public final String getUserName()
  {
    return null;
  }

  @Override
  public final String getUserToken()
  {
    return null;
  }

  @Override
  public final String getUserEmail()
  {
    return null;
  }

  @Override
  public final long getUserCreateTime()
  {
    return 0L;
  }

  @Override
  public final int getUserLevel()
  {
    return 0;
  }

  @Override
  public final String getDeviceId()
  {
    return null;
  }

  @Override
  public final String getImei()
  {
    return null;
  }

  @Override
  public final String getImsi()
  {
    return null;
  }

  @Override
  public final int getVersionCode()
  {
    return 0;
  }

  @Override
  public final String getVersionName()
  {
    return null;
  }

  @Override
  public final void refreshStatus()
  {
  }

  @Override
  public final void resetStatus()
  {
  }

  @Override
  public final boolean isNetworkAvailable()
  {
    // Always reports no network, and getNetStatus below returns null, so a caller such as
    // canRunnable in AbstractTimingNetworkTask gets false if this provider serves the status.
    return false;
  }

  @Override
  public final IStatusProvider.NetStatus getNetStatus()
  {
    return null;
  }

  @Override
  public final String getChannel()
  {
    return null;
  }

  @Override
  public final HttpClient getHttpClient()
  {
    return null;
  }

  @Override
  public final int getProcessId(IStatusProvider.PROCESS_TYPE paramPROCESS_TYPE)
  {
    return 0;
  }

  @Override
  public final DownloadTask createDownloadTask(CacheProvider paramCacheProvider)
  {
    return null;
  }

  @Override
  public final DownloadTask createWallpaperTask(WallpaperResource paramWallpaperResource)
  {
    return null;
  }

  @Override
  public final ICard getCurrentCard()
  {
    return null;
  }

  @Override
  public final IAction createAction(IActionMap paramIActionMap)
  {
    return null;
  }

  /**
   * Trigger and task scheduling calls are silently dropped; no task registered through this base
   * ever runs.
   */
  @Override
  public final void trigger(Context paramContext, ITimingNetworkProvider.TRIGGER_TYPE paramTRIGGER_TYPE)
  {
  }

  @Override
  public final void addTimingTask(ITimingNetworkTask paramITimingNetworkTask)
  {
  }

  @Override
  public final void runActionTask(ActionTask paramActionTask)
  {
  }

  @Override
  public final void startTask(EnumUtil.TaskName paramTaskName)
  {
  }

  @Override
  public final void startService(IServiceParameters paramIServiceParameters)
  {
  }

  @Override
  public final void updateSetting(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
  }

  @Override
  public final boolean handleIntent(Intent paramIntent)
  {
    return false;
  }

  @Override
  public final boolean postEventTask(ActionEventTask paramActionEventTask)
  {
    return false;
  }

  @Override
  public final boolean registerActionProvider(ActionProvider paramActionProvider)
  {
    return false;
  }

  @Override
  public final boolean containsKey(String paramString)
  {
    return false;
  }

  @Override
  public final boolean removeData(String paramString1, String paramString2)
  {
    return false;
  }

  /**
   * The storage methods report failure (false or null) instead of throwing, so callers must check
   * the return value.
   */
  @Override
  public final boolean putData(String paramString1, String paramString2, DataStorage paramDataStorage)
  {
    return false;
  }

  @Override
  public final boolean putValue(String paramString1, String paramString2, String paramString3)
  {
    return false;
  }

  @Override
  public final DataStorage getData(String paramString1, String paramString2)
  {
    return null;
  }

  @Override
  public final IActionMap handleAction(IActionMap paramIActionMap)
  {
    return null;
  }

  @Override
  public final void openPage(String paramString)
  {
  }

  /**
   * encrypt and decrypt both return null rather than the input, so callers cannot treat this base
   * as a pass-through.
   */
  @Override
  public final byte[] encrypt(byte[] paramArrayOfByte)
  {
    return null;
  }

  /**
   * Returns a null Boolean; unboxing it directly throws NullPointerException.
   */
  @Override
  public final Boolean isFirstStart()
  {
    return null;
  }

  /**
   * Not final, so subclasses may collect properties here.
   */
  @Override
  public void append(OrderedMap paramOrderedMap)
  {
  }

  @Override
  public final String getAppPackage()
  {
    return null;
  }

  @Override
  public final void login()
  {
  }

  @Override
  public final void logout()
  {
  }

  @Override
  public final ISelrorixTask toSelrorixTask(ITimingNetworkTask paramITimingNetworkTask)
  {
    return null;
  }

  @Override
  public final Object callService(IServiceParameters paramIServiceParameters)
  {
    return null;
  }

  @Override
  public final void cancelTask(EnumUtil.TaskName paramTaskName)
  {
  }

  @Override
  public final void dispatchAction(IActionMap paramIActionMap)
  {
  }

  @Override
  public final void setFlag(String paramString, boolean paramBoolean)
  {
  }

  @Override
  public final byte[] decrypt(byte[] paramArrayOfByte)
  {
    return null;
  }

  @Override
  public final void showPanel()
  {
  }

  @Override
  public final void hidePanel()
  {
  }

  @Override
  public final void togglePanel()
  {
  }

  @Override
  public final boolean isPanelShowing()
  {
    return false;
  }

  @Override
  public final boolean isLockscreenEnabled()
  {
    return false;
  }

  /**
   * Unlike isFirstStart, this boxed result is never null, so it is safe to unbox.
   */
  @Override
  public final Boolean isLockscreenShowing()
  {
    return Boolean.valueOf(false);
  }

  @Override
  public final String getLockscreenId()
  {
    // Returns an empty string rather than null, so callers can compare it without a null check.
    return "";
  }

  @Override
  public final Listener2 getListener()
  {
    return null;
  }

  @Override
  public final String getConfig(String paramString)
  {
    return null;
  }

  @Override
  public final String getConfigOrDefault(String paramString1, String paramString2)
  {
    return null;
  }

  @Override
  public final void startRender()
  {
  }

  @Override
  public final boolean isRendering()
  {
    return false;
  }

  @Override
  public final void stopRender()
  {
  }

  @Override
  public final void pausePush()
  {
  }

  @Override
  public final void resumePush()
  {
  }

  @Override
  public final ISelrorixTask getPushTask()
  {
    return null;
  }

  @Override
  public final DataStorage getDataById(String paramString)
  {
    return null;
  }

  @Override
  public final CounterStore getCounterStore()
  {
    return null;
  }

  @Override
  public final ICard findCard(String paramString1, String paramString2)
  {
    return null;
  }

  /**
   * The engine callbacks are left non-final so that card or engine subclasses can supply real
   * behaviour.
   */
  @Override
  public IActionMap callEngine(IActionMap paramIActionMap, boolean paramBoolean)
  {
    return null;
  }

  @Override
  public void callback(IActionMap paramIActionMap)
  {
  }

  @Override
  public void callback(IActionMap paramIActionMap, boolean paramBoolean)
  {
  }

  @Override
  public void callback(IAction[] paramArrayOfIAction)
  {
  }

  @Override
  public final int getDataVersion()
  {
    return 0;
  }

  @Override
  public final void setDebug(boolean paramBoolean)
  {
  }

  @Override
  public final RecordStore3 getRecordStore()
  {
    return null;
  }

  @Override
  public final IEvent getEvent(String paramString)
  {
    return null;
  }

  @Override
  public final DownloadCallback getDownloadCallback(String paramString)
  {
    return null;
  }

  @Override
  public final String getLoginType()
  {
    return null;
  }

  @Override
  public final DownloadCallback removeDownloadCallback(String paramString)
  {
    return null;
  }

  @Override
  public final String getLoginAccount()
  {
    return null;
  }

  @Override
  public final String getCurrentWallpaper()
  {
    return null;
  }

  @Override
  public final void setWallpaperEnabled(boolean paramBoolean)
  {
  }

  @Override
  public final int getWallpaperCount()
  {
    return 0;
  }

  /**
   * The display-mode pair is overridable; the default mode 0 is never stored by setDisplayMode
   * here.
   */
  @Override
  public int getDisplayMode()
  {
    return 0;
  }

  @Override
  public String getMp3Url(String paramString)
  {
    return null;
  }

  @Override
  public final String getDocumentPath()
  {
    return null;
  }

  @Override
  public final void setDocumentPath(String paramString)
  {
  }

  @Override
  public final String getDocumentRoot()
  {
    return null;
  }

  @Override
  public final StatStore getStatStore()
  {
    return null;
  }

  @Override
  public final void deleteDocument(String paramString)
  {
  }

  @Override
  public final int getMarkerCount()
  {
    return 0;
  }

  /**
   * isEnable, isExist and isTouchEnabled are not final and default to false until a subclass
   * overrides them.
   */
  @Override
  public boolean isEnable()
  {
    return false;
  }

  @Override
  public boolean isExist()
  {
    return false;
  }

  @Override
  public boolean isTouchEnabled()
  {
    return false;
  }

  @Override
  public final String getBaseUrl()
  {
    return null;
  }

  @Override
  public final IStatusProvider.PROCESS_TYPE getProcessType()
  {
    return null;
  }

  @Override
  public final DataStore getDataStore()
  {
    return null;
  }

  @Override
  public final String getExtensionName()
  {
    return null;
  }

  @Override
  public final DownloadTaskStore getDownloadTaskStore()
  {
    return null;
  }

  @Override
  public final boolean isExtensionLoaded()
  {
    return false;
  }

  @Override
  public void loadData(IAction[] paramArrayOfIAction)
  {
  }

  @Override
  public final ContentStore getContentStore()
  {
    return null;
  }

  @Override
  public final void clearCache()
  {
  }

  @Override
  public final ItemStore getItemStore()
  {
    return null;
  }

  @Override
  public final OrderedMap getProperties()
  {
    return null;
  }

  @Override
  public final String getServerUrl()
  {
    return null;
  }

  @Override
  public final boolean isPreviewMode()
  {
    return false;
  }

  /**
   * Application lifecycle hooks are empty, overridable defaults.
   */
  @Override
  public void onCreate()
  {
  }

  @Override
  public void onOffsetsChanged(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, int paramInt1, int paramInt2)
  {
  }

  @Override
  public void onTerminate()
  {
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return false;
  }

  @Override
  public final String getUpdateUrl()
  {
    return null;
  }

  @Override
  public final void checkUpdate()
  {
  }

  /**
   * The pause, resume and surface callbacks are overridable no-ops; a rendering subclass must
   * supply them itself, because startRender and stopRender are final no-ops.
   */
  @Override
  public void pauseModule(SurfaceHolder paramSurfaceHolder)
  {
  }

  @Override
  public void pauseModule(SurfaceHolder paramSurfaceHolder, boolean paramBoolean)
  {
  }

  @Override
  public void pauseResult()
  {
  }

  @Override
  public void playResult(String paramString)
  {
  }

  @Override
  public final int getScreenWidth()
  {
    return 0;
  }

  @Override
  public final void reload()
  {
  }

  @Override
  public final IStatusProvider.ReleaseType getReleaseType()
  {
    return null;
  }

  @Override
  public final IEngine getEngine()
  {
    return null;
  }

  @Override
  public void resumeModule(SurfaceHolder paramSurfaceHolder)
  {
  }

  @Override
  public final String getLanguage()
  {
    return null;
  }

  /**
   * The recording and UA data hooks are overridable; sendUAData reports false, meaning nothing was
   * sent.
   */
  @Override
  public void sendRecord()
  {
  }

  @Override
  public void sendSyncModule(Intent paramIntent, IModuleProvider.MODULE_METHOD paramMODULE_METHOD, String paramString)
  {
  }

  @Override
  public boolean sendUAData()
  {
    return false;
  }

  @Override
  public void setDisplayMode(int paramInt)
  {
  }

  @Override
  public void setTouchEnabled(boolean paramBoolean)
  {
  }

  @Override
  public void startRecord(ProgressReporter paramProgressReporter)
  {
  }

  @Override
  public void stopRecord()
  {
  }

  @Override
  public void stopResult()
  {
  }

  @Override
  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
  }

  @Override
  public String getSource()
  {
    return null;
  }

  /**
   * The device info getters are final and return null or false, so no subclass can supply real
   * values through this base.
   */
  @Override
  public final String getModel()
  {
    return null;
  }

  @Override
  public final String getSdkVersion()
  {
    return null;
  }

  @Override
  public final boolean isRoot()
  {
    return false;
  }

  @Override
  public final boolean isTablet()
  {
    return false;
  }
}
