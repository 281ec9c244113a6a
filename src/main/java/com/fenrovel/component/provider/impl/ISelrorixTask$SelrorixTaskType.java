package com.fenrovel.component.provider.impl;

/**
 * Identifies each concrete task type. Adding a type at the end keeps existing ordinals; inserting
 * one in the middle shifts them.
 */
public enum ISelrorixTask$SelrorixTaskType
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
