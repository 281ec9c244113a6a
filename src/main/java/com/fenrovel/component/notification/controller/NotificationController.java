package com.fenrovel.component.notification.controller;

import android.app.PendingIntent;
import android.content.Context;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.flashcontent.controller.NotificationTimePackageFilter;
import com.fenrovel.component.flashcontent.controller.UniqueShowPackageFilter;
import com.fenrovel.component.notification.provider.scheme.SetWallpaperByPhoneScheme;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractPushController;

import app.wallpaper.DataDisplayScheme;
import app.wallpaper.ExecutionScheme;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.NotificationPresenter;
import app.wallpaper.WallpaperDisplayScheme;
import android.os.Bundle;
import com.fenrovel.common.data.simple.local.NotificationImage;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.notification.provider.scheme.DownloadApkScheme;
import com.fenrovel.component.notification.provider.scheme.InstallApkInAssetsScheme;
import com.fenrovel.component.notification.provider.scheme.JumpBrowserScheme;
import com.fenrovel.component.notification.provider.scheme.JumpGooglePlayScheme;
import com.fenrovel.component.notification.provider.scheme.JumpSelrorixScheme;
import com.fenrovel.component.notification.provider.scheme.OpenAppScheme;
import com.fenrovel.component.perference.NotificationPreference;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import java.io.File;
import java.util.List;
import app.wallpaper.ContentHandler;
import app.wallpaper.DisplayScheme;
import app.wallpaper.ServerNotificationHandler;

public class NotificationController extends AbstractPushController {
    static Logger log;
    private static NotificationController instance;
    NotificationTimePackageFilter popFilter;

    private NotificationController() {
        this.popFilter = new NotificationTimePackageFilter();
    }

    static {
        log = LoggerFactory.getLogger(NotificationController.class);
        instance = new NotificationController();
    }

    public static NotificationController getInstance() {
        return instance;
    }

    public static void popLocalNotification(Context context, NotificationData data) {
        log.info("[NotificationController] popLocalNotification");
        DataDisplayScheme displayScheme = new DataDisplayScheme();
        displayScheme.setData(data);
        NotificationPresenter.getInstance();
        NotificationController.NotificationTask task = new NotificationController.NotificationTask();
        NotificationPresenter.show(context, displayScheme, task.getExecutionScheme(data));
    }

    public static void popSetWallpaperNotification(Context context, String action) {
        if (UniqueShowPackageFilter.shouldShowOnce(action, UniqueShowPackageFilter.UniqueType.PROPS)) {
            log.info("[NotificationController] popSetWallpaperNotification UniqueShowPackageFilter true");
            NotificationPresenter.getInstance();
            NotificationPresenter.show(context, new WallpaperDisplayScheme(), new SetWallpaperByPhoneScheme());
            return;
        }
        log.info("[NotificationController] popSetWallpaperNotification UniqueShowPackageFilter false");
    }

    public static void sendNotification(NotificationData data) {
        NotificationController.NotificationTask task = new NotificationController.NotificationTask();
        ExecutionScheme scheme = task.getExecutionScheme(data);
        if (scheme == null) {
            log.warn("[NotificationController] sendNotification no scheme for type : " + data.getType());
            return;
        }
        Context context = ProviderRegistry.getContext();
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
        ThreadHelper.getInstance().execute(new NotificationCheckRunnable(this));
    }

    static class NotificationTask extends AbstractSelrorixTask {
        private static Logger log;

        static {
            log = LoggerFactory.getLogger(NotificationTask.class);
        }

        NotificationTask() {
        }

        private boolean checkComplete(NotificationData data) {
            for (NotificationImage image : (List<NotificationImage>) data.getImageList()) {
                String filePath = PathHelper.getResourcePath(image.getImage().getPath());
                log.info("[NotificationTask] filePath : " + filePath);
                if (!new File(filePath).exists()) {
                    log.info("[NotificationTask] [not exists ]filePath : " + filePath);
                    return false;
                }
            }
            return true;
        }

        private void delayPopTime() {
            NotificationPreference.getInstance().setShowTime(System.currentTimeMillis());
        }

        private DisplayScheme getDisplayScheme(NotificationData data) {
            DataDisplayScheme displayScheme = new DataDisplayScheme();
            displayScheme.setData(data);
            return displayScheme;
        }

