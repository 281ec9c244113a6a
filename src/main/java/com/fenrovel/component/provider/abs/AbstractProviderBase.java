/*
 * Gives one class that satisfies a long list of provider interfaces at once, and every method body
 * here is a placeholder: getters return null, false or 0, and void methods do nothing. Methods
 * marked final lock that placeholder in, so no subclass can change the user, status, storage,
 * encryption, document or engine answers. The others, mostly wallpaper, engine callback,
 * recording, lifecycle and surface hooks, stay open for a subclass to override. The class declares
 * no fields and needs no call order.
 */
package com.fenrovel.component.provider.abs;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import app.wallpaper.WallpaperResource;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.component.provider.WallpaperProvider;
import com.fenrovel.component.provider.UpdateProvider;
import com.fenrovel.component.provider.SuicideManagerProvider;
import com.fenrovel.component.provider.SprintFloatingProvider;
import com.fenrovel.component.provider.SpotifyProvider;
import com.fenrovel.component.provider.ITaskServiceProvider;
import com.fenrovel.component.provider.CashProvider;
import com.fenrovel.component.provider.impl.HomePageProvider;
import com.fenrovel.component.provider.AlertProvider;
import com.fenrovel.component.provider.CardActionProvider;
import com.fenrovel.component.provider.CardProvider;
import com.fenrovel.component.provider.CurlPageProvider;
import com.fenrovel.component.provider.DatabaseProvider;
import com.fenrovel.component.provider.DocumentProvider;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.EncryptorProvider;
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
import com.fenrovel.component.provider.MusicHunterProvider;
import com.fenrovel.component.provider.PanelProvider;
import com.fenrovel.component.provider.PersonalProvider;
import com.fenrovel.component.provider.PreferenceProvider;
import com.fenrovel.component.provider.PushProvider;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.component.provider.ShareProvider;
import com.fenrovel.component.provider.UaDataSink;
import com.fenrovel.component.provider.ViewProvider;
import com.fenrovel.component.provider.impl.ActionEventTask;
import com.fenrovel.component.provider.impl.EngineHolder;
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
import com.fenrovel.component.provider.impl.WallpaperDailyStore;
import com.fenrovel.component.provider.impl.WallpaperResourceStore;
import com.fenrovel.component.provider.impl.WallpaperResourceWriter;
import com.fenrovel.component.provider.impl.WallpaperTagRecordStore;
import com.fenrovel.component.provider.impl.WallpaperTagStore;
import com.fenrovel.component.provider.impl.ModuleProvider;
import com.fenrovel.component.provider.impl.ProgressReporter;
import com.fenrovel.component.provider.impl.StatStore;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.protocol.IServiceParameters;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.IEvent;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import org.apache.http.client.HttpClient;

/**
 * Abstract, so instances come only from subclasses; one instance can be handed out wherever any of
 * these provider types is expected, and each call answers from the placeholder bodies below.
 */
