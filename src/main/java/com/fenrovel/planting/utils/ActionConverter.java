/*
 * Converts in both directions between plain Java or JSON data and the plugin's action tree.
 * toActionMap and the recursive toAction turn a DataStorage, maps, lists, JSON objects and arrays,
 * and boxed scalars into IActionMap, IActionArray and scalar actions. toSimpleData walks an action
 * map back through toJavaObject into MapDataObject, ArrayList and string values. On the way back,
 * only map and array actions are told apart by their type code; everything else is treated as a
 * string action.
 */
package com.fenrovel.planting.utils;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.parent.MapDataObject;
import com.fenrovel.common.data.simple.util.OrderedMap;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.card.impl.action.IStringAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionConverter {
    /**
     * Converts the map action recursively through toJavaObject, so the caller gets the
     * MapDataObject built for the top level, typed as DataStorage.
     */
    public static DataStorage toSimpleData(IActionMap ddObject) {
        return (DataStorage) toJavaObject(ddObject);
    }

    @SuppressWarnings("unchecked")
    private static IAction toAction(Object obj) {
        IAction action;
        if (obj == null) {
            action = ActionCreator.createNullAction();
        } else if (obj instanceof String) {
            action = ActionCreator.createStringAction(((String) obj));
        } else if (obj instanceof Integer) {
            action = ActionCreator.createIntegerAction(((Integer) obj));
        } else if (obj instanceof Long) {
            action = ActionCreator.createLongAction(((Long) obj));
        } else if (obj instanceof Boolean) {
            action = ActionCreator.createBooleanAction(((Boolean) obj));
        } else if (obj instanceof Float) {
            // Float has no action of its own; it is widened to double, so 1.5f becomes a double
            // action holding 1.5.
            action = ActionCreator.createDoubleAction(((Float) obj).floatValue());
        } else if (obj instanceof Double) {
            action = ActionCreator.createDoubleAction(((Double) obj));
        } else if (obj instanceof List) {
            IActionArray actionArray = ActionCreator.createActionArray();
            action = actionArray;
            List<Object> list = (List<Object>) obj;
            for (Object o : list) {
                actionArray.add(toAction(o));
            }
        } else if (obj instanceof Map) {
            // Keys are taken as Strings; a non-String key fails with ClassCastException when the
            // loop assigns it.
            IActionMap actionMap = ActionCreator.createActionMap();
            Map<String, Object> map = (Map<String, Object>) obj;
            for (String key : map.keySet()) {
                actionMap.put(key, toAction(map.get(key)));
            }
            action = actionMap;
        } else if (obj instanceof OrderedMap) {
            // Reached only for an OrderedMap that is not also a java.util.Map, since the Map
            // branch is tested first. Keys are visited in the order of the list that keys()
            // returns.
            IActionMap actionMap = ActionCreator.createActionMap();
            OrderedMap orderedMap = (OrderedMap) obj;
            for (String key : (List<String>) orderedMap.keys()) {
                actionMap.put(key, toAction(orderedMap.get(key)));
            }
            action = actionMap;
        } else if (obj instanceof DataStorage) {
            // toActionMap calls back into toAction for each stored value, so nested storages
            // convert recursively.
            action = ActionConverter.toActionMap((DataStorage) obj);
        } else if (obj instanceof JSONObject) {
            JSONObject json = (JSONObject) obj;
            IActionMap actionMap = ActionCreator.createActionMap();
            // Each key is converted through toAction, so nested JSON objects and arrays become
            // nested action maps and arrays.
            Iterator<String> i = json.keys();
            while (i.hasNext()) {
                String key = i.next();
                // A JSON null comes back from opt as JSONObject.NULL, so it is read as a plain null
                // here.
                Object file = json.isNull(key) ? null : json.opt(key);
                actionMap.put(key, toAction(file));
            }
            action = actionMap;
        } else if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            IActionArray actionArray = ActionCreator.createActionArray();
            for (int i = 0; i < array.length(); i++) {
                // Null slots become null actions at the same index, so array positions are
                // preserved.
                actionArray.add(toAction(array.isNull(i) ? null : array.opt(i)));
            }
            action = actionArray;
        } else {
            throw new IllegalArgumentException("Can't initialize DDAction with :" + obj);
        }
        return action;
    }

    @SuppressWarnings("unchecked")
    public static IActionMap toActionMap(DataStorage dataStorage) {
        IActionMap iActionMap = ActionCreator.createActionMap();
        for (String key : (Set<String>) dataStorage.keys()) {
            iActionMap.put(key, toAction(dataStorage.get(key)));
        }
        return iActionMap;
    }

    private static Object toJavaObject(IAction value) {
        Object object = null;
        // type 6 is a map action, type 5 an array action
        if (value.getType() == 6) {
            IActionMap actionMap = (IActionMap) value;
            MapDataObject mapDataObject = new MapDataObject();
            object = mapDataObject;
            String[] keys = actionMap.getKeys();
            int length = keys.length;
            for (int i = 0; i < length; i++) {
                String key = keys[i];
                // Each value is fetched by key and converted recursively, so a nested map action
                // becomes a nested MapDataObject.
                mapDataObject.put(key, toJavaObject(actionMap.getValueByKey(key)));
            }
        } else if (value.getType() == 5) {
            IActionArray actionArray = (IActionArray) value;
            IAction[] values = actionArray.getValues();
            // A null values array converts to a null element rather than an empty list, while an
            // empty values array gives an empty ArrayList.
            if (values == null) {
                object = null;
            } else {
                ArrayList<Object> list = new ArrayList<Object>();
                object = list;
                int length = values.length;
                for (int i = 0; i < length; i++) {
                    IAction ddObject = values[i];
                    list.add(toJavaObject(ddObject));
                }
            }
        } else {
            // any other type is read as a string action
            IStringAction stringAction = (IStringAction) value;
            object = stringAction.getValue();
        }
        return object;
    }

}
