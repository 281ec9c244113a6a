/*
 * Converts between JSON text and DataStorage object trees. openStorage parses the text and walks
 * it with parseObject, which picks a DataStorage class from each object's data_name and asks the
 * new object for the declared type of every key, recursing into nested objects, lists, maps and
 * ordered maps. getItemPath goes the other way: it writes data_name at the root and lets
 * writeObject emit each non-null value according to its runtime type. An error inside a single key
 * is printed and that key is skipped, so a partly bad document still yields an object; only
 * unparsable text or a failure at the root raises DataException.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataFormatType;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.Identifiable;
import com.fenrovel.common.data.simple.parent.MapDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.DataException;
import com.fenrovel.common.data.simple.util.OrderedMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonCodec
        extends AbstractDataManager {

    /**
     * dataClass is supplied for nested values, whose type the parent declared; it is null only for
     * the root call from openStorage, where it must be found from data_name.
     */
    private DataStorage parseObject(JSONObject node, Class dataClass) {
        String dataName = getStringOrNull(node, "data_name");

        if (dataClass == null) {
            // get dataclass
            String className;
            try {
                // data_name is first looked up as a DATA_NAME constant; if that throws, as for an
                // unknown or null name, the name itself is tried as a fully qualified class name.
                className = DATA_NAME.valueOf(dataName).getClassName();
            } catch (Exception e) {
                e.printStackTrace();
                className = dataName;
            }

            try {
                // The class is loaded without being initialized and is accepted only if it is a
                // DataStorage type; otherwise dataClass stays null.
                Class<?> loaded = Class.forName(className, false, JsonCodec.class.getClassLoader());
                if (DataStorage.class.isAssignableFrom(loaded)) {
                    dataClass = loaded;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DataStorage newObj;
        try {
            // A null dataClass throws here, as does a class that cannot be instantiated, and both
            // fall back to a generic MapDataObject.
            newObj = (DataStorage) dataClass.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            newObj = new MapDataObject();
        }
        // The name is kept even when the fallback class is used, so writing the object back emits
        // the same data_name.
        newObj.setName2(dataName);

        for (Iterator<String> iter = node.keys(); iter.hasNext(); ) {

            try {
                String key = iter.next();
                Object v = node.get(key);

                // load type
                Class keyClass = newObj.loadType(key);

                // Keys for which loadType returns null are skipped and never stored.
                if (keyClass == null) {
                    continue;
                }
                if (DataStorage.class.isAssignableFrom(keyClass)) {
                    // If the value is not a JSON object the cast throws, and the catch below drops
                    // just this key.
                    newObj.put(key, parseObject((JSONObject) v, keyClass));
                } else if (List.class.isAssignableFrom(keyClass)) {

                    JSONArray arrays = (JSONArray) v;

                    // Index 0 asks for the list's element type; the map branch uses index 1 for
                    // its value type.
                    keyClass = newObj.loadClass(key, 0);

                    List<Object> list = new ArrayList<Object>();

                    if (DataStorage.class.isAssignableFrom(keyClass)) {
                        for (int i = 0; i < arrays.length(); i++) {
                            list.add(parseObject((JSONObject) arrays.getJSONObject(i), keyClass));
                        }
                    } else {
                        for (int i = 0; i < arrays.length(); i++) {
                            // Elements whose declared type is not DataStorage are read with
                            // getString.
                            list.add(arrays.getString(i));
                        }
                    }

                    newObj.put(key, list);
                } else if (Map.class.isAssignableFrom(keyClass)) {

                    JSONObject mapNode = (JSONObject) v;

                    keyClass = newObj.loadClass(key, 1);

                    Map<String, Object> map = new HashMap<String, Object>();
                    if (DataStorage.class.isAssignableFrom(keyClass)) {
                        for (Iterator<String> it = mapNode.keys(); it.hasNext(); ) {
                            String k = it.next();
                            map.put(k, parseObject((JSONObject) mapNode.getJSONObject(k), keyClass));
                        }
                    } else {
                        for (Iterator<String> it = mapNode.keys(); it.hasNext(); ) {
                            String k = it.next();
                            // Missing or JSON-null map values become null entries rather than
                            // being left out.
                            map.put(k, getStringOrNull(mapNode, k));
                        }
                    }
                    newObj.put(key, map);
                } else if (OrderedMap.class.isAssignableFrom(keyClass)) {

                    // An ordered map is stored as a JSON array of objects, and every key of each
                    // object is added in array order; for example [{"a":"1"},{"b":"2"}] yields key
                    // a, then key b.
                    JSONArray arrays = (JSONArray) v;

                    keyClass = newObj.loadClass(key, 0);

                    OrderedMap orderedMap = new OrderedMap();

                    if (DataStorage.class.isAssignableFrom(keyClass)) {
                        for (int i = 0; i < arrays.length(); i++) {
                            JSONObject mapNode = (JSONObject) arrays.getJSONObject(i);
                            for (Iterator<String> it = mapNode.keys(); it.hasNext(); ) {
                                String k = it.next();
                                orderedMap.put(k, parseObject((JSONObject) mapNode.getJSONObject(k), keyClass));
                            }
                        }
                    } else {
                        for (int i = 0; i < arrays.length(); i++) {
                            JSONObject mapNode = (JSONObject) arrays.getJSONObject(i);
                            for (Iterator<String> it = mapNode.keys(); it.hasNext(); ) {
                                String k = it.next();
                                orderedMap.put(k, getStringOrNull(mapNode, k));
                            }
                        }
                    }
                    newObj.put(key, orderedMap);
                } else {
                    // Any other declared type stores the raw value exactly as org.json returned
                    // it.
                    newObj.put(key, v);
                }
            } catch (Exception e) {
                // Catching per key means one malformed field does not abort the rest of the
                // object.
                e.printStackTrace();
            }
        }

        return newObj;
    }

    /**
     * Returns null for a missing key, for JSON null and when getString fails, so callers never see
     * an exception.
     */
    private static String getStringOrNull(JSONObject node, String key) {
        String rs = null;

        try {
            if (!node.isNull(key)) {
                rs = node.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * Writes every key of item into objNode according to the value's runtime type, passing id
     * unchanged to each nested call.
     */
    private void writeObject(JSONObject objNode, DataStorage item, Identifiable id) {
        for (String key : (Set<String>) item.keys()) {

            try {
                Object v = item.get(key);
                // Null values are omitted, so they read back as absent keys.
                if (v == null) {
                    continue;
                }
                if (DataStorage.class.isAssignableFrom(v.getClass())) {

                    DataStorage ds = (DataStorage) v;
                    if (ds != null) {
                        JSONObject node = new JSONObject();
                        writeObject(node, ds, id);
                        // A nested object that produced no fields is left out entirely, whereas a
                        // map is written even when it is empty.
                        if (node.length() > 0) {
                            objNode.put(key, node);
                        }
                    }
                } else if (List.class.isAssignableFrom(v.getClass())) {

                    List<Object> list = (List) v;

                    JSONArray arrays = new JSONArray();
                    for (Object obj : list) {

                        if (obj == null) {
                            continue;
                        }
                        if (DataStorage.class.isAssignableFrom(obj.getClass())) {
                            JSONObject node = new JSONObject();
                            writeObject(node, (DataStorage) obj, id);
                            if (node.length() > 0) {
                                arrays.put(node);
                            }
                        } else {
                            // Elements that are not DataStorage must be Strings; any other type
                            // throws, and the catch below then drops the whole list key.
                            String value = (String) obj;
                            if (value != null) {
                                if (id != null) {
                                    value = id.getId();
                                }
                                arrays.put(value);
                            }
                        }
                    }
                    // An empty list, or one whose elements were all skipped, is not written and
                    // reads back as absent.
                    if (arrays.length() > 0) {
                        objNode.put(key, arrays);
                    }
                } else if (Map.class.isAssignableFrom(v.getClass())) {

                    JSONObject node = new JSONObject();

                    Map<Object, Object> map = (Map) v;

                    for (Object k : map.keySet()) {
                        Object obj = map.get(k);

                        if (obj == null) {
                            continue;
                        }
                        if (DataStorage.class.isAssignableFrom(obj.getClass())) {
                            JSONObject objData = new JSONObject();
                            writeObject(objData, (DataStorage) obj, id);
                            node.put((String) k, objData);
                        } else {
                            if (id != null) {
                                obj = id.getId();
                            }
                            node.put((String) k, obj);
                        }
                    }
                    objNode.put(key, node);
                } else if (OrderedMap.class.isAssignableFrom(v.getClass())) {

                    OrderedMap orderedMap = (OrderedMap) v;

                    JSONArray arrays = new JSONArray();
                    // Each entry becomes a one-key object in the array, keeping the map's order; a
                    // null value still adds an empty object, so the array has one element per key.
                    for (String k : (List<String>) orderedMap.keys()) {
                        Object obj = orderedMap.get(k);

                        JSONObject node = new JSONObject();
                        if (obj != null) {
                            if (DataStorage.class.isAssignableFrom(obj.getClass())) {
                                JSONObject objData = new JSONObject();
                                writeObject(objData, (DataStorage) obj, id);
                                node.put((String) k, objData);
                            } else {
                                if (id != null) {
                                    obj = id.getId();
                                }
                                node.put((String) k, obj);
                            }
                        }
                        arrays.put(node);
                    }
                    objNode.put(key, arrays);
                } else {
                    // set value
                    String value = String.valueOf(v);
                    if (id != null) {
                        value = id.getId();
                    }
                    // Scalars are written as their String.valueOf text, so numbers and booleans
                    // read back as strings.
                    objNode.put(key, value);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Null text yields null, which openStorage turns into a null result; text that is not a JSON
     * object raises DataException("bad_request").
     */
    private static JSONObject toJsonObject(String jsonStr) {

        JSONObject jsonObj = null;
        try {
            jsonObj = (jsonStr == null ? null : new JSONObject(jsonStr));
        } catch (Exception e) {
            throw new DataException("bad_request", e);
        }

        return jsonObj;
    }

    @Override
    public final DataFormatType getFormatType() {
        return DataFormatType.json;
    }

    @Override
    public final DataStorage openStorage(String in) {

        JSONObject jsonObj = toJsonObject(in);
        return (jsonObj != null ? parseObject(jsonObj, null) : null);
    }

    @Override
    public final String getStoragePath(DataStorage item) {
        // Serializes with a null id, so values are written as stored.
        return getItemPath(item, null);
    }

    @Override
    public final String getItemPath(final DataStorage item, Identifiable id) {
        String json = null;
        if (item != null) {
            try {
                JSONObject rootNode = new JSONObject();

                // data_name is written before the fields so that openStorage can choose the class
                // again when reading.
                rootNode.put("data_name", item.getName2());
                writeObject(rootNode, item, id);
                json = rootNode.toString();
            } catch (Exception e) {
                // Any failure while building the tree is wrapped in DataException; a null item
                // returns null.
                throw new DataException("bad_request", e);
            }
        }
        return json;
    }
}
