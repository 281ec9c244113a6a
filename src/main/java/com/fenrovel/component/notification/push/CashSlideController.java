/*
 * Starts a one-shot cash-slide download through the shared task service whenever the push
 * controller is asked to check the network. The singleton's checkNetwork runs the base check
 * first, then hands a fresh CashSlideSelrorixTask to the task service, which later calls the
 * task's run method with a context. run downloads everything, but only on WiFi.
 */
package com.fenrovel.component.notification.push;

import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import android.content.Context;
import android.os.Bundle;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import app.wallpaper.CashSlideHandler;

public class CashSlideController extends AbstractPushController {

    private static Logger log = LoggerFactory.getLogger(CashSlideController.class);

    private static CashSlideController instance = new CashSlideController();

    private CashSlideController() {
    }

    public static CashSlideController getInstance() {
        return instance;
    }

    @Override
    public final void checkNetwork() {
        log.info("pushWallpaper start");
        super.checkNetwork();
        CashSlideController.CashSlideSelrorixTask task = new CashSlideController.CashSlideSelrorixTask();
        ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(), task);
        log.info("pushWallpaper end");
    }

    public static class CashSlideSelrorixTask extends AbstractSelrorixTask
    {

      private static Logger log = LoggerFactory.getLogger(CashSlideSelrorixTask.class);

      /**
       * Returns a cycle time of 0. PushPropsSelrorixTask, by contrast, returns the push frequency
       * here when it pops notifications.
       */
      @Override
      public long cycleTime()
      {
        return 0;
      }

      /**
       * The task keeps no data, so CashSlideTaskFactory rebuilds it without reading any bundle.
       */
      @Override
      public Bundle getTaskData()
      {
        return null;
      }

      @Override
      public ISelrorixTask.SelrorixTaskType getSelrorixTaskType()
      {
        return ISelrorixTask.SelrorixTaskType.CashSlideTask;
      }

      @Override
      public void run(Context context)
      {
        log.info("CashSlideSelrorixTask ,running start");
        // Only APN_WIFI counts here. Mobile states such as APN_NET skip the download and only log
        // a warning.
        if (ProviderRegistry.getStatus().getNetStatus() == IStatusProvider.NetStatus.APN_WIFI)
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
}
