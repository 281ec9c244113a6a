// Replacement server (stand-in for the app's outside server, which can't be had), written from the
// app's client code; started by tests in-process or from the command line (see README.md).
package com.selrorix.stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement for the app's outside server (which can't be had), written from the app's client code
 * (see notes/protocol.md). One HTTP port serves:
 * <ul>
 * <li>GET .../server/, .../download/, .../stat/ : front discovery, answering the address of each;</li>
 * <li>POST .../xmpp : the php-style channel (plain XML, one iq, cookies and token comment);</li>
 * <li>POST .../stat/ : statistics, a framed upload:analysis iq answered with 206;</li>
 * <li>POST .../recognize : the music client's recording, answered with the track recognised;</li>
 * <li>GET .../getmp3Link.php?md5= : the address of a recognised track's mp3;</li>
 * <li>any other POST (e.g. /a/1/) : the java channel, zlib-framed body/rid/sid envelope with stream,
 * register, auth and iq routing;</li>
 * <li>GET .../download/PATH : the files under data/files, with Range;</li>
 * <li>GET .../validatecode.html : the password reset's code picture.</li>
 * </ul>
 * Answers come from the data directory and from what clients stored (Store).
 */
public final class ReplacementServer {
    static final String DOMAIN = "chat.example";
    static final String REGISTER_NS = "jabber:iq:register";
    static final String AUTH_NS = "jabber:iq:auth";
    private static final Set<String> FRONT_TYPES = Set.of("server", "download", "stat");
    private static final Pattern TOKEN = Pattern.compile("^\\s*<!--ov_xmpp_token=([^-]*)-->");

    /** A stream (sid) and the account that authenticated on it; php streams carry their cookies. */
    private static final class Session {
        final boolean php;
        volatile String uid;
        String xmppToken;
        String sessionCookie;

        Session(boolean php) {
            this.php = php;
        }
    }

    private final Catalog data;
    private final Store store;
    private final Methods methods;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    private boolean log;
    private volatile boolean down;

    /** dataDir: stubs/server/data; stateDir: where state.xml is kept, or null to keep it in memory. */
    public ReplacementServer(File dataDir, File stateDir) throws Exception {
        this.data = new Catalog(dataDir);
        this.store = new Store(stateDir);
        for (Bean user : data.users) {
            store.put("user", user.copy());
        }
        for (Bean comment : data.comments) {
            store.put("comment", comment.copy());
        }
        for (Bean follow : data.follows) {
            store.put("follow", follow.copy());
        }
        store.loadState();
        this.methods = new Methods(data, store);
    }

    /** Starts on 127.0.0.1; port 0 takes any free port (see getPort). */
    public void start(int port) throws IOException {
        start("127.0.0.1", port);
    }

