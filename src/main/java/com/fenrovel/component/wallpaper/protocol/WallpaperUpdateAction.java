/*
 * Serves the 'wallpaper_update' card event. For the 'get_content' action it reads the stored
 * update description for the current wallpaper and, once all its files are on disk, builds a map
 * from resource key to the contents of the latest update day not after today. handleAction and
 * getActionMap both go through buildActionMap, and any other action gets a map holding only the
 * event and the action. The data comes from WallpaperUpdateManager, which stores and downloads the
 * descriptions.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.local.WallpaperUpdate;
import com.fenrovel.common.data.simple.local.WallpaperUpdateContent;
import com.fenrovel.common.data.simple.protocol.WallpaperUpdateProtocol;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.TimeUtil;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.planting.utils.ActionConverter;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

/**
 * 该类只是用来实现卡片接口,和其他无关
 */
public class WallpaperUpdateAction implements ActionTask, ActionProvider {

    private final Logger logger = LoggerFactory.getLogger(WallpaperUpdateAction.class);

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.wallpaper_update;
    }

    @Override
    public final IAction handleAction(IActionMap iActionMap) {
        // The request's action name is copied into the reply and decides whether content is built.
        return buildActionMap(iActionMap.getAction());
    }

    /**
     * Result shape: {event, action, content: {resKey: {event, action, content: array, contentNum:
     * size}}}; content is left out when the action differs, when nothing is stored, when downloads
     * are incomplete or when the update list is null.
     */
    private IActionMap buildActionMap(String string) {

        logger.debug("wallpaper_update action {} start", string);

        IActionMap actionMap = ActionCreator.createActionMap();
        actionMap.setEvent(EnumUtil.Event.wallpaper_update.name());
        actionMap.setAction(string);
        if (GET_CONTENT.equals(string)) {

            String id = WallpaperSetting.getWallpaper();
            // Reads the description that UpdateFromServerCallBack stored for the wallpaper id
            // given by WallpaperSetting.
            WallpaperUpdateProtocol protocol = WallpaperUpdateManager.getInstance().readWallpaper(id);

            // Content is built only when every listed file exists locally, so the card is not
            // given files that are still missing.
            if (protocol != null && WallpaperUpdateManager.getInstance().isDownloadFinish(protocol)) {

                List updateList = protocol.getUpdateList();
                if (updateList != null) {
                    Map map = new HashMap();
                    // day starts at 0, so when no update is due yet, only updates whose day is 0
                    // or cannot be parsed are shown.
                    int day = 0;

                    // 找出不晚于今天的最近一次更新日期
                    int todayInt = TimeUtil.getTodayDateInt();
                    Iterator iterator = updateList.iterator();
                    while (iterator.hasNext()) {
                        WallpaperUpdate update = (WallpaperUpdate) iterator.next();
                        int updateDay = StringUtils.parseIntOr(update.getDay(), 0);
                        // Example: today 10 with update days 5, 8 and 12: 12 is skipped as a
                        // future day, and day ends at 8.
                        if (updateDay > todayInt) {
                            logger.debug("update day:{} update_id:{} wallpaper_id:{} not pass", updateDay, update
                                    .getUpdateId(), update.getWallpaperId());
                        } else {
                            logger.debug("update day:{} showDay:{}", updateDay, day);
                            if (updateDay >= day) {
                                day = updateDay;
                            }
                        }
                    }

                    // In the second pass every update with the chosen day contributes, so two
                    // updates on the same day are merged.
                    iterator = updateList.iterator();
                    while (iterator.hasNext()) {
                        WallpaperUpdate update = (WallpaperUpdate) iterator.next();
                        if (day == StringUtils.parseIntOr(update.getDay(), 0)) {
                            Iterator iterator1 = update.getContentList().iterator();
                            while (iterator1.hasNext()) {
                                WallpaperUpdateContent content = (WallpaperUpdateContent) iterator1.next();
                                logger.debug("update list={}, res_key={}", updateList.size(), content.getResKey());
                                // Contents are grouped by resource key, and the array for a key is
                                // created the first time that key appears.
                                IActionArray actionArray = (IActionArray) map.get(content.getResKey());
                                if (actionArray == null) {
                                    actionArray = ActionCreator.createActionArray();
                                    map.put(content.getResKey(), actionArray);
                                }
                                // Rewrites the path on the content's file object before converting
                                // it, so the converted action carries the mapped path.
                                content.getContentFile().setPath(PathHelper.mapPetExtension(content.getContentFile().getPath()));
                                actionArray.add(ActionConverter.toActionMap(content));
                            }
                        }
                    }

                    IActionMap contentMap = ActionCreator.createActionMap();
                    for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                        Map.Entry entry = (Map.Entry) it.next();
                        IActionMap containerMap = ActionCreator.createActionMap();
                        logger.debug("put content={}, contentNum={}", entry.getValue(), ActionCreator
                                .createIntegerAction(((IActionArray) entry.getValue()).size()));
                        containerMap.setEvent(EnumUtil.Event.wallpaper_update.name());
                        containerMap.setAction(string);
                        containerMap.put("content", (IAction) entry.getValue());
                        // contentNum is the number of entries in that key's array.
                        containerMap.put("contentNum", ActionCreator.createIntegerAction(((IActionArray) entry
                                .getValue()).size()));
                        contentMap.put((String) entry.getKey(), containerMap);
                    }
                    // Attached whenever the update list exists; it is an empty map when no update
                    // matches the day.
                    actionMap.put("content", contentMap);
                } else {
                    logger.debug("wallpaper_update action {} list is empty", string);
                }
            } else {
                logger.debug("wallpaper_update action {} not download finish", string);
            }
        }
        logger.debug("wallpaper_update action {} end", string);
        return actionMap;
    }

    /**
     * 请求类型
     */
    private static final String GET_CONTENT = "get_content";

    @Override
    public final IActionMap getActionMap() {
        // Builds the same reply as a get_content request.
        return buildActionMap(GET_CONTENT);
    }

}