        final ExecutionScheme getExecutionScheme(NotificationData data) {
            ExecutionScheme scheme = null;
            String type = data.getType();
            if (type != null) {
                log.info("[NotificationTask]   data TYPE : " + type);
                if (type.equals("googleplay")) {
                    scheme = new JumpGooglePlayScheme(data.getPkg(), data.getUrl(), data.getId());
                } else if (type.equals("browser")) {
                    scheme = new JumpBrowserScheme(data.getUrl(), data.getId());
                } else if (type.equals("download")) {
                    scheme = new DownloadApkScheme(data.getUrl(), data.getPkg(), data.getId());
                } else if (type.equals("selrorix_category")) {
                    scheme = new JumpSelrorixScheme(JumpSelrorixScheme.Jump_Type.jump_category, data.getUrl(), data.getId());
                } else if (type.equals("selrorix_download")) {
                    scheme = new JumpSelrorixScheme(JumpSelrorixScheme.Jump_Type.jump_download, data.getUrl(), data.getId());
                } else if (type.equals("selrorix_activity")) {
                    scheme = new JumpSelrorixScheme(JumpSelrorixScheme.Jump_Type.jump_activity, data.getUrl(), data.getId());
                } else if (type.equals("assets")) {
                    scheme = new InstallApkInAssetsScheme(data.getUrl(), data.getId());
                } else if (type.equals("app")) {
                    scheme = new OpenAppScheme(data.getPkg(), data.getId());
                } else if (type.equals("selrorix_comment")) {
                    scheme = new JumpSelrorixScheme(JumpSelrorixScheme.Jump_Type.jump_comment, data.getUrl(), data.getId());
                } else if (type.equals("selrorix_private_message")) {
                    scheme = new JumpSelrorixScheme(JumpSelrorixScheme.Jump_Type.jump_private_message, data.getUrl(), data.getId());
                } else if (type.equals("selrorix_designer_works")) {
                    scheme = new JumpSelrorixScheme(JumpSelrorixScheme.Jump_Type.jump_home_page, data.getUrl(), data.getId());
                }
                if (scheme != null) {
                    log.info("[NotificationTask]   return Scheme : " + scheme.getClass().getSimpleName());
                }
            }
            return scheme;
        }

        private void handleDownloadFailed(Context context, NotificationData data) {
            NotificationPreference preference = NotificationPreference.getInstance();
            String lastFailedId = preference.getFailedId();
            preference.setFailedId(data.getId());
            if ("NULL".equals(lastFailedId) || data.getId().equals(lastFailedId)) {
                log.info("[NotificationTask] down failed ,give up and mark readed");
                ((ContentHandler) ServerNotificationHandler.getInstance()).markRead(context, data.getId());
                return;
            }
            log.info("[NotificationTask] down failed, retry next");
            delayPopTime();
        }

        @Override
        public Bundle getTaskData() {
            return null;
        }

        @Override
        public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
            return ISelrorixTask.SelrorixTaskType.NotificationTask;
        }

        @Override
        public void run(Context context) {
            log.info("[NotificationTask] NotificationTask running");
            ServerNotificationHandler notificationHandler = ServerNotificationHandler.getInstance();
            NotificationData data = (NotificationData) notificationHandler.peek(context);
            if (data != null) {
                try {
                    log.info("[NotificationTask] [poping] NotificationData name is " + data.getName());
                    if (ProviderRegistry.getStatus().isNetworkAvailable()) {
                        if (((ContentHandler) notificationHandler).download(data, true) && checkComplete(data)) {
                            log.info("[NotificationTask] data directly pop");
                            ((ContentHandler) notificationHandler).markRead(context, data.getId());
                            NotificationPreference.getInstance().setShowTime(System.currentTimeMillis());
                            if (UniqueShowPackageFilter.shouldShowOnce(data.getId(), UniqueShowPackageFilter.UniqueType.NOTIFICATION)) {
                                log.info("[NotificationTask] UniqueShowPackageFilter true, pop!!");
                                if ("selrorix_category".equals(data.getType()) && ProviderRegistry.getDatabase().getTagStore().getById(data.getUrl()) == null) {
                                    log.info("[NotificationTask] UniqueShowPackageFilter type==category && data==null, url={}", data.getUrl());
                                    ProviderRegistry.getUI().requestPackages();
                                }
                                NotificationPresenter.getInstance();
                                NotificationPresenter.show(context, getDisplayScheme(data), getExecutionScheme(data));
                                log.info("[NotificationTask] show finished");
                                return;
                            }
                            log.warn("[NotificationTask]  UniqueShowPackageFilter  false, can't pop");
                            return;
                        }
                        handleDownloadFailed(context, data);
                        return;
                    }
                    log.info("[NotificationTask] Net is't Available,wait for next time");
                    delayPopTime();
                } catch (Exception e) {
                    log.error("[NotificationTask] show exception", e);
                    ((ContentHandler) notificationHandler).markRead(context, data.getId());
                }
            }
        }

        @Override
        public long timeOut() {
            return 120000;
        }
    }
}