public abstract class AbstractProviderBase extends AbstractModuleProvider implements IStatusProvider, ITimingNetworkProvider, IUIProvider, IUserProvider, ShareProvider, UaDataSink, AlertProvider, ViewProvider, CardActionProvider, CurlPageProvider, DatabaseProvider, DocumentProvider, CardModuleProvider, ModuleProvider, EncryptorProvider, FragmentManagerProvider, IsolateProvider, LockscreenProvider, LoginProvider, MusicHunterProvider, DownloadProvider, PushProvider, PanelProvider, PersonalProvider, CardProvider, PreferenceProvider, RenderEngineProvider, IFrontProvider, IViewProvider
  , HomePageProvider, CashProvider, ITaskServiceProvider, SpotifyProvider, SprintFloatingProvider, SuicideManagerProvider, UpdateProvider, WallpaperProvider
{
  /**
   * Final and always null, so code that reads the user id through this class gets no id and must
   * handle null before using it.
   */
  @Override
  public final String getUserId()
  {
    return null;
  }







  /**
   * Same final null result as getUserId.
   */
  @Override
  public final String getImei()
  {
    return null;
  }



  @Override
  public final String getVersionName()
  {
    return null;
  }



  /**
   * Final false, so anything that gates work on isNetworkAvailable through this class treats the
   * network as down.
   */
  @Override
  public final boolean isNetworkAvailable()
  {
    return false;
  }

  /**
   * Returns null rather than a NetStatus constant, so NetStatus.X.equals(getNetStatus()) is false
   * for every constant, while calling a method on the result throws NullPointerException.
   */
  @Override
  public final IStatusProvider.NetStatus getNetStatus()
  {
    return null;
  }

  @Override
  public final long getChannel()
  {
    return 0L;
  }

  @Override
  public final HttpClient getHttpClient()
  {
    return null;
  }

  /**
   * Ignores the PROCESS_TYPE argument and returns 0 for every type.
   */
  @Override
  public final int getProcessId(IStatusProvider.PROCESS_TYPE paramPROCESS_TYPE)
  {
    return 0;
  }




  /**
   * The IActionMap argument is never read; the result is always null.
   */
  @Override
  public final IAction createAction(IActionMap paramIActionMap)
  {
    return null;
  }




  public final void startTask(EnumUtil.TaskName paramTaskName)
  {
  }

  /**
   * Fulfils IFrontProvider.startService as a final no-op, so starting a service through this class
   * has no effect.
   */
  @Override
  public final void startService(IServiceParameters paramIServiceParameters)
  {
  }


  /**
   * Final false for any Intent, including null, since the argument is never touched.
   */
  @Override
  public final boolean handleIntent(Intent paramIntent)
  {
    return false;
  }





  /**
   * Stores nothing: the two strings and the DataStorage are ignored and false is returned.
   */
  @Override
  public final boolean putData(String paramString1, String paramString2, DataStorage paramDataStorage)
  {
    return false;
  }



  public final IActionMap handleAction(IActionMap paramIActionMap)
  {
    return null;
  }


  /**
   * encrypt and the byte[] decrypt below both return null, so a round trip through this class
   * loses the data.
   */
  @Override
  public final byte[] encrypt(byte[] paramArrayOfByte)
  {
    return null;
  }

  /**
   * Returns a boxed Boolean that is null; assigning it to a primitive boolean throws
   * NullPointerException on unboxing.
   */
  public final Boolean isFirstStart()
  {
    return null;
  }



  /**
   * Fulfils IFrontProvider.callService; final and null for any parameters.
   */
  @Override
  public final Object callService(IServiceParameters paramIServiceParameters)
  {
    return null;
  }




  @Override
  public final byte[] decrypt(byte[] paramArrayOfByte)
  {
    return null;
  }

  /**
   * The file-path overload of decrypt reports failure with false instead of null.
   */
  @Override
  public final boolean decrypt(String source, String target)
  {
    return false;
  }




  @Override
  public final boolean isPanelShowing()
  {
    return false;
  }




  /**
   * getResourceStore and the other store getters below (id generator, tag, stat, push version
   * table, download task, content, item, daily wallpaper, fans, works) are all final and return
   * null.
   */
  @Override
  public final WallpaperResourceStore getResourceStore()
  {
    return null;
  }




  @Override
  public final boolean isRunning()
  {
    return false;
  }

  /**
   * The wallpaper hooks from here through resetData are not final: each is an empty body or a 0,
   * false or null answer that a subclass may override.
   */
  @Override
  public void loadWallpaper(String paramString)
  {
  }

  @Override
  public void applyWallpaper(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
  }

  @Override
  public void setPreviewWallpaper(String paramString, boolean paramBoolean)
  {
  }

  @Override
  public int getPaperId()
  {
    return 0;
  }

  @Override
  public String getCurrentShownPaperId()
  {
    return null;
  }

  @Override
  public boolean isWallpaperValid(String paramString)
  {
    return false;
  }

  @Override
  public boolean isPreview()
  {
    return false;
  }

  @Override
  public void resetData()
  {
  }






  @Override
  public final CounterStore getIdGenerator()
  {
    return null;
  }


  /**
   * Overridable; returns null for any map and either flag value, so callers get no engine reply
   * unless a subclass supplies one.
   */
  @Override
  public IActionMap callEngine(IActionMap paramIActionMap, boolean paramBoolean)
  {
    return null;
  }

  public void callback(IActionMap paramIActionMap)
  {
  }

  public void callback(IActionMap paramIActionMap, boolean paramBoolean)
  {
  }

  @Override
  public void callback(IAction[] paramArrayOfIAction)
  {
  }



  @Override
  public final WallpaperTagStore getTagStore()
  {
    return null;
  }

  @Override
  public final IEvent getEvent(String paramString)
  {
    return null;
  }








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

  public final String getDocumentPath()
  {
    return null;
  }



  @Override
  public final StatStore getStatStore()
  {
    return null;
  }



  /**
   * isEnable and isExist both default to false and are open to override.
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



  /**
   * Returns no PROCESS_TYPE; a Java switch on this null result throws NullPointerException.
   */
  @Override
  public final IStatusProvider.PROCESS_TYPE getProcessType()
  {
    return null;
  }

  @Override
  public final ContentStore getPushVersionTable()
  {
    return null;
  }


  @Override
  public final DownloadTaskStore getDownloadTaskStore()
  {
    return null;
  }


  /**
   * Ignores the action array; a subclass that needs loading must override this.
   */
  @Override
  public void loadData(IAction[] paramArrayOfIAction)
  {
  }

  @Override
  public final DataStore getContentStore()
  {
    return null;
  }

  @Override
  public final void registerWallpaperUpdate()
  {
  }

  @Override
  public final ItemStore getItemStore()
  {
    return null;
  }

  @Override
  public final WallpaperDailyStore getDailyWallpaperTable()
  {
    return null;
  }

  @Override
  public final app.wallpaper.FansTable getFansTable()
  {
    return null;
  }

  @Override
  public final app.wallpaper.WorksTable getWorksTable()
  {
    return null;
  }

  /**
   * Both read overloads return a null DataStorage whatever name or param is given.
   */
  @Override
  public final DataStorage read(String name)
  {
    return null;
  }

  @Override
  public final DataStorage read(String name, String param)
  {
    return null;
  }

  /**
   * Does no parsing: the byte array is unused and the IParser result is null.
   */
  @Override
  public final IParser parse(byte[] data)
  {
    return null;
  }

  @Override
  public final String getDocumentPath(String name)
  {
    return null;
  }

  /**
   * Final no-op: no preference sync is sent for any name.
   */
  @Override
  public final void sendPreferenceSync(String name)
  {
  }



  /**
   * Final false, so preview mode is never reported through this method, unlike the overridable
   * isPreview above.
   */
  @Override
  public final boolean isPreviewMode()
  {
    return false;
  }

  /**
   * The lifecycle hooks onCreate, onOffsetsChanged and onTerminate are empty and overridable; the
   * six offset arguments are unused.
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

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return false;
  }



  /**
   * Both pauseModule overloads and resumeModule are empty and overridable, and the SurfaceHolder
   * is not retained.
   */
  @Override
  public void pauseModule(SurfaceHolder paramSurfaceHolder)
  {
  }

  @Override
  public void pauseModule(SurfaceHolder paramSurfaceHolder, boolean paramBoolean)
  {
  }

  /**
   * The recording and result hooks (pauseResult, playResult, startRecord, stopRecord, stopResult,
   * sendRecord) are all empty overridable bodies.
   */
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
  public final EngineHolder getEngine()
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

  @Override
  public void sendRecord()
  {
  }

  /**
   * Overridable no-op; the Intent, MODULE_METHOD and string are ignored.
   */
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



  /**
   * The three SurfaceHolder callbacks are empty and overridable, and their int arguments are
   * ignored.
   */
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
}
