/*
 * Its onCreate wires task factories, cross-process action handlers, an event listener and timed
 * network tasks, then hands the registration of the periodic push, stats and plugin tasks to a
 * background starter. After that it serves callers of the push interface: it maps a content type
 * to its controller, gathers pending panel items from four content handlers, routes clicks to the
 * notification controller and starts wallpaper-update work. Wallpaper updating is gated both by
 * the wallpaper_update function flag and by whether the wallpaper's source data supports updates.
 * The recommend and panel loaders are created in onCreate, so their getters return null until it
 * runs.
 */
package com.fenrovel.component.notification.push;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.notification.controller.NotificationTaskFactory;
import com.fenrovel.component.notification.provider.scheme.DownloadApkTaskFactory;
import com.fenrovel.component.notification.provider.scheme.InstallApkInAssetsTaskFactory;
import com.fenrovel.component.notification.provider.scheme.JumpBrowserTaskFactory;
import com.fenrovel.component.notification.provider.scheme.JumpGooglePlayTaskFactory;
import com.fenrovel.component.notification.provider.scheme.JumpSelrorixTaskFactory;
import com.fenrovel.component.notification.provider.scheme.OpenAppTaskFactory;
import com.fenrovel.component.notification.provider.scheme.ShowSetWallpaperTaskFactory;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.PushProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.wallpaper.jni.UpdateActionHandler;
import com.fenrovel.component.wallpaper.protocol.WallpaperUpdateAction;
import com.fenrovel.component.wallpaper.protocol.WallpaperUpdateTask;
import com.fenrovel.component.wallpaper.sprint.SprintPosterAction;
import com.fenrovel.component.wallpaper.sprint.SprintWallpaperUpdateTask;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.Cocos2dPusher;
import app.wallpaper.ContentHandler;
import app.wallpaper.DesignerWorksHandler;
import app.wallpaper.LocalCommentManager;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PanelManager;
import app.wallpaper.PrivateMessageHandler;
import app.wallpaper.ServerNotificationHandler;
import app.wallpaper.WallpaperRecommendedHandler;

public class NotificationPushProvider extends AbstractModuleProvider implements PushProvider {
    /**
     * Package-private so that LuaNotifyShowListener and WallpaperRegisterTask can log through
     * their owner.
     */
    Logger logger;
    /**
     * Created in onCreate and null before that, as is panelProvider.
     */
    private WallpaperRecommendedHandler recommendProvider;
    private PanelManager panelProvider;
    private boolean wallpaperRegistered;

    public NotificationPushProvider(){
        this.logger = LoggerFactory.getLogger(NotificationPushProvider.class);
        this.recommendProvider = null;
        this.panelProvider = null;
        this.wallpaperRegistered = false;
    }

    /**
     * Registering adds the wallpaper_update timed task and posts a WallpaperRegisterTask, which
     * later queues a WallpaperUpdateAction. Unregistering only removes the timed task and does not
     * cancel a WallpaperRegisterTask that is already posted.
     */
    private void setWallpaperUpdateTask(boolean register) {
        if(register) {
            ProviderRegistry.getTimingNetwork().regTask(EnumUtil.TaskName.wallpaper_update);
            // run the first update after a short delay
            ThreadHelper.getInstance().postDelayedSub(new WallpaperRegisterTask(this), 5000);
        }
        else {
            ProviderRegistry.getTimingNetwork().unregTask(EnumUtil.TaskName.wallpaper_update);
        }
    }

    @Override
    public final AbstractPushController getController(AbstractPushController.PushContentType type) {
        AbstractPushController simpleController = null;
        if(type != null) {
            switch(type) {
                case notification: {
                    simpleController = NotificationController.getInstance();
                    break;
                }
                case wallpaper_recommended: {
                    simpleController = WallpaperRecommendedController.getInstance();
                    break;
                }
                case flash: {
                    simpleController = FlashPropsController.getInstance();
                    break;
                }
                case cash_slide: {
                    simpleController = CashSlideController.getInstance();
                    break;
                }
                default:
                    break;
            }
        }

        return simpleController;
    }

    @Override
    public final ContentLoader getPanelProvider() {
        return this.panelProvider;
    }

    @Override
    public final List getPanelNotifications() {
        // Items are appended in a fixed order: server notifications, local comments, designer
        // works, then private messages.
        List list = new ArrayList();
        try {
            list.addAll(((ContentHandler)ServerNotificationHandler.getInstance()).getPending(this.getContext()));
            list.addAll(((ContentHandler)LocalCommentManager.getInstance()).getPending(this.getContext()));
            list.addAll(((ContentHandler)DesignerWorksHandler.getInstance()).getPending(this.getContext()));
            list.addAll(((ContentHandler)PrivateMessageHandler.getInstance()).getPending(this.getContext()));
        }
        catch(NullPointerException nullPointerException) {
            this.logger.error(nullPointerException.toString());
        }

        this.logger.debug("getPanelNotification listsize:{}", Integer.valueOf(list.size()));
        return list;
    }

    @Override
    public final ContentLoader getRecommendProvider() {
        return this.recommendProvider;
    }

    @Override
    public final void handleClick(NotificationData notification) {
        // notification must not be null, because getId is called on it before anything else.
        this.logger.debug("handleClickNow id:{}", notification.getId());
        NotificationController.getInstance();
        NotificationController.sendNotification(notification);
    }

