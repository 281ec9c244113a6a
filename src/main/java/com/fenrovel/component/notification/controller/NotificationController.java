package com.fenrovel.component.notification.controller;

import android.app.PendingIntent;
import android.content.Context;

import com.fenrovel.common.data.simple.local.Notification2;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.flashcontent.controller.PopFilter;
import com.fenrovel.component.flashcontent.controller.UniqueShowPackageFilter;
import com.fenrovel.component.flashcontent.controller.UniqueShowPackageFilter$UniqueType;
import com.fenrovel.component.notification.provider.scheme.SetWallpaperByPhoneScheme;
import com.fenrovel.component.provider.Providers;
import com.fenrovel.component.provider.abs.AbstractPushController;

import wallpaper.DataDisplayScheme;
import wallpaper.ExecutionScheme;
import wallpaper.Logger;
import wallpaper.LoggerFactory;
import wallpaper.NotificationPresenter;
import wallpaper.WallpaperDisplayScheme;

public class NotificationController extends AbstractPushController {
    static Logger log;
    private static NotificationController instance;
    PopFilter popFilter;

    private NotificationController() {
        this.popFilter = new PopFilter();
    }

    static {
        log = LoggerFactory.getLogger(NotificationController.class);
        instance = new NotificationController();
    }

    public static NotificationController getInstance() {
        return instance;
    }

    public static void popLocalNotification(Context context, Notification2 data) {
        log.info("[NotificationController] popLocalNotification");
        DataDisplayScheme displayScheme = new DataDisplayScheme();
        displayScheme.setData(data);
        NotificationPresenter.getInstance();
        NotificationController$NotificationTask task = new NotificationController$NotificationTask();
        NotificationPresenter.show(context, displayScheme, task.getExecutionScheme(data));
    }

    public static void popSetWallpaperNotification(Context context, String action) {
        if (UniqueShowPackageFilter.shouldShow(action, UniqueShowPackageFilter$UniqueType.PROPS)) {
            log.info("[NotificationController] popSetWallpaperNotification UniqueShowPackageFilter true");
            NotificationPresenter.getInstance();
            NotificationPresenter.show(context, new WallpaperDisplayScheme(), new SetWallpaperByPhoneScheme());
            return;
        }
        log.info("[NotificationController] popSetWallpaperNotification UniqueShowPackageFilter false");
    }

    public static void sendNotification(Notification2 data) {
        NotificationController$NotificationTask task = new NotificationController$NotificationTask();
        ExecutionScheme scheme = task.getExecutionScheme(data);
        Context context = Providers.getContext();
        PendingIntent pendingIntent = scheme.createPendingIntent(context);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            log.error(e.toString());
        }
    }

    @Override
    public final void checkNetwork() {
        log.info("[NotificationController] popNotification()");
        super.checkNetwork();
        ThreadHelper.getInstance().execute(new NotificationController$1(this));
    }

}
