/*
 * Timed task that sends the collected UA statistics when a user id is known and the network is
 * WiFi or mobile data.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.EnumUtil;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class UaTimerSendTask extends AbstractTimingNetworkTask
{
  private static Logger log = LoggerFactory.getLogger(UaTimerSendTask.class);

  /**
   * Any throwable from the status provider is logged and turned into null, which makes run return
   * without sending.
   */
  private String getUserid()
  {
    String userId = null;
    try
    {
      userId = ProviderRegistry.getStatus().getUserId();
    }
    catch (Throwable throwable)
    {
      log.warn(throwable);
    }
    return userId;
  }

  @Override
  public boolean canRunnable()
  {
    return super.canRunnable();
  }

  /**
   * Returns true for the main-activity trigger flag. The other timed tasks shown keep the default.
   */
  @Override
  public boolean isForceMainActivityTrigger()
  {
    return true;
  }

  @Override
  public void run(Context context)
  {
    log.info("UaTimerSendTask running");
    if (null == getUserid())
    {
      log.info("UaTimerSendTask uid is null");
      return;
    }
    IStatusProvider.NetStatus netStatus = ProviderRegistry.getStatus().getNetStatus();
    if (netStatus == IStatusProvider.NetStatus.APN_WIFI)
    {
      log.info("send all ua. under wifi ");
      ProviderRegistry.getStatistics().sendUAData();
      return;
    }
    // APN_NET and APN_WAP make the same sendUAData call as WiFi. Any other status, including no
    // network, sends nothing.
    if ((netStatus == IStatusProvider.NetStatus.APN_NET) || (netStatus == IStatusProvider.NetStatus.APN_WAP))
    {
      log.info("send important ua. under GPRS ");
      ProviderRegistry.getStatistics().sendUAData();
      return;
    }
    log.warn("net condition can't send");
  }

  @Override
  public EnumUtil.TaskName taskName()
  {
    return EnumUtil.TaskName.ua_time_send;
  }

}
