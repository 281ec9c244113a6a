/*
 * Builds a notification PendingIntent that opens a screen inside this app, chosen by a Jump_Type
 * and a message string. createPendingIntent wraps a JumpSelrorixTask in a task-service intent.
 * When run, the task logs the click, marks the notification clicked, maps the type to an intent
 * and starts it within the app's own package. Depending on the type, msg serves as a wallpaper id,
 * a category tag id or an activity class name.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Function;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ServerNotificationHandler;
import app.wallpaper.ExecutionScheme;
import app.wallpaper.StringUtils;

public final class JumpSelrorixScheme implements ExecutionScheme {
    /**
     * 跳转类型.
     */
    private Jump_Type type;
    /**
     * 跳转信息.
     */
    private String msg;

    /**
     * 通知id.
     */
    private String id;

    public JumpSelrorixScheme(Jump_Type type, String msg, String id) {
        super();
        this.type = type;
        this.msg = msg;
        this.id = id;
    }

    @Override
    public final PendingIntent createPendingIntent(Context context) {

        // Both values are required. With either missing the caller gets null and no task is
        // created.
        if (this.msg == null || type == null) {
            return null;
        }

        Intent intent = ProviderRegistry.getTaskService().createTaskIntent(context,
                new JumpSelrorixTask(type, msg, id));
        // The request code is the parsed id, or 0 when it does not parse, so FLAG_CANCEL_CURRENT
        // replaces a previous PendingIntent only for the same code.
        PendingIntent pendingIntent = PendingIntent.getService(context,
                StringUtils.parseIntOr(id, 0), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    /**
     * The constant names are stored in the task Bundle and restored with valueOf, so renaming one
     * breaks restoring tasks saved under the old name.
     */
    public enum Jump_Type {
        jump_download, jump_category, jump_activity, jump_comment, jump_private_message, jump_home_page
    }

    static class JumpSelrorixTask extends AbstractSelrorixTask {

        private static Logger log = LoggerFactory.getLogger(JumpSelrorixTask.class);
        /**
         * 跳转类型.
         */
        private Jump_Type type;
        /**
         * 跳转信息.
         */
        private String msg;

        /**
         * 通知id.
         */
        private String id;

        JumpSelrorixTask(Jump_Type type, String msg, String id) {
            super();
            this.type = type;
            this.msg = msg;
            this.id = id;
        }

        @Override
        public Bundle getTaskData() {
            Bundle b = new Bundle();
            // type must be non-null here; createPendingIntent guarantees that before creating the
            // task.
            b.putString("type", this.type.name());
            b.putString("msg", this.msg);
            b.putString("id", this.id);
            return b;
        }

        @Override
        public SelrorixTaskType getSelrorixTaskType() {
            return SelrorixTaskType.JumpSelrorixTask;
        }

        @Override
        public void run(Context context) {
            log.info("[JumpSelrorixTask] running");

            IUaMap map = UaTracker.creatUaMap();
            map.append("id", this.id);
            UaTracker.log(UaEvent.click_notification, map);

            ServerNotificationHandler.getInstance().markClicked(
                    ProviderRegistry.getContext(), this.id);

            Intent intent = null;
            log.debug("type = {}", this.type);
            if (this.type == Jump_Type.jump_download) {
                // The refresh is requested first, and the item store is checked right after. The
                // preview opens only if the wallpaper is found locally; otherwise intent stays
                // null.
                ProviderRegistry.getUI().getServerRequester().updateWallpaperLocalData(this.msg);
                // 本地已有此壁纸时打开预览界面
                if (ProviderRegistry.getDatabase().getItemStore()
                        .findById(this.msg) != null) {
                    intent = new Intent("android.intent.action.wrapper");
                    intent.addCategory("com.selrorix.intent.category.WRAPPER");
                    intent.putExtra("paper_id", this.msg);
                    intent.putExtra("uikey", "PreviewFragment");
                }

            } else if (this.type == Jump_Type.jump_category) {
                intent = new Intent("android.intent.action.wrapper");
                intent.addCategory("com.selrorix.intent.category.WRAPPER");
                intent.putExtra("show_classify_tag_id", this.msg);
                intent.putExtra("uikey", "WallpaperListFragment");
            } else if (this.type == Jump_Type.jump_activity) {
                intent = new Intent("android.intent.action.wrapper");
                intent.addCategory("com.selrorix.intent.category.WRAPPER");
                // For jump_activity, msg is used as a class name inside this app's package, which
                // makes the intent explicit.
                intent.setClassName(context.getPackageName(), this.msg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("uikey", "HOME_TAG");
            } else if (this.type == Jump_Type.jump_comment) {
                intent = new Intent("android.intent.action.wrapper");
                intent.addCategory("com.selrorix.intent.category.WRAPPER");
                intent.putExtra("uikey", "UserCommentFragment");
            } else if (this.type == Jump_Type.jump_private_message) {
                intent = new Intent("android.intent.action.wrapper");
                intent.addCategory("com.selrorix.intent.category.WRAPPER");
                intent.putExtra("uikey", "PrivateMessageFragment");
            } else if (this.type == Jump_Type.jump_home_page) {
                intent = new Intent(Intent.ACTION_MAIN);
                // This replaces the ACTION_MAIN given to the constructor, so only the custom
                // homepage action is used.
                intent.setAction("com.selrorix.intent.action.OPEN_HOMEPAGE");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
            }

            // Every other branch sets an intent, so this fallback is reached only for
            // jump_download when the wallpaper is not in the local store.
            if (intent == null) {
                intent = new Intent(
                        "action.com.selrorix.handpetactivity.OPEN");
                intent.setPackage(context.getPackageName());
            }

            // 让app处理通知
            intent.setPackage(context.getPackageName());
            // The package restriction just above applies to every branch, keeping all these
            // actions inside this app. NEW_TASK is added here for the branches that did not set
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When forbid_open_homepage is enabled nothing is started, although the click has
            // already been logged and marked.
            if (!Function.forbid_open_homepage.isEnable()) {
                try {
                    IntentHelper.startAppActivity(intent);
                } catch (Exception e) {
                    // Start failures are only logged as warnings and do not propagate out of run.
                    log.warn(e);
                }
            }

        }

    }

}
