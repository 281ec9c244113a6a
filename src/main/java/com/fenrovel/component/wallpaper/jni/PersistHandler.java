/*
 * Stores, reads and deletes persisted data for the persist event in the document store, under the
 * paper_action group and the map's key. set converts the data submap to the store's format and
 * delete writes null for the key; both mark result success on the incoming map. get returns the
 * stored data converted back to an action map, or null when nothing is stored.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.planting.utils.ActionConverter;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class PersistHandler implements ActionProvider {

    private Logger log = LoggerFactory.getLogger(PersistHandler.class);

    @Override
    public EnumUtil.Event getEvent() {
        return EnumUtil.Event.persist;
    }

    @Override
    public IAction handleAction(IActionMap actionMap) {
        try {
            String action = actionMap.getAction();
            String key = actionMap.getString("key", null);
            // data is read for every action, though only set uses it.
            IActionMap data = actionMap.getActionMap("data");
            if ("set".equals(action)) {
                // On set with no data submap this toString throws, so the catch reports result
                // error.
                log.info("======set persist =====" + data.toString());
                ProviderRegistry.getDocument().putData("paper_action", key, ActionConverter.toSimpleData(data));
                actionMap.put("result", ActionCreator.createStringAction("success"));
            } else if ("get".equals(action)) {
                DataStorage dataStorage = ProviderRegistry.getDocument().read("paper_action", key);
                log.info("======get persist key:{}=====" + dataStorage, key);
                if (dataStorage != null) {
                    actionMap = ActionConverter.toActionMap(dataStorage);
                } else {
                    actionMap = null;
                }
            } else if ("delete".equals(action)) {
                ProviderRegistry.getDocument().putData("paper_action", key, null);
                actionMap.put("result", ActionCreator.createStringAction("success"));
            }

        } catch (Exception e) {
            // Any exception is logged and reported as result error on the map held at that point.
            log.warn("", e);
            actionMap.put("result", ActionCreator.createStringAction("error"));
        }

        return actionMap;
    }
}
