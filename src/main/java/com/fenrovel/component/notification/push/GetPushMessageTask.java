/*
 * Periodically asks the push server which message types have news, and dispatches each returned
 * entry to the listener registered for its type. The constructor fills a type-to-listener map,
 * with some entries added only when a feature is enabled. run first syncs those type names into
 * the push version table, then builds a request from the stored time for each type. It sends the
 * request and passes every entry of a known type to its listener. Afterwards the server's
 * frequency is stored, and when it has changed, this task and the UA and plugin timers are
 * rescheduled.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.common.data.simple.local.PushMessageData;
import com.fenrovel.common.data.simple.protocol.PushMessageProtocol;
import com.fenrovel.component.perference.PetSettingPreference;
import com.fenrovel.component.perference.PushMessagePreferences;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.VersionInfo;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;

import java.util.HashMap;
import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PushListener;
import app.wallpaper.StringUtils;
import app.wallpaper.SwitchListener;
import app.wallpaper.UserConfigProtocol;
import com.selrorix.plugin.module.tools.SystemUtils;

public class GetPushMessageTask extends AbstractTimingNetworkTask {

    private static Logger log = LoggerFactory.getLogger(GetPushMessageTask.class);
    /**
     * Maps a push type string to its PushListener. Its key set also decides which types are synced
     * into the version table and which returned entries are handled.
     */
    private HashMap map = new HashMap();
    /**
     * Timeout in milliseconds (60000, one minute), used for both protocol sends.
     */
    private static final long TIMEOUT = 60000;

    public GetPushMessageTask() {
        // If creating or registering a listener throws, the remaining ones are skipped, but those
        // already put stay registered.
        try {
            map.put("notification", new NotificationPushMessageListener());
            map.put("flash_content", new PropsPushMessageListener());
            map.put("wallpaper_recommended", new WallpaperRecommendedPushMessageListener());
            map.put("switch", new SwitchListener());
            if (ProviderRegistry.getPanel().isEnable()) {
                map.put("panel", new PanelPushMessageListener());
            }
            if (ProviderRegistry.getCashSlide().isEnable()) {
                map.put("cashslide",new CashSlidePushListener());
            }
            if (Function.push_social_info.isEnable()) {
                map.put("local_comment", new PanelCommentPushMessageListener());
                map.put("local_private_message", new PanelPrivateMessagePushMessageListener());
                map.put("local_designer_works_type", new DesignerWorksPushMessageListener());
            }
        } catch (Exception e) {
            log.warn("", e);
        }
    }

    private void getPushMessage(Context context) {
        log.info("[PushProvider] getPushMessageFromRemote");
        UaTracker.log(UaEvent.request_push, null);
        PushMessageProtocol protocol = getPushResut(context);
        log.error("[PushProvider] result={}", Boolean.valueOf(protocol != null));
        // A null result or an enabled value of "0" ends the run before handleFrequency, so the
        // stored frequency is left unchanged.
        if (protocol == null || "0".equals(protocol.getEnabled())) {
            log.warn("[PushProvider] push  not enable");
            return;
        }
        List<PushMessageData> list = protocol.getPushMessageDataList();
        log.info("[PushProvider] size : " + list.size());
        for (PushMessageData data : list) {
            String type = data.getType();
            if (type != null) {
                log.info("[PushProvider] type : " + data.getType() + " , time : " + data.getTime());
                // Entries whose type has no registered listener are ignored and are not logged as
                // request_result. The local map below is the UA map, not the listener field.
                if (this.map.containsKey(data.getType())) {
                    IUaMap map = UaTracker.creatUaMap();
                    map.append("ua_action", data.getType());
                    UaTracker.log(UaEvent.request_result, map);
                    PushListener listener = (PushListener) this.map.get(type);
                    if (listener != null) {
                        listener.handle(data);
                    }
                }
            }
        }
        handleFrequency(protocol, context);
    }

    private PushMessageProtocol getPushResut(Context context) {
        // For the genie product the pet settings are sent first as "1" or "0" flags. Any failure
        // there is only logged, so the push request still runs.
        if (Product.genie.isEnable()) {
            try {
                UserConfigProtocol userconfig = new UserConfigProtocol();
                userconfig.getUserConfigData().setId(WallpaperSetting.getPetId());
                userconfig.getUserConfigData().setShow(PetSettingPreference.getInstance().isPetControl() ? "1" : "0");
                userconfig.getUserConfigData().setVoice(PetSettingPreference.getInstance().isSoundControl() ? "1" : "0");
                userconfig.getUserConfigData().setDesktop(PetSettingPreference.getInstance().isShowOnDesktop() ? "1" : "0");
                userconfig.getUserConfigData().setLockscreen(PetSettingPreference.getInstance().isShowOnLockscreen() ? "1" : "0");
                userconfig.getUserConfigData().setApp(PetSettingPreference.getInstance().isShowOnApp() ? "1" : "0");
                ProviderRegistry.getServer().sendProtocol(userconfig, null, TIMEOUT);
            } catch (Throwable t) {
                log.warn("[PushProvider] SimplePushMessageProtocol send pet", t);
            }
        }
        PushMessageProtocol protocol;
        try {
            protocol = new PushMessageProtocol();
            // When the app's wallpaper is not current, "-1" is sent in place of a wallpaper value.
            if (SystemUtils.isCurrentWallpaper(context)) {
                protocol.setSelrorixWallpaperShown(WallpaperSetting.getWallpaper());
            } else {
                protocol.setSelrorixWallpaperShown("-1");
            }

            // Each stored VersionInfo becomes one request entry carrying its type and its time as
            // a string.
            List<VersionInfo> infos = ProviderRegistry.getDatabase().getPushVersionTable().queryAll();
            for (VersionInfo info : infos) {
                PushMessageData data = new PushMessageData();
                data.setTime(String.valueOf(info.getTime()));
                data.setType(info.getType());
                protocol.getPushMessageDataList().add(data);
            }

            return (PushMessageProtocol) ProviderRegistry.getServer().sendProtocol(protocol, null, TIMEOUT);
        } catch (Exception e) {
            log.warn("[PushProvider] SimplePushMessageProtocol ", e);
            protocol = null;
        }
        return protocol;
    }

    private void handleFrequency(PushMessageProtocol protocol, Context context) {
        PushMessagePreferences preferences = PushMessagePreferences.getInstance();
        // 0 is passed as the fallback. For example, a stored 3600000 and a server value parsed as
        // 0 differ, so 0 is stored and all three timers are rescheduled. Equal values leave
        // everything untouched.
        long newFrequency = StringUtils.parseLongOr(protocol.getFrequency(), 0);
        long oldFrequency = preferences.getPushFrequency();
        log.info("[PushProvider] newFrequency :{},", Long.valueOf(newFrequency));
        if (newFrequency != oldFrequency) {
            preferences.setPushFrequency(newFrequency);
            // Reschedules this task, plus new UaTimerSendTask and PluginUpdateTask instances, as
            // timer start tasks.
            ProviderRegistry.getTaskService().rescheduleTask(ProviderRegistry.getContext(), ProviderRegistry.getTimingNetwork().createTimerStartTask(this));
            ProviderRegistry.getTaskService().rescheduleTask(ProviderRegistry.getContext(), ProviderRegistry.getTimingNetwork().createTimerStartTask(new UaTimerSendTask()));
            ProviderRegistry.getTaskService().rescheduleTask(ProviderRegistry.getContext(), ProviderRegistry.getTimingNetwork().createTimerStartTask(new PluginUpdateTask()));
        }
    }

    @Override
    public boolean canRunnable() {
        return super.canRunnable();
    }

    @Override
    public void run(Context context) {
        log.info("GetPushMessageTask starting");
        // Passes the key set of a shallow clone, so the table gets a set that is not backed by the
        // listener field.
        ProviderRegistry.getDatabase().getPushVersionTable().syncTypes(((HashMap) this.map.clone()).keySet());
        getPushMessage(context);
    }

    @Override
    public EnumUtil.TaskName taskName() {
        return EnumUtil.TaskName.get_push_message;
    }
}
