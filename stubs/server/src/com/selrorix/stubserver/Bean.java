// Replacement server (stand-in for the app's outside server, which can't be had), written from the
// app's client code; started by tests in-process or from the command line (see README.md).
package com.selrorix.stubserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Replacement server (stand-in for the app's outside server): one object of a beans document, as the
 * app's XmlBeanCodec reads and writes it. A property holds a String, a Bean, a List (of Strings and
 * Beans) or an Entries map. Properties whose name starts with "_" are the server's own and are never
 * sent to a client.
 */
final class Bean {
    static final String NS = "http://www.app-config.example/config/beans";

    /** A map or list-map property: key to String or Bean. */
    static final class Entries extends LinkedHashMap<String, Object> {
        final boolean ordered;

        Entries(boolean ordered) {
            this.ordered = ordered;
        }
    }

    final String name;
    final Map<String, Object> props = new LinkedHashMap<>();

    Bean(String name) {
        this.name = name;
    }

    String str(String key) {
        Object v = props.get(key);
        return v instanceof String ? (String) v : null;
    }

    Bean bean(String key) {
        Object v = props.get(key);
        return v instanceof Bean ? (Bean) v : null;
    }

    @SuppressWarnings("unchecked")
    List<Object> list(String key) {
        Object v = props.get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    Bean set(String key, Object value) {
        if (value == null) {
            props.remove(key);
        } else {
            props.put(key, value);
        }
        return this;
    }

    Bean copy() {
        Bean b = new Bean(name);
        for (Map.Entry<String, Object> e : props.entrySet()) {
            b.props.put(e.getKey(), copyValue(e.getValue()));
        }
        return b;
    }

    private static Object copyValue(Object v) {
        if (v instanceof Bean) {
            return ((Bean) v).copy();
        }
        if (v instanceof Entries) {
            Entries src = (Entries) v;
            Entries m = new Entries(src.ordered);
            for (Map.Entry<String, Object> e : src.entrySet()) {
                m.put(e.getKey(), copyValue(e.getValue()));
            }
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) {
                l.add(copyValue(o));
            }
            return l;
        }
        return v;
    }

    // ---- reading ----

    static Element parseXml(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
    }

    static List<Element> children(Element el, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    static Element child(Element el, String tag) {
        List<Element> list = children(el, tag);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every top-level bean of a beans document. */
    static List<Bean> parseDocument(Element beans) {
        List<Bean> list = new ArrayList<>();
        for (Element b : children(beans, "bean")) {
            list.add(parse(b));
        }
        return list;
    }

    static Bean parse(Element el) {
        Bean b = new Bean(el.getAttribute("name"));
        for (Element p : children(el, "property")) {
            String key = p.getAttribute("name");
            if (p.hasAttribute("value")) {
                b.props.put(key, p.getAttribute("value"));
            } else {
                Element c = child(p, null);
                if (c != null) {
                    b.props.put(key, parseValue(c));
                }
            }
        }
        return b;
    }

    private static Object parseValue(Element c) {
        switch (c.getNodeName()) {
        case "bean":
            return parse(c);
        case "list": {
            List<Object> list = new ArrayList<>();
            for (Element i : children(c, null)) {
                list.add("bean".equals(i.getNodeName()) ? parse(i) : i.getTextContent());
            }
            return list;
        }
        default: {
            Entries m = new Entries("list-map".equals(c.getNodeName()));
            for (Element e : children(c, "entry")) {
                Element b = child(e, "bean");
                m.put(e.getAttribute("key"), b != null ? parse(b) : e.getAttribute("value"));
            }
            return m;
        }
        }
    }

    // ---- writing ----

    static String document(List<Bean> beans, boolean all) {
        StringBuilder sb = new StringBuilder("<beans xmlns=\"").append(NS).append("\" version=\"1.0\">");
        for (Bean b : beans) {
            b.write(sb, all);
        }
        return sb.append("</beans>").toString();
    }

    /** The document a client gets: server-only properties left out. */
    String document() {
        return document(List.of(this), false);
    }

    void write(StringBuilder sb, boolean all) {
        sb.append("<bean name=\"").append(esc(name)).append("\">");
        for (Map.Entry<String, Object> e : props.entrySet()) {
            Object v = e.getValue();
            if (v == null || (!all && e.getKey().startsWith("_"))) {
                continue;
            }
            sb.append("<property name=\"").append(esc(e.getKey())).append('"');
            if (v instanceof String) {
                sb.append(" value=\"").append(esc((String) v)).append("\"/>");
            } else {
                sb.append('>');
                writeValue(sb, v, all);
                sb.append("</property>");
            }
        }
        sb.append("</bean>");
    }

    private static void writeValue(StringBuilder sb, Object v, boolean all) {
        if (v instanceof Bean) {
            ((Bean) v).write(sb, all);
        } else if (v instanceof Entries) {
            Entries m = (Entries) v;
            String tag = m.ordered ? "list-map" : "map";
            sb.append('<').append(tag).append('>');
            for (Map.Entry<String, Object> e : m.entrySet()) {
                sb.append("<entry key=\"").append(esc(e.getKey())).append('"');
                if (e.getValue() instanceof Bean) {
                    sb.append('>');
                    ((Bean) e.getValue()).write(sb, all);
                    sb.append("</entry>");
                } else {
                    sb.append(" value=\"").append(esc(String.valueOf(e.getValue()))).append("\"/>");
                }
            }
            sb.append("</").append(tag).append('>');
        } else if (v instanceof List) {
            sb.append("<list>");
            for (Object o : (List<?>) v) {
                if (o instanceof Bean) {
                    ((Bean) o).write(sb, all);
                } else if (o != null) {
                    sb.append("<value>").append(esc(String.valueOf(o))).append("</value>");
                }
            }
            sb.append("</list>");
        }
    }

    static String esc(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