    @Override
    public final void registerWallpaperUpdate() {
        // When the function flag is off nothing is unregistered, so an earlier registration stays
        // in place.
        if(!Function.wallpaper_update.isEnable()) {
            this.logger.debug("wallpaper_update function is not enable");
        }
        else {
            String wallpaper = WallpaperSetting.getWallpaper();
            // Unregistering first means that switching to a wallpaper without update support
            // leaves no stale timed task. Registration is redone only if the new source supports
            // updates.
            this.setWallpaperUpdateTask(false);
            WallpaperSource wallpaperSourceData = WallpaperXmlParser.getWallpaperSourceData(wallpaper);
            // A wallpaper whose source data comes back null is treated the same as one that does
            // not support updates.
            if((wallpaperSourceData == null) || (!wallpaperSourceData.isSupportUpdate())) {
                this.logger.debug("wallpaper_update wallpaper is null or not support update");
            }
            else {
                this.logger.debug("wallpaper_update regist start");
                this.setWallpaperUpdateTask(true);
                this.logger.debug("wallpaper_update regist end");
            }
        }

    }

    @Override
    public final IActionMap handleAction(IActionMap actionMap) {
        // A Cocos2dPusher is built on the map to process its action. Any Exception there is logged
        // and turned into result=false, so callers get the same map back with a boolean result
        // entry instead of an exception.
        try {
            new Cocos2dPusher(actionMap).getActionMap();
            actionMap.put("result", ActionCreator.createBooleanAction(true));
        }
        catch(Exception e) {
            this.logger.warn(e);
            actionMap.put("result", ActionCreator.createBooleanAction(false));
        }

        return actionMap;
    }

    @Override
    public final void sendUaWhenRegister() {
        this.logger.debug("sendUAWhenRegister");
        // The condition bypass is set before the timer start task, which wraps a new
        // UaTimerSendTask, is created and handed to the task service.
        ProviderRegistry.getTimingNetwork().setDoTaskWithoutCondition();
        ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(), ProviderRegistry.getTimingNetwork().createTimerStartTask(new UaTimerSendTask()));
    }

    @Override
    public final void wallpaperUpdate(String wallpaperId) {
        // Unlike registerWallpaperUpdate, this checks the given wallpaperId instead of the current
        // wallpaper setting. It queues a single WallpaperUpdateAction only when the flag is on and
        // the source supports updates, and otherwise does nothing.
        if(Function.wallpaper_update.isEnable()) {
            this.logger.debug("wallpaperUpdate wallpaperId={}", wallpaperId);
            WallpaperSource wallpaperSourceData = WallpaperXmlParser.getWallpaperSourceData(wallpaperId);
            if((wallpaperSourceData != null) && (wallpaperSourceData.isSupportUpdate())) {
                this.logger.debug("wallpaper_update start");
                ProviderRegistry.getCross().addAction((ActionTask) new WallpaperUpdateAction());
            }
        }
    }

    @Override
    public IModuleProvider.MODULE_NAME  moduleName(){
        return IModuleProvider.MODULE_NAME.notification;
    }

    @Override
    public void onCreate() {
        this.recommendProvider = new WallpaperRecommendedHandler();
        this.panelProvider = new PanelManager();
        // Task factories are registered only in the main_page process. The handlers, event
        // listener and timed tasks below are set up in every process.
        if(ProviderRegistry.getStatus().getProcessType() == IStatusProvider.PROCESS_TYPE.main_page) {
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.NotificationTask, new NotificationTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.DownloadApkTask, new DownloadApkTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.InstallApkInAssetsTask, new InstallApkInAssetsTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.JumpBrowserTask, new JumpBrowserTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.JumpGooglePlayTask, new JumpGooglePlayTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.JumpSelrorixTask, new JumpSelrorixTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.OpenAppTask, new OpenAppTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.ShowSetWallpaper, new ShowSetWallpaperTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.PushPropsSelrorixTask, new PushPropsTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.WallpaperRecommendedSelrorixTask, new WallpaperRecommendedSelrorixTaskFactory());
            // The CashSlide factory is added only if the cash-slide provider reports itself
            // enabled at creation time.
            if(ProviderRegistry.getCashSlide().isEnable()) {
                ProviderRegistry.getTaskService().addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType.CashSlideTask, new CashSlideTaskFactory());
            }
        }

        // The WallpaperUpdateAction type registered here as a handler is the same one that
        // wallpaperUpdate and WallpaperRegisterTask later queue as an action.
        ProviderRegistry.getCross().addHandler((ActionProvider) new SprintPosterAction());
        ProviderRegistry.getCross().addHandler(new UpdateActionHandler());
        ProviderRegistry.getCross().addHandler((ActionProvider) new WallpaperUpdateAction());
        ProviderRegistry.getCross().addEventListener(new LuaNotifyShowListener(this));
        // All initTask calls come before PushTaskStarter is handed to ThreadHelper. As a result,
        // get_push_message, ua_time_send and plugin_update are initialized before the starter
        // registers them by name.
        ProviderRegistry.getTimingNetwork().initTask(new WallpaperUpdateTask());
        ProviderRegistry.getTimingNetwork().initTask(new SprintWallpaperUpdateTask());
        ProviderRegistry.getTimingNetwork().initTask(new GetPushMessageTask());
        ProviderRegistry.getTimingNetwork().initTask(new UaTimerSendTask());
        ProviderRegistry.getTimingNetwork().initTask(new PluginUpdateTask());
        ThreadHelper.getInstance().execute(new PushTaskStarter(this));
    }

    @Override
    public void onTerminate() {
    }
}