    public void start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        // Each answer ends its connection: a connection kept open between a client's requests more
        // than 30 s apart (the JDK server's idle time) went unanswered, the app's client waiting
        // out its own 30 s timeout.
        ex.getResponseHeaders().set("Connection", "close");
        try {
            String path = ex.getRequestURI().getPath();
            String last = path.replaceAll("/+$", "");
            last = last.substring(last.lastIndexOf('/') + 1);
            if (log) {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            }
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.endsWith("/") && FRONT_TYPES.contains(last)) {
                    front(ex, last);
                } else if (path.endsWith("/getmp3Link.php")) {
                    mp3Link(ex);
                } else if (path.contains("/download/")) {
                    file(ex, path.substring(path.indexOf("/download/") + "/download/".length()));
                } else if (path.endsWith("/validatecode.html")) {
                    picture(ex);
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if ("POST".equals(ex.getRequestMethod())) {
                byte[] body = ex.getRequestBody().readAllBytes();
                if (down) {
                    send(ex, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith("/xmpp")) {
                    String xml = new String(body, StandardCharsets.UTF_8);
                    Matcher m = TOKEN.matcher(xml);
                    String reply = channel(ex, xml, true, m.find() ? m.group(1) : "");
                    send(ex, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                } else if ("stat".equals(last)) {
                    stat(ex, body);
                } else if ("recognize".equals(last)) {
                    send(ex, 200, "application/json; charset=utf-8", methods.recognize(body).getBytes(StandardCharsets.UTF_8));
                } else {
                    byte[] plain;
                    try {
                        plain = Framing.decode(body);
                    } catch (IOException e) {
                        send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    String reply = channel(ex, new String(plain, StandardCharsets.UTF_8), false, null);
                    send(ex, 200, "application/octet-stream", Framing.encode(reply.getBytes(StandardCharsets.UTF_8)));
                }
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- front discovery ----

    private void front(HttpExchange ex, String type) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
        String address = "server".equals(type) ? base + "/a/1/" : "download".equals(type) ? base + "/download/" : base + "/a/1/stat/";
        String xml = "<body><n>1</n><timeout>600</timeout><address>" + Bean.esc(address) + "</address></body>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---- java and php channels: the body envelope ----

    private String channel(HttpExchange ex, String xml, boolean php, String token) throws Exception {
        Element body = Bean.parseXml(xml);
        String sid = body.getAttribute("sid");
        if (sid.isEmpty()) {
            if (Bean.child(body, "stream") == null) {
                return "<body condition=\"session\"/>";
            }
            Session s = new Session(php);
            sid = secret();
            if (php) {
                s.xmppToken = secret();
                s.sessionCookie = secret();
                setCookies(ex, s);
            }
            sessions.put(sid, s);
            return "<body sid=\"" + sid + "\" domain=\"" + DOMAIN + "\"><register xmlns=\"" + REGISTER_NS
                    + "\"/><auth xmlns=\"" + AUTH_NS + "\"/></body>";
        }
        Session s = sessions.get(sid);
        if (s == null || s.php != php) {
            return "<body condition=\"session\"/>";
        }
        if (php) {
            setCookies(ex, s);
        }
        List<Element> packets = Bean.children(body, "iq");
        if (packets.isEmpty()) {
            return "<body/>";
        }
        StringBuilder out = new StringBuilder("<body>");
        for (Element iq : packets) {
            String id = Bean.esc(iq.getAttribute("id"));
            Element query = Bean.child(iq, "query");
            String ns = query == null ? "" : query.getAttribute("xmlns");
            if (REGISTER_NS.equals(ns) && !php) {
                String[] account = methods.register(text(query, "imei"), text(query, "channel"));
                out.append("<iq type=\"result\" id=\"").append(id).append("\"><query xmlns=\"").append(REGISTER_NS)
                        .append("\"><uid>").append(account[0]).append("</uid><password>").append(account[1])
                        .append("</password></query></iq>");
            } else if (AUTH_NS.equals(ns)) {
                String uid = text(query, "uid");
                if (methods.auth(uid, text(query, "password"), php)) {
                    s.uid = uid;
                    out.append("<iq type=\"result\" id=\"").append(id).append("\"><query xmlns=\"").append(AUTH_NS)
                            .append("\"><jid>").append(Bean.esc(uid)).append('@').append(DOMAIN).append("</jid><time>")
                            .append(System.currentTimeMillis()).append("</time></query></iq>");
                } else {
                    out.append("<iq type=\"error\" id=\"").append(id).append("\"><query xmlns=\"").append(AUTH_NS)
                            .append("\"/><error code=\"401\">not authorized</error></iq>");
                }
            } else if (s.uid == null) {
                return "<body condition=\"session\"/>";
            } else if (php && !Catalog.md5(s.xmppToken + ":" + s.uid + ":" + s.sessionCookie).equals(token)) {
                out.append(request(null, iq, query, ns));
            } else {
                out.append(request(s.uid, iq, query, ns));
            }
        }
        return out.append("</body>").toString();
    }

    /** The reply to one iq; a null uid means the php token did not match. */
    private String request(String uid, Element iq, Element query, String ns) {
        String to = iq.getAttribute("to");
        String sub = to.contains(".") ? to.substring(0, to.indexOf('.')) : to;
        Element method = query == null ? null : Bean.child(query, "method");
        String name = method == null ? "" : method.getAttribute("name");
        String head = " id=\"" + Bean.esc(iq.getAttribute("id")) + "\" from=\"" + Bean.esc(sub + "." + DOMAIN)
                + "\"><query xmlns=\"" + Bean.esc(ns) + "\"><method name=\"" + Bean.esc(name) + "\"";
        int code;
        String message;
        try {
            if (uid == null) {
                throw new Methods.Refusal(401, "bad token");
            }
            if (log) {
                System.out.println("  " + sub + " " + ns + " " + name + " uid=" + uid);
            }
            String inner = method == null ? null : methods.answer(uid, sub, ns, name, method);
            if (inner != null) {
                return "<iq type=\"result\"" + head + ">" + inner + "</method></query></iq>";
            }
            code = 404;
            message = "unknown method";
        } catch (Methods.Refusal r) {
            code = r.code;
            message = r.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            message = String.valueOf(e);
        }
        return "<iq type=\"error\"" + head + "/></query><error code=\"" + code + "\">" + Bean.esc(message) + "</error></iq>";
    }

    private void setCookies(HttpExchange ex, Session s) {
        ex.getResponseHeaders().add("Set-Cookie", "ov_xmpp_token=" + s.xmppToken + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "SESSID=" + s.sessionCookie + "; Path=/");
    }

    private static String text(Element parent, String tag) {
        Element e = parent == null ? null : Bean.child(parent, tag);
        return e == null ? null : e.getTextContent();
    }

    // ---- statistics ----

    private void stat(HttpExchange ex, byte[] body) throws Exception {
        String xml;
        try {
            xml = new String(Framing.decode(body), StandardCharsets.UTF_8);
        } catch (IOException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Element iq = Bean.parseXml(xml);
        Element query = Bean.child(iq, "query");
        Element method = query == null ? null : Bean.child(query, "method");
        if (method == null || !"upload:analysis".equals(method.getAttribute("name"))) {
            send(ex, 450, "text/plain", new byte[0]);
            return;
        }
        String uid = null;
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith("uid=")) {
                uid = java.net.URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        methods.stat(uid, xml);
        String reply = "<iq type=\"result\" id=\"" + Bean.esc(iq.getAttribute("id")) + "\" from=\"interactive." + DOMAIN
                + "\"><query xmlns=\"jabber:iq:interactive\"><method name=\"upload:analysis\"/></query></iq>";
        send(ex, 206, "application/octet-stream", Framing.encode(reply.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- files ----

    private void file(HttpExchange ex, String relative) throws IOException {
        File root = data.files.getCanonicalFile();
        File f = new File(root, java.net.URLDecoder.decode(relative, StandardCharsets.UTF_8)).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = f.length();
        long start = 0;
        long end = length - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String r = range.substring(6).split(",")[0].trim();
            int dash = r.indexOf('-');
            try {
                if (dash == 0) {
                    start = Math.max(0, length - Long.parseLong(r.substring(1)));
                } else {
                    start = Long.parseLong(r.substring(0, dash));
                    if (dash < r.length() - 1) {
                        end = Math.min(end, Long.parseLong(r.substring(dash + 1)));
                    }
                }
                if (start >= length || start > end) {
                    ex.getResponseHeaders().add("Content-Range", "bytes */" + length);
                    send(ex, 416, "text/plain", new byte[0]);
                    return;
                }
                code = 206;
                ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + length);
            } catch (NumberFormatException e) {
                start = 0;
                end = length - 1;
            }
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        ex.getResponseHeaders().add("Content-Type", type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        long count = end - start + 1;
        ex.sendResponseHeaders(code, count > 0 ? count : -1);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(start);
            byte[] buf = new byte[8192];
            while (count > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                count -= n;
            }
        }
    }

    // ---- the reset page's code picture, and the codes a test or user reads ----

    /** GET .../paper/validatecode.html?userid=U&amp;t=T&amp;random=CODE: CODE drawn as a PNG. */
    private void picture(HttpExchange ex) throws Exception {
        Map<String, String> query = new java.util.HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        send(ex, 200, "image/png", methods.picture(query.get("userid"), query.get("random")));
    }

    /** While down, every request of the channels is answered 503, as a server out of service. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The data's wallpaper takes a new version, as when its designer publishes one (not written to the data). */
    public void setWallpaperVersion(String id, String version) {
        synchronized (store) {
            data.wallpaper(id).set("version", version);
        }
    }

    /**
     * The code last "sent" to a mobile number or mail address (simple:send:sms, simple:find:password)
     * or drawn for a uid: the server sends no SMS or mail, it keeps them (in state.xml with --state).
     */
    public String lastCode(String to) {
        return methods.lastCode(to);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private String secret() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ---- the music recognition's mp3 lookup ----

    /** GET .../getmp3Link.php?md5=KEY: the address of the recognised track's mp3, as plain text. */
    private void mp3Link(HttpExchange ex) throws IOException {
        String md5 = "";
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith("md5=")) {
                md5 = java.net.URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String link = methods.mp3Link(md5, "http://" + (host != null ? host : "127.0.0.1:" + getPort()));
        send(ex, 200, "text/plain; charset=utf-8", link.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Options: --port N (default 8080, 0 = any), --host ADDR (default 127.0.0.1), --data DIR
     * (default stubs/server/data), --state DIR (keep what clients store in DIR/state.xml).
     */
    public static void main(String[] args) throws Exception {
        int port = 8080;
        String host = "127.0.0.1";
        File dataDir = new File("stubs/server/data");
        File stateDir = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
            case "--port": port = Integer.parseInt(args[i + 1]); break;
            case "--host": host = args[i + 1]; break;
            case "--data": dataDir = new File(args[i + 1]); break;
            case "--state": stateDir = new File(args[i + 1]); break;
            default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        ReplacementServer s = new ReplacementServer(dataDir, stateDir);
        s.log = true;
        s.start(host, port);
        System.out.println("Replacement server on http://" + host + ":" + s.getPort()
                + "/ (point the app at it with SharedPreferences server_setting/server_host)");
    }

    // ---- the statistics clients uploaded ----

    /** The upload:analysis iqs stored, oldest first. */
    public List<String> stats() {
        synchronized (store) {
            List<String> list = new java.util.ArrayList<>();
            for (Bean row : store.table("stat")) {
                list.add(row.str("content"));
            }
            return list;
        }
    }
}
