/*
 * Reads and writes DataStorage trees as bean-style XML: a beans root holds one bean, whose
 * property children carry either a value attribute or a nested bean, list, map or list-map
 * element. parseBean walks the document with a single VTD cursor, so every move into a child must
 * be undone with toParent before the search for the next sibling. writeBean emits the same shape
 * through a SegmentPacket, where each appendTag must be matched by closeCurrentTag. Both public
 * entry points swallow errors and return null.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.Identifiable;
import com.fenrovel.common.data.simple.util.DataException;
import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.xml.packet.SegmentPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;
import com.fenrovel.xml.vtd.VTDNavParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class XmlBeanCodec
        extends AbstractDataManager {


    /**
     * Starts and ends with the cursor on a bean element; callers depend on this to continue with
     * toNext or toParent after the call.
     */
    private DataStorage parseBean(VTDNavParser naver)
            throws VTDNavParserException {

        String dataName = naver.getAttribute("name");

        DataStorage obj = newDataInstance(dataName);
        obj.setName2(dataName);

        // A bean with no property children yields an empty object and leaves the cursor where it
        // was.
        if (naver.toFirstChild("property")) {
            do {

                String name = naver.getAttribute("name");

                String value = naver.getAttribute("value");
                // A value attribute wins over any child element; continue inside a do-while still
                // evaluates toNext, so the loop moves on to the next property.
                if (value != null) {
                    obj.put(name, value);
                    continue;
                }
                if (naver.toFirstChild("bean")) {
                    obj.put(name, parseBean(naver));
                    // Returns from the nested bean to this property so the sibling search below
                    // runs at the right level.
                    naver.toParent();
                } else if (naver.toFirstChild("list")) {
                    List<Object> list = new ArrayList<Object>();
                    if (naver.toFirstChild()) {
                        do {
                            String tag = naver.getCurrentTagName();

                            // Only value and bean children are read and other tags are skipped;
                            // for example <value>a</value><x/><bean/> gives a two-element list.
                            if ("value".equals(tag)) {
                                list.add(naver.getText());
                            } else if ("bean".equals(tag)) {
                                list.add(parseBean(naver));
                            }

                        } while (naver.toNext());
                        // Runs only when the list had children, undoing the toFirstChild that
                        // succeeded.
                        naver.toParent();
                    }
                    obj.put(name, list);
                    // Moves from the list element back up to the property.
                    naver.toParent();
                } else if (naver.toFirstChild("map")) {
                    Map<String, Object> map = new HashMap<String, Object>();

                    if (naver.toFirstChild("entry")) {

                        do {
                            String k = naver.getAttribute("key");
                            value = naver.getAttribute("value");
                            // An entry with a value attribute stores that string; an entry with
                            // neither a value nor a bean child is left out of the map.
                            if (value != null) {
                                map.put(k, value);
                                continue;
                            }

                            if (naver.toFirstChild("bean")) {
                                map.put(k, parseBean(naver));
                                naver.toParent();
                            }

                        } while (naver.toNext("entry"));
                        naver.toParent();
                    }

                    obj.put(name, map);
                    naver.toParent();
                } else if (naver.toFirstChild("list-map")) {
                    // Same entry format as map, but OrderedMap keeps the entries in document
                    // order.
                    OrderedMap map = new OrderedMap();

                    if (naver.toFirstChild("entry")) {
                        do {
                            String k = naver.getAttribute("key");
                            value = naver.getAttribute("value");
                            if (value != null) {
                                map.put(k, value);
                                continue;
                            }

                            if (naver.toFirstChild("bean")) {
                                map.put(k, parseBean(naver));
                                naver.toParent();
                            }

                        } while (naver.toNext("entry"));
                        naver.toParent();
                    }
                    obj.put(name, map);
                    naver.toParent();
                }

            } while (naver.toNext("property"));
            // Returns from the last property to the bean, restoring the cursor for the caller.
            naver.toParent();

        }
        return obj;
    }

    /**
     * Appends one bean element for obj and, recursively, everything below it; null values are
     * skipped and produce no property element.
     */
    private void writeBean(SegmentPacket packet, DataStorage obj, Identifiable id)
            throws IQBufferException {

        packet.appendTag("bean");
        packet.appendAttribute("name", obj.getName2());

        for (String key : (Set<String>) obj.keys()) {

            Object v = obj.get(key);
            if (v == null) {
                continue;
            }
            packet.appendTag("property");
            packet.appendAttribute("name", key);

            if (DataStorage.class.isAssignableFrom(v.getClass())) {

                DataStorage d = (DataStorage) v;

                if (d != null) {
                    writeBean(packet, d, id);
                }

            } else if (List.class.isAssignableFrom(v.getClass())) {

                List<Object> list = (List) v;

                packet.appendTag("list");

                for (Object o : list) {

                    if (o == null) {
                        continue;
                    }

                    if (DataStorage.class.isAssignableFrom(o.getClass())) {

                        DataStorage bean = (DataStorage) o;

                        writeBean(packet, bean, id);

                    } else {

                        // List elements that are not DataStorage must be Strings; they are written
                        // as <value> text elements.
                        String value = (String) o;

                        if (value == null) {
                            continue;
                        }

                        if (id != null) {
                            value = id.getId();
                        }

                        packet.appendClosedTextTag("value", value);

                    }
                }

                packet.closeCurrentTag();

            } else if (Map.class.isAssignableFrom(v.getClass())) {

                packet.appendTag("map");

                Map<Object, Object> map = (Map) v;

                for (Object k : map.keySet()) {
                    Object o = map.get(k);

                    // An entry with a null value is still written with only its key attribute, and
                    // reads back as absent from the map.
                    packet.appendTag("entry");
                    packet.appendAttribute("key", (String) k);
                    if (o != null) {
                        if (DataStorage.class.isAssignableFrom(o.getClass())) {
                            DataStorage bean = (DataStorage) o;
                            writeBean(packet, bean, id);
                        } else {
                            packet.appendAttribute("value", (String) (id != null ? id.getId() : o));
                        }
                    }

                    packet.closeCurrentTag();
                }
                packet.closeCurrentTag();

            } else if (OrderedMap.class.isAssignableFrom(v.getClass())) {

                packet.appendTag("list-map");

                OrderedMap map = (OrderedMap) v;

                for (String k : (List<String>) map.keys()) {
                    Object o = map.get(k);

                    packet.appendTag("entry");
                    packet.appendAttribute("key", k);

                    if (o != null) {
                        if (DataStorage.class.isAssignableFrom(o.getClass())) {
                            DataStorage bean = (DataStorage) o;

                            writeBean(packet, bean, id);
                        } else {
                            packet.appendAttribute("value", (String) (id != null ? id.getId() : o));
                        }
                    }

                    packet.closeCurrentTag();
                }
                packet.closeCurrentTag();

            } else {

                // Other scalars are written through String.valueOf as a value attribute, so they
                // read back as strings.
                String value = String.valueOf(v);

                if (id != null) {
                    value = id.getId();
                }

                packet.appendAttribute("value", value);
            }

            // Closes the property element; the final closeCurrentTag below closes the bean.
            packet.closeCurrentTag();

        }

        packet.closeCurrentTag();
    }

    @Override
    public final DataStorage openStorage(String in) {

        DataStorage obj = null;

        try {

            // Any parse or navigation error, including a missing bean child, is swallowed below
            // and yields null.
            VTDNavParser vtd = new VTDNavParser(in);

            // A document whose root is not beans also returns null.
            if (vtd.isMatch("beans")) {

                String nameSpace = vtd.getAttribute("xmlns");
                if (!"http://www.app-config.example/config/beans".endsWith(nameSpace)) {
                    throw new DataException("bad_request");
                }
                // Only the first bean under beans is read; any later ones are ignored.
                if (!vtd.toFirstChild("bean")) {
                    throw new DataException("bad_request");
                }
                obj = parseBean(vtd);
            }

        } catch (Exception e) {
        }

        return obj;
    }

    @Override
    public final String getItemPath(DataStorage source, Identifiable id) {
        String xml = null;
        if (source != null) {
            try {
                // Wraps the single bean in a beans root carrying the namespace and version 1.0.
                SegmentPacket packet = new SegmentPacket("beans");
                packet.appendNameSpace("http://www.app-config.example/config/beans");
                packet.appendAttribute("version", "1.0");

                writeBean(packet, source, id);

                // A failure leaves xml null, so callers get null rather than an exception.
                xml = packet.toXml();
            } catch (Exception e) {

            }
        }
        return xml;
    }
}
