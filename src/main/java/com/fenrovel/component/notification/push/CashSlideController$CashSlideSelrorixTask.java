package com.fenrovel.component.notification.push;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.component.provider.IStatusProvider$NetStatus;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ISelrorixTask$SelrorixTaskType;

import app.wallpaper.CashSlideHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * One-shot task that downloads cash slide content, but only on Wi-Fi; it carries no data, so the
 * factory can rebuild it from nothing.
 */
public class CashSlideController$CashSlideSelrorixTask extends AbstractSelrorixTask
{

  private static Logger log = LoggerFactory.getLogger(CashSlideController$CashSlideSelrorixTask.class);

  @Override
  public long cycleTime()
  {
    // Zero means no repeat cycle for this task.
    return 0;
  }

  @Override
  public Bundle getTaskData()
  {
    // No state to persist; CashSlideTaskFactory ignores the bundle and builds a plain instance.
    return null;
  }

  @Override
  public ISelrorixTask$SelrorixTaskType getSelrorixTaskType()
  {
    return ISelrorixTask$SelrorixTaskType.CashSlideTask;
  }

  @Override
  public void run(Context context)
  {
    log.info("CashSlideSelrorixTask ,running start");
    // Downloads only on Wi-Fi; mobile data and no network both fall through to the warning.
    if (ProviderRegistry.getStatus().getNetStatus() == IStatusProvider$NetStatus.APN_WIFI)
    {
      CashSlideHandler.getInstance().downloadAll(context, true);
    }
    else
    {
      log.warn("CashSlideSelrorixTask is not NetAvailable");
    }
    log.info("CashSlideSelrorixTask ,running end");
  }
}
