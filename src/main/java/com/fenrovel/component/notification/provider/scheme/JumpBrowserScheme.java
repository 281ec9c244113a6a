package com.fenrovel.component.notification.provider.scheme;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.ExecutionScheme;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import android.os.Bundle;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import app.wallpaper.ServerNotificationHandler;

public class JumpBrowserScheme implements ExecutionScheme {
    private static Logger log;
    private String id;
    private String url;

    static {
        log = LoggerFactory.getLogger(JumpBrowserScheme.class);
    }

    public JumpBrowserScheme(String url, String id) {
        this.url = url;
        this.id = id;
    }

    @Override
    public final PendingIntent createPendingIntent(Context context) {
        try {
            if (!(this.url == null || this.id == null)) {
                Uri.parse(this.url);
                Intent i = ProviderRegistry.getTaskService().createTaskIntent(context, new JumpBrowserScheme.JumpBrowserTask(this.url, this.id));
                return PendingIntent.getService(context, StringUtils.parseIntOr(this.id, 0), i, 268435456);
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return null;
    }

    static class JumpBrowserTask extends AbstractSelrorixTask {
        private static Logger log;
        private String id;
        private String url;

        static {
            log = LoggerFactory.getLogger(JumpBrowserTask.class);
        }

        public JumpBrowserTask(String url, String id) {
            this.url = url;
            this.id = id;
        }

        @Override
        public Bundle getTaskData() {
            Bundle result = new Bundle();
            result.putString("url", this.url);
            result.putString("id", this.id);
            return result;
        }

        @Override
        public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
            return ISelrorixTask.SelrorixTaskType.JumpBrowserTask;
        }

        @Override
        public void run(Context context) {
            log.info("[JumpBrowserTask] running");
            IUaMap map = UaTracker.creatUaMap().append("id", this.id);
            UaTracker.log(UaEvent.click_notification, map);
            ServerNotificationHandler.getInstance().markClicked(ProviderRegistry.getContext(), this.id);
            Intent it = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
            it.addFlags(268435456);
            IntentHelper.startAppActivityUnchecked(it);
        }
    }
}
