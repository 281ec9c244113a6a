/*
 * Timed network task that waits for a plugin sync, but only on WiFi and in the main_page process.
 * In any other state run returns after logging.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.EnumUtil;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class PluginUpdateTask extends AbstractTimingNetworkTask
{
  private static final long serialVersionUID = 1L;
  private Logger log = LoggerFactory.getLogger(PluginUpdateTask.class);

  @Override
  public void run(Context context)
  {
    this.log.info("run plugin_update");
    // Both conditions must hold. For example, on APN_WIFI in the wallpaper process nothing
    // happens.
    if ((ProviderRegistry.getStatus().getNetStatus() == IStatusProvider.NetStatus.APN_WIFI) && (ProviderRegistry.getStatus().getProcessType() == IStatusProvider.PROCESS_TYPE.main_page))
      ProviderRegistry.getPlugin().waitForSync();
  }

  @Override
  public EnumUtil.TaskName taskName()
  {
    return EnumUtil.TaskName.plugin_update;
  }
}
