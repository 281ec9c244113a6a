package com.fenrovel.component.notification.provider.scheme;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrovel.component.provider.Providers;

import wallpaper.ExecutionScheme;
import wallpaper.Logger;
import wallpaper.LoggerFactory;
import wallpaper.StringUtils;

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
                Intent i = Providers.getTaskService().createServiceIntent(context, new JumpBrowserScheme$JumpBrowserTask(this.url, this.id));
                return PendingIntent.getService(context, StringUtils.parseIntOr(this.id, 0), i, 268435456);
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return null;
    }
}
