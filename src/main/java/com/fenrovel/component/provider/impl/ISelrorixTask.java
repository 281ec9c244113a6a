/*
 * A Serializable task run with a Context. Its timing comes from three longs: cycleTime, delayTime
 * and timeOut. getRequestCode gives an int, identifier a String, getTaskData a Bundle, and
 * getSelrorixTaskType one of the enum constants below, with isOnlyOnScreen as a boolean gate.
 */
package com.fenrovel.component.provider.impl;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Because implementations are Serializable, their non-transient fields must also be serializable
 * for serialization to succeed.
 */
public abstract interface ISelrorixTask
  extends Serializable
{
  public abstract long cycleTime();

  public abstract long delayTime();

  public abstract int getRequestCode();

  public abstract Bundle getTaskData();

  public abstract ISelrorixTask.SelrorixTaskType getSelrorixTaskType();

  public abstract String identifier();

  public abstract boolean isOnlyOnScreen();

  public abstract void run(Context paramContext);

  public abstract long timeOut();

    /**
     * Ordinals follow declaration order, so inserting a constant shifts the ordinals of every
     * constant after it.
     */
    public enum SelrorixTaskType
    {
      DownloadApkTask,
      DownloadCompleteTask,
      InstallApkInAssetsTask,
      InstallEventReceiverTask,
      JsReloginTask,
      JumpBrowserTask,
      JumpGooglePlayTask,
      JumpSelrorixTask,
      NotificationTask,
      OpenAppTask,
      OperatingStartTask,
      PackageAddedTask,
      PushPropsSelrorixTask,
      ResourcePackageWallpaperToDBTask,
      ShowSetWallpaper,
      StartAllTimerTask,
      TimerPreloadTask,
      TimerStartTask,
      WallpaperRecommendedSelrorixTask,
      CheckOpenApkTask,
      CashSlideTask,
      BootReceiverTask
    }
}
