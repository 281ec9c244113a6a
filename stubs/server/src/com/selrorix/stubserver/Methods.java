// Replacement server (stand-in for the app's outside server, which can't be had), written from the
// app's client code; started by tests in-process or from the command line (see README.md).
package com.selrorix.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Replacement server: the answers to the app's requests, worked out from the shipped data
 * (Catalog) and what clients stored (Store). A simple request's data is the request bean; the reply
 * is that bean sent back with the fields its callers read filled in. Requests are routed by
 * subdomain, xmlns ("jabber:iq:" + subdomain) and method name.
 */
final class Methods {
    private static final int DAILY_PAGE = 8;
    private static final int PAGE = 20;
    private static final Set<String> CHANGING = Set.of("simple:login", "simple:regist", "simple:user:update",
            "simple:follow", "simple:wallpaper:like", "simple:comment:commit", "simple:comment:praise",
            "simple:letter:send", "simple:letter:list");

    /** A refusal, sent back as an iq of type error with this code and text. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Handler {
        Bean answer(String uid, Bean request) throws Refusal;
    }

    private final Catalog data;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Methods(Catalog data, Store store) {
        this.data = data;
        this.store = store;
        handlers.put("livewallpaper/simple:wallpaper:daily", this::daily);
        handlers.put("livewallpaper/simple:query:wallpaper", this::queryWallpaper);
        handlers.put("livewallpaper/simple:wallpaper:tags", this::tags);
        handlers.put("livewallpaper/simple:wallpaper:simple:list", this::simpleList);
        handlers.put("livewallpaper/simple:wallpaper:like", this::like);
        handlers.put("livewallpaper/simple:query:wallpaper:like", this::queryLike);
        handlers.put("user/simple:login", this::login);
        handlers.put("user/simple:regist", this::regist);
        handlers.put("user/simple:user:update", this::userUpdate);
        handlers.put("user/simple:user:account", this::userAccount);
        handlers.put("user/simple:follow", this::follow);
        handlers.put("user/simple:user:follow", this::userFollow);
        handlers.put("user/simple:user:fans", this::userFans);
        handlers.put("user/simple:find:designer", this::findDesigner);
        handlers.put("comment/simple:comment:commit", this::commentCommit);
        handlers.put("comment/simple:comment:list", this::commentList);
        handlers.put("comment/simple:comment:history", this::commentHistory);
        handlers.put("comment/simple:comment:praise", this::commentPraise);
        handlers.put("letter/simple:letter:send", this::letterSend);
        handlers.put("letter/simple:letter:conversations", this::conversations);
        handlers.put("letter/simple:letter:list", this::letterList);
        handlers.put("push/simple:push", this::push);
        handlers.put("application/simple:panel:list", this::panelList);
        handlers.put("application/simple:panel:operate", this::panelOperate);
        handlers.put("user/simple:send:sms", this::sendSms);
        handlers.put("user/simple:find:password", this::findPassword);
        handlers.put("user/simple:change:password", this::changePassword);
        handlers.put("livewallpaper/simple:wallpaper:update", this::wallpaperUpdate);
        handlers.put("task/simple:cashslide:list", this::cashslideList);
        handlers.put("interactive/simple:update", this::softUpdate);
        handlers.put("interactive/check:update", this::softUpdate);
        handlers.put("livewallpaper/simple:wallpaper:check:update", this::wallpaperCheckUpdate);
        handlers.put("interactive/simple:plugin:update", this::plugins);
        handlers.put("interactive/simple:plugin:query", this::plugins);
        handlers.put("application/simple:notification:list", this::notificationList);
    }

    /** What goes inside the reply's method element, or null when the request is unknown. */
    String answer(String uid, String sub, String ns, String method, Element methodElement) throws Exception {
        if (!("jabber:iq:" + sub).equals(ns)) {
            return null;
        }
        if ("note".equals(sub)) {
            return note(uid, method, methodElement);
        }
        Handler handler = handlers.get(sub + "/" + method);
        if (handler == null) {
            return null;
        }
        Element beans = Bean.child(methodElement, "beans");
        Element bean = beans == null ? null : Bean.child(beans, "bean");
        if (bean == null) {
            throw new Refusal(400, "no data");
        }
        synchronized (store) {
            Bean reply = handler.answer(uid, Bean.parse(bean));
            if (CHANGING.contains(method)) {
                store.save();
            }
            return reply.document();
        }
    }

    // ---- accounts (register and auth of the login handshake) ----

    /**
     * A new device account: {uid, password}. A uid has 8 digits or more: a phone registration
     * names the user by its last 8.
     */
    String[] register(String imei, String channel) throws Exception {
        synchronized (store) {
            String uid = store.nextId("user", "userid", 10000001);
            String password = secret();
            store.put("user", new Bean("user_account_data").set("userid", uid).set("role", "user").set("enable", "1")
                    .set("create_time", now()).set("_auth", password).set("_imei", imei).set("_channel", channel));
            store.save();
            return new String[] { uid, password };
        }
    }

    /**
     * The php channel sends the MD5 of the password. A uid the server does not know (state lost with
     * a restart) is taken on with its password on the java channel.
     */
    boolean auth(String uid, String password, boolean php) throws Exception {
        synchronized (store) {
            if (empty(uid) || empty(password)) {
                return false;
            }
            Bean user = user(uid);
            if (user == null) {
                if (php) {
                    return false;
                }
                store.put("user", new Bean("user_account_data").set("userid", uid).set("role", "user").set("enable", "1")
                        .set("create_time", now()).set("_auth", password));
                store.save();
                return true;
            }
            String auth = user.str("_auth");
            return auth != null && (php ? Catalog.md5(auth) : auth).equals(password);
        }
    }

    void stat(String uid, String content) throws Exception {
        synchronized (store) {
            store.put("stat", new Bean("stat").set("userid", uid).set("time", now()).set("content", content));
            store.save();
        }
    }

    // ---- wallpapers ----

    private Bean daily(String uid, Bean req) {
        long from = num(req.str("from"));
        long to = num(req.str("to"));
        List<Object> list = new ArrayList<>();
        for (Bean d : data.daily) {
            long day = num(d.str("day"));
            Bean w = data.wallpaper(d.str("wallpaper"));
            if ((from > 0 && day <= from) || (to > 0 && day >= to) || w == null) {
                continue;
            }
            list.add(new Bean("wallpaper_daily_data").set("day", d.str("day")).set("sequence", d.str("sequence"))
                    .set("localData", wallpaperView(uid, w)));
            if (list.size() == DAILY_PAGE) {
                break;
            }
        }
        return req.set("list", list);
    }

    private Bean queryWallpaper(String uid, Bean req) {
        List<Object> list = new ArrayList<>();
        for (String id : String.valueOf(req.str("queryIds")).split(",")) {
            Bean w = data.wallpaper(id.trim());
            if (w != null) {
                list.add(wallpaperView(uid, w));
            }
        }
        return req.set("localDataList", list);
    }

    private Bean tags(String uid, Bean req) {
        List<Object> list = new ArrayList<>();
        for (Bean t : data.tags) {
            list.add(t.copy());
        }
        return req.set("resolution_id", data.settings.str("resolution_id")).set("tagList", list);
    }

    /**
     * Type 1: by tag (the wallpaper's search holds "|tag|"), all without a tag; 2: works of userid;
     * 3: liked by userid (or the caller); 4: every designer work. Text is "id,enable,hash;" per
     * wallpaper, paged by index.
     */
    private Bean simpleList(String uid, Bean req) {
        String tags = req.str("tags");
        String userid = req.str("userid");
        String who = empty(userid) ? uid : userid;
        long type = num(req.str("type"));
        List<Bean> found = new ArrayList<>();
        for (Bean w : data.wallpapers) {
            boolean in;
            if (type == 2) {
                in = userid != null && userid.equals(w.str("userid"));
            } else if (type == 3) {
                in = likeRow(who, w.str("id")) != null;
            } else if (type == 4) {
                in = !empty(w.str("userid"));
            } else {
                in = empty(tags) || String.valueOf(w.str("search")).contains("|" + tags + "|");
            }
            if (in) {
                found.add(w);
            }
        }
        int index = (int) num(req.str("index"));
        int end = Math.min(found.size(), index + PAGE);
        StringBuilder text = new StringBuilder();
        for (int i = index; i < end; i++) {
            Bean w = found.get(i);
            text.append(w.str("id")).append(',').append(w.str("enable") == null ? "1" : w.str("enable")).append(',')
                    .append(w.str("hash") == null ? "" : w.str("hash")).append(';');
        }
        boolean more = end < found.size();
        return req.set("wallpaper_simple_text", text.toString()).set("max", String.valueOf(PAGE))
                .set("index", String.valueOf(end)).set("more", more ? "1" : "0");
    }

    private Bean like(String uid, Bean req) {
        List<String> ids = new ArrayList<>();
        if (!empty(req.str("id"))) {
            ids.add(req.str("id"));
        }
        for (Object o : req.list("idList")) {
            if (o instanceof String) {
                ids.add((String) o);
            }
        }
        boolean like = "1".equals(req.str("like"));
        for (String id : ids) {
            Bean row = likeRow(uid, id);
            if (like && row == null && data.wallpaper(id) != null) {
                store.put("like", new Bean("like").set("userid", uid).set("wallpaper", id).set("time", now()));
            } else if (!like && row != null) {
                store.table("like").remove(row);
            }
        }
        return req;
    }

    private Bean queryLike(String uid, Bean req) {
        String who = empty(req.str("userid")) ? uid : req.str("userid");
        List<Object> list = new ArrayList<>();
        List<Bean> rows = new ArrayList<>(store.table("like"));
        rows.sort(byNum("time").reversed());
        for (Bean row : rows) {
            Bean w = data.wallpaper(row.str("wallpaper"));
            if (who.equals(row.str("userid")) && w != null) {
                list.add(wallpaperView(uid, w));
            }
        }
        return req.set("list", list);
    }

    private Bean wallpaperView(String uid, Bean w) {
        String id = w.str("id");
        int likes = 0;
        int comments = 0;
        for (Bean row : store.table("like")) {
            likes += id.equals(row.str("wallpaper")) ? 1 : 0;
        }
        for (Bean c : store.table("comment")) {
            Bean topic = c.bean("topic");
            comments += topic != null && id.equals(topic.str("id")) && !"comment".equals(topic.str("type")) ? 1 : 0;
        }
        // As the app reads them: "liked" is how many like it, "like" whether the caller does.
        return w.copy().set("liked", String.valueOf(num(w.str("liked")) + likes))
                .set("like", likeRow(uid, id) != null ? "1" : "0")
                .set("comment_count", String.valueOf(num(w.str("comment_count")) + comments));
    }

    private Bean likeRow(String uid, String wallpaperId) {
        for (Bean row : store.table("like")) {
            if (String.valueOf(uid).equals(row.str("userid")) && String.valueOf(wallpaperId).equals(row.str("wallpaper"))) {
                return row;
            }
        }
        return null;
    }

    // ---- users ----

    private Bean login(String uid, Bean req) {
        String username = req.str("username");
        String password = req.str("password");
        req.set("password", null);
        Bean user = username == null ? null : store.find("user", "username", username);
        if (user == null) {
            return req.set("code", "username_not_exist");
        }
        if (password == null || !password.equals(user.str("_password"))) {
            return req.set("code", "failure");
        }
        if (user.str("_auth") == null) {
            user.set("_auth", secret());
        }
        return req.set("code", "success").set("server_userid", user.str("userid")).set("server_pwd", user.str("_auth"))
                .set("userAccountData", userView(uid, user));
    }

    /** Gives the caller's account a user name and password for simple:login. */
    private Bean regist(String uid, Bean req) {
        String username = req.str("username");
        String password = req.str("password");
        req.set("password", null);
        Bean other = username == null ? null : store.find("user", "username", username);
        if (empty(username) || empty(password)) {
            return req.set("code", "failure");
        }
        if (other != null && !uid.equals(other.str("userid"))) {
            return req.set("code", "username_has_exist");
        }
        Bean code = code("regist", username, req.str("check"));
        if ("mobile".equals(req.str("type")) && code == null) {
            return req.set("code", "check_code_invalid");
        }
        store.table("code").remove(code);
        user(uid).set("username", username).set("_password", password);
        return req.set("code", "success");
    }

    private Bean userUpdate(String uid, Bean req) {
        Bean me = user(uid);
        String password = req.str("password");
        String old = req.str("old_password");
        req.set("password", null).set("old_password", null);
        if (!empty(password)) {
            if (me.str("_password") != null && !me.str("_password").equals(old)) {
                return req.set("code", "old_password_not_right");
            }
            me.set("_password", password);
        }
        for (String key : new String[] { "nickname", "gender", "introduce" }) {
            if (req.str(key) != null) {
                me.set(key, req.str(key));
            }
        }
        return req.set("code", "success");
    }

    private Bean userAccount(String uid, Bean req) {
        Bean user = user(empty(req.str("userid")) ? uid : req.str("userid"));
        return req.set("userAccountData", user == null ? null : userView(uid, user));
    }

    private Bean follow(String uid, Bean req) {
        String target = req.str("userid");
        if (user(target) == null || target.equals(uid)) {
            return req.set("code", "failure");
        }
        Bean row = followRow(uid, target);
        if ("unfollow".equals(req.str("type"))) {
            store.table("follow").remove(row);
        } else if (row == null) {
            store.put("follow", new Bean("follow").set("userid", uid).set("target", target).set("time", now()));
        }
        return req.set("code", "success");
    }

    private Bean userFollow(String uid, Bean req) {
        String who = empty(req.str("userid")) ? uid : req.str("userid");
        List<Object> list = new ArrayList<>();
        for (Bean row : store.table("follow")) {
            Bean user = user(row.str("target"));
            if (who.equals(row.str("userid")) && user != null) {
                list.add(userView(uid, user));
            }
        }
        return req.set("list", list);
    }

    private Bean userFans(String uid, Bean req) {
        String who = empty(req.str("userid")) ? uid : req.str("userid");
        List<Object> list = new ArrayList<>();
        for (Bean row : store.table("follow")) {
            Bean user = user(row.str("userid"));
            if (who.equals(row.str("target")) && user != null) {
                list.add(userView(uid, user));
            }
        }
        return req.set("list", list);
    }

    private Bean findDesigner(String uid, Bean req) {
        List<Object> list = new ArrayList<>();
        for (Bean user : store.table("user")) {
            if ("1".equals(user.str("role"))) {
                list.add(userView(uid, user));
            }
        }
        return req.set("list", list);
    }

    private Bean user(String uid) {
        return store.find("user", "userid", uid);
    }

    private Bean followRow(String uid, String target) {
        for (Bean row : store.table("follow")) {
            if (uid.equals(row.str("userid")) && target.equals(row.str("target"))) {
                return row;
            }
        }
        return null;
    }

    /** The account as others see it, with counts from the stored follows, likes and the works. */
    private Bean userView(String viewer, Bean user) {
        String id = user.str("userid");
        int follows = 0;
        int fans = 0;
        int works = 0;
        int liked = 0;
        boolean followed = false;
        for (Bean row : store.table("follow")) {
            follows += id.equals(row.str("userid")) ? 1 : 0;
            if (id.equals(row.str("target"))) {
                fans++;
                followed |= String.valueOf(viewer).equals(row.str("userid"));
            }
        }
        for (Bean w : data.wallpapers) {
            works += id.equals(w.str("userid")) ? 1 : 0;
        }
        for (Bean row : store.table("like")) {
            liked += id.equals(row.str("userid")) ? 1 : 0;
        }
        Bean view = user.copy().set("follow_num", String.valueOf(follows)).set("fans_num", String.valueOf(fans))
                .set("works_num", String.valueOf(works)).set("liked_num", String.valueOf(liked))
                .set("followed", followed ? "1" : "0");
        if (view.bean("portrait") == null && data.settings.bean("default_portrait") != null) {
            view.set("portrait", data.settings.bean("default_portrait").copy());
        }
        return view;
    }

    private static String displayName(Bean user) {
        if (user == null) {
            return null;
        }
        if (!empty(user.str("nickname"))) {
            return user.str("nickname");
        }
        return !empty(user.str("username")) ? user.str("username") : "user" + user.str("userid");
    }

    // ---- comments ----

    /**
     * A topic of type "comment" naming a stored comment is a reply: it is filed under that comment's
     * topic with parent_name set. A wallpaper topic gets the wallpaper's thumbnail.
     */
    private Bean commentCommit(String uid, Bean req) {
        Bean comment = req.bean("comment");
        if (comment == null || empty(comment.str("content"))) {
            return req.set("result", "0");
        }
        Bean topic = comment.bean("topic") == null ? new Bean("comment_topic") : comment.bean("topic").copy();
        Bean stored = new Bean("comment_data");
        Bean parent = "comment".equals(topic.str("type")) ? store.find("comment", "id", topic.str("id")) : null;
        if (parent != null && parent.bean("topic") != null) {
            topic = parent.bean("topic").copy();
            stored.set("parent_name", parent.str("name")).set("_parent_uid", parent.str("uid"));
        } else {
            Bean w = data.wallpaper(topic.str("id"));
            if (w != null && topic.bean("thumbnail") == null && w.bean("thumbnail") != null) {
                topic.set("thumbnail", w.bean("thumbnail").copy());
            }
        }
        String id = store.nextId("comment", "id", 10001);
        String time = now();
        Bean me = user(uid);
        stored.set("topic", topic).set("content", comment.str("content")).set("praiseCount", "0")
                .set("name", displayName(me)).set("time", time).set("id", id).set("uid", uid)
                .set("role", commentRole(me));
        store.put("comment", stored);
        return req.set("comment", commentView(stored)).set("result", "1").set("id", id).set("time", time);
    }

    /** Comments on a topic id, newest first, a page older than lastTime ("0": from the newest). */
    private Bean commentList(String uid, Bean req) {
        String id = req.bean("topic") == null ? null : req.bean("topic").str("id");
        List<Bean> found = new ArrayList<>();
        for (Bean c : store.table("comment")) {
            if (c.bean("topic") != null && String.valueOf(id).equals(c.bean("topic").str("id"))) {
                found.add(c);
            }
        }
        List<Object> page = page(found, req.str("lastTime"));
        return req.set("comments", page).set("lastTime", lastTime(page, req.str("lastTime")));
    }

    /** "send": the caller's comments; "receive": replies to them and comments on the caller's works. */
    private Bean commentHistory(String uid, Bean req) {
        boolean sent = "send".equals(req.str("type"));
        List<Bean> found = new ArrayList<>();
        for (Bean c : store.table("comment")) {
            Bean topic = c.bean("topic");
            Bean w = topic == null ? null : data.wallpaper(topic.str("id"));
            boolean mine = uid.equals(c.str("uid"));
            boolean toMe = !mine && (uid.equals(c.str("_parent_uid")) || (w != null && uid.equals(w.str("userid"))));
            if (sent ? mine : toMe) {
                found.add(c);
            }
        }
        List<Object> page = page(found, req.str("time"));
        return req.set("comments", page).set("time", lastTime(page, req.str("time")))
                .set("total", String.valueOf(found.size()));
    }

    private Bean commentPraise(String uid, Bean req) {
        String id = req.bean("topic") == null ? null : req.bean("topic").str("id");
        Bean comment = store.find("comment", "id", id);
        for (Bean row : store.table("praise")) {
            if (uid.equals(row.str("userid")) && String.valueOf(id).equals(row.str("comment"))) {
                comment = null;
            }
        }
        if (comment == null) {
            return req.set("result", "0");
        }
        store.put("praise", new Bean("praise").set("userid", uid).set("comment", id).set("time", now()));
        comment.set("praiseCount", String.valueOf(num(comment.str("praiseCount")) + 1));
        return req.set("result", "1");
    }

    private List<Object> page(List<Bean> comments, String before) {
        long limit = num(before);
        comments.sort(byNum("time").reversed());
        List<Object> page = new ArrayList<>();
        for (Bean c : comments) {
            if ((limit <= 0 || num(c.str("time")) < limit) && page.size() < PAGE) {
                page.add(commentView(c));
            }
        }
        return page;
    }

    private static String lastTime(List<Object> page, String before) {
        return page.isEmpty() ? before : ((Bean) page.get(page.size() - 1)).str("time");
    }

    /** The stored comment with its author's current name, role and portrait, its topic with the wallpaper's thumbnail. */
    private Bean commentView(Bean c) {
        Bean view = c.copy();
        Bean topic = view.bean("topic");
        Bean w = topic == null ? null : data.wallpaper(topic.str("id"));
        if (w != null && topic.bean("thumbnail") == null && w.bean("thumbnail") != null) {
            topic.set("thumbnail", w.bean("thumbnail").copy());
        }
        Bean author = user(c.str("uid"));
        if (author != null) {
            Bean a = userView(null, author);
            view.set("name", displayName(author)).set("role", commentRole(a)).set("portrait", a.bean("portrait"));
        }
        return view;
    }

    // ---- letters ----

    private static String conversation(String a, String b) {
        return a.compareTo(b) <= 0 ? a + "-" + b : b + "-" + a;
    }

    private Bean letterSend(String uid, Bean req) throws Refusal {
        Bean letter = req.bean("letter");
        String to = letter == null ? null : letter.str("receiverID");
        if (letter == null || empty(letter.str("content"))) {
            throw new Refusal(400, "no letter");
        }
        if (user(to) == null || to.equals(uid)) {
            throw new Refusal(404, "unknown receiver");
        }
        Bean stored = new Bean("letter_data").set("id", store.nextId("letter", "id", 1)).set("senderID", uid)
                .set("receiverID", to).set("content", letter.str("content")).set("time", now())
                .set("_conversation", conversation(uid, to)).set("_read", "0");
        store.put("letter", stored);
        return req.set("letter", stored.copy());
    }

    /** One entry per conversation of the caller, newest first; updateNum counts unread letters. */
    private Bean conversations(String uid, Bean req) {
        Map<String, Bean> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (Bean l : store.table("letter")) {
            if (uid.equals(l.str("senderID")) || uid.equals(l.str("receiverID"))) {
                String c = l.str("_conversation");
                last.remove(c);
                last.put(c, l);
                unread.merge(c, uid.equals(l.str("receiverID")) && "0".equals(l.str("_read")) ? 1 : 0, Integer::sum);
            }
        }
        List<Bean> lasts = new ArrayList<>(last.values());
        java.util.Collections.reverse(lasts);
        List<Object> list = new ArrayList<>();
        for (Bean l : lasts) {
            String c = l.str("_conversation");
            list.add(new Bean("letter_conversation").set("id", c).set("sender", linkman(l.str("senderID")))
                    .set("receiver", linkman(l.str("receiverID"))).set("updateNum", String.valueOf(unread.get(c))));
        }
        return req.set("conversations", list);
    }

    /** A page of letters older than time ("0": the newest), newest first; marks them read. */
    private Bean letterList(String uid, Bean req) {
        String c = req.str("conversationID");
        long before = num(req.str("time"));
        List<Bean> found = new ArrayList<>();
        for (Bean l : store.table("letter")) {
            boolean mine = uid.equals(l.str("senderID")) || uid.equals(l.str("receiverID"));
            if (mine && String.valueOf(c).equals(l.str("_conversation"))
                    && (before <= 0 || num(l.str("time")) < before)) {
                found.add(l);
            }
        }
        List<Object> page = new ArrayList<>();
        for (Bean l : found.subList(Math.max(0, found.size() - PAGE), found.size())) {
            if (uid.equals(l.str("receiverID"))) {
                l.set("_read", "1");
            }
            page.add(0, l.copy());
        }
        return req.set("letters", page).set("time", page.isEmpty() ? req.str("time") : ((Bean) page.get(page.size() - 1)).str("time"));
    }

    private Bean linkman(String uid) {
        Bean user = user(uid);
        Bean view = user == null ? null : userView(null, user);
        return new Bean("letter_linkman").set("id", uid).set("name", displayName(user))
                .set("portrait", view == null ? null : view.bean("portrait"));
    }

    // ---- push ----

    /**
     * Types whose newest time on the server is later than the time the client sent for them: the
     * ones listed in settings, plus local_comment (comments to the caller), local_private_message
     * (letters to the caller), local_designer_works_type (works of designers the caller follows) and
     * notification (the newest of the server's notifications).
     */
    private Bean push(String uid, Bean req) {
        Map<String, Long> known = new HashMap<>();
        for (Object o : req.list("pushMessageDataList")) {
            if (o instanceof Bean) {
                known.put(((Bean) o).str("type"), num(((Bean) o).str("time")));
            }
        }
        Map<String, Long> newest = new LinkedHashMap<>();
        for (Object o : data.settings.list("push")) {
            if (o instanceof Bean) {
                newest.put(((Bean) o).str("type"), num(((Bean) o).str("time")));
            }
        }
        long comment = 0;
        for (Object o : commentHistory(uid, new Bean("q").set("type", "receive")).list("comments")) {
            comment = Math.max(comment, num(((Bean) o).str("time")));
        }
        long letter = 0;
        for (Bean l : store.table("letter")) {
            letter = uid.equals(l.str("receiverID")) ? Math.max(letter, num(l.str("time"))) : letter;
        }
        long works = 0;
        for (Bean w : data.wallpapers) {
            works = w.str("userid") != null && followRow(uid, w.str("userid")) != null ? Math.max(works, num(w.str("time"))) : works;
        }
        newest.put("local_comment", comment);
        newest.put("local_private_message", letter);
        newest.put("local_designer_works_type", works);
        newest.put("notification", newestNotification());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : newest.entrySet()) {
            if (e.getValue() > 0 && e.getValue() > known.getOrDefault(e.getKey(), 0L)) {
                list.add(new Bean("push_message_data").set("type", e.getKey()).set("time", String.valueOf(e.getValue())));
            }
        }
        return req.set("pushMessageDataList", list).set("frequency", data.settings.str("push_frequency"))
                .set("enabled", data.settings.str("push_enabled"));
    }

    // ---- notes (feedback): not a simple protocol, plain item elements ----

    private String note(String uid, String method, Element m) throws Exception {
        synchronized (store) {
            if ("send:note".equals(method)) {
                Element item = Bean.child(m, "item");
                if (item == null) {
                    throw new Refusal(400, "no item");
                }
                String id = store.nextId("note", "id", 1);
                String time = now();
                store.put("note", new Bean("note").set("id", id).set("userid", uid).set("message", item.getAttribute("message"))
                        .set("isOfficial", "false").set("time", time));
                store.save();
                return "<item id=\"" + id + "\" time=\"" + time + "\"/>";
            }
            if ("get:note".equals(method)) {
                Element item = Bean.child(m, "item");
                long after = item == null ? 0 : num(item.getAttribute("id"));
                answerNotes(uid);
                StringBuilder sb = new StringBuilder("<items>");
                for (Bean n : store.table("note")) {
                    if (uid.equals(n.str("userid")) && num(n.str("id")) > after) {
                        sb.append("<item id=\"").append(n.str("id")).append("\" message=\"").append(Bean.esc(n.str("message")))
                                .append("\" isOfficial=\"").append(n.str("isOfficial")).append("\" time=\"")
                                .append(n.str("time")).append("\"/>");
                    }
                }
                return sb.append("</items>").toString();
            }
            return null;
        }
    }

    // ---- the server's notifications ----

    /** The notifications newer than the time the client sent ("" or none: all), and the newest time. */
    private Bean notificationList(String uid, Bean req) {
        long after = num(req.str("time"));
        List<Object> list = new ArrayList<>();
        for (Bean n : data.notifications) {
            if (num(n.str("_time")) > after) {
                list.add(n.copy());
            }
        }
        long newest = newestNotification();
        return req.set("notificationList", list).set("time", String.valueOf(Math.max(after, newest)));
    }

    private long newestNotification() {
        long newest = 0;
        for (Bean n : data.notifications) {
            newest = Math.max(newest, num(n.str("_time")));
        }
        return newest;
    }

    // ---- update checks and the answers to notes ----

    /**
     * The client's notes are answered (the settings' note_reply, as an official note) when it next
     * asks for notes, as an official answers after the notes came in: an answer's id is above every
     * note sent before it, which is what the client asks for ("ids above my newest sent note").
     */
    private void answerNotes(String uid) throws Exception {
        if (empty(data.settings.str("note_reply"))) {
            return;
        }
        List<Bean> unanswered = new ArrayList<>();
        for (Bean n : store.table("note")) {
            if (uid.equals(n.str("userid")) && "false".equals(n.str("isOfficial")) && n.str("_answered") == null) {
                unanswered.add(n);
            }
        }
        for (Bean n : unanswered) {
            n.set("_answered", "1");
            store.put("note", new Bean("note").set("id", store.nextId("note", "id", 1)).set("userid", uid)
                    .set("message", data.settings.str("note_reply")).set("isOfficial", "true").set("time", now()));
        }
        if (!unanswered.isEmpty()) {
            store.save();
        }
    }

    /**
     * simple:update: the newest release of the data above the client's version ("soft") is offered
     * with its type (optional or force), text and file; a client at or above every release gets
     * type none.
     */
    private Bean softUpdate(String uid, Bean req) {
        Bean soft = req.bean("updateSoftData") == null ? new Bean("update_soft") : req.bean("updateSoftData");
        Bean newest = null;
        for (Bean r : data.releases) {
            if (newerVersion(r.str("soft"), soft.str("soft"))
                    && (newest == null || newerVersion(r.str("soft"), newest.str("soft")))) {
                newest = r;
            }
        }
        if (newest == null) {
            return req.set("updateSoftData", soft.set("type", "none"));
        }
        return req.set("updateSoftData", soft.set("type", newest.str("type")).set("describe", newest.str("describe"))
                .set("url", newest.str("url")).set("link", newest.str("link")));
    }

    /** The wallpapers of the client's id-to-version map whose version in the data is newer. */
    private Bean wallpaperCheckUpdate(String uid, Bean req) {
        List<Object> list = new ArrayList<>();
        Object map = req.props.get("map");
        if (map instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map).entrySet()) {
                Bean w = data.wallpaper(String.valueOf(e.getKey()));
                if (w != null && newerVersion(w.str("version"), String.valueOf(e.getValue()))) {
                    list.add(wallpaperView(uid, w));
                }
            }
        }
        return req.set("localDataList", list);
    }

    /** Whether dotted version a is above b, part by part ("1.1" above "1.0.9"); a missing part is 0. */
    private static boolean newerVersion(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? num(x[i]) : 0;
            long q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    // ---- wallpaper updates, music recognition ----

    /** The updates of the asked wallpaper, from the data. */
    private Bean wallpaperUpdate(String uid, Bean req) {
        List<Object> list = new ArrayList<>();
        for (Bean u : data.wallpaperUpdates) {
            if (u.str("wallpaper_id") != null && u.str("wallpaper_id").equals(req.str("wallpaper_id"))) {
                list.add(u.copy());
            }
        }
        return req.set("updateList", list);
    }

    /**
     * The music client's recording (8 kHz mono 16-bit little-endian PCM): the track whose tone holds
     * more than half of its energy, as the JSON array the client parses (errorcode 0 and the track),
     * else no result (errorcode 10002).
     */
    String recognize(byte[] pcm) {
        int n = pcm.length / 2;
        double energy = 0;
        double[] samples = new double[n];
        for (int i = 0; i < n; i++) {
            samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            energy += samples[i] * samples[i];
        }
        Bean best = null;
        double bestShare = 0.5;
        for (Bean track : data.music) {
            // Goertzel: the power of the track's tone in the recording, against all of its energy.
            double w = 2 * Math.PI * num(track.str("tone")) / 8000;
            double s1 = 0, s2 = 0;
            for (double x : samples) {
                double s0 = x + 2 * Math.cos(w) * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            double power = s1 * s1 + s2 * s2 - 2 * Math.cos(w) * s1 * s2;
            double share = energy > 0 ? power / (energy * n / 2) : 0;
            if (share > bestShare) {
                best = track;
                bestShare = share;
            }
        }
        if (best == null) {
            return "[{\"errorcode\":10002,\"error\":\"no result\"}]";
        }
        return "[{\"errorcode\":0,\"id\":" + num(best.str("id")) + ",\"name\":" + json(best.str("name"))
                + ",\"artist_name\":" + json(best.str("artist_name")) + ",\"album\":" + json(best.str("album"))
                + ",\"image\":" + json(best.bean("mp3").str("hash")) + ",\"duration\":" + num(best.str("duration"))
                + ",\"play_offset\":0}]";
    }

    /** The address of the mp3 of the track with the given key (its "image"), or "" if none has it. */
    String mp3Link(String md5, String base) {
        for (Bean track : data.music) {
            Bean mp3 = track.bean("mp3");
            if (mp3 != null && mp3.str("hash") != null && mp3.str("hash").equals(md5)) {
                return base + "/download/" + mp3.str("path");
            }
        }
        return "";
    }

    private static String json(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : String.valueOf(s).toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c < 0x20 ? ' ' : c);
        }
        return sb.append('"').toString();
    }

    // ---- helpers ----

    private static Comparator<Bean> byNum(String key) {
        return Comparator.comparingLong(b -> num(b.str(key)));
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private String secret() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ---- the lock screen's control panel (simple:panel:list, simple:panel:operate) ----

    /**
     * The panel's entries of data/panel.xml (bean panel; a folder, directory "1", carries its
     * entries in its list) and its tips (bean tips_data).
     */
    private Bean panelList(String uid, Bean req) {
        List<Object> list = new ArrayList<>();
        Bean tips = new Bean("tips_data");
        for (Bean b : data.panel) {
            if ("tips_data".equals(b.name)) {
                tips = b.copy();
            } else {
                list.add(b.copy());
            }
        }
        return req.set("panelList", list).set("tipsData", tips);
    }

    /** A caller's act on a panel entry (its id) or tool (its name), kept with its time. */
    private Bean panelOperate(String uid, Bean req) throws Refusal {
        store.put("panel_operate", new Bean("panel_operate").set("userid", uid).set("item", req.str("id"))
                .set("name", req.str("name")).set("operate", req.str("operate")).set("time", now()));
        try {
            store.save();
        } catch (java.io.IOException e) {
            throw new Refusal(500, "state not saved");
        }
        return req;
    }

    // ---- codes sent by SMS or mail, the reset picture, password reset, roles in comments ----

    /**
     * The server can't send an SMS or a mail: a code "sent" is kept in the store's code table (so
     * in state.xml too), under its purpose and the number, address or uid it went to (lastCode).
     */
    private String sendCode(String purpose, String to) throws Refusal {
        String check = String.format("%06d", random.nextInt(1000000));
        keepCode(purpose, to, check);
        return check;
    }

    private void keepCode(String purpose, String to, String check) throws Refusal {
        store.put("code", new Bean("code").set("id", purpose + ":" + to).set("to", to).set("check", check).set("time", now()));
        save();
    }

    private void save() throws Refusal {
        try {
            store.save();
        } catch (java.io.IOException e) {
            throw new Refusal(500, String.valueOf(e));
        }
    }

    /** The code kept for the purpose and address if check is it (in any case), else null. */
    private Bean code(String purpose, String to, String check) {
        Bean code = store.find("code", "id", purpose + ":" + to);
        return code != null && check != null && check.equalsIgnoreCase(code.str("check")) ? code : null;
    }

    /** The code last sent to a number, mail address or uid, or null. */
    String lastCode(String to) {
        synchronized (store) {
            Bean last = null;
            for (Bean code : store.table("code")) {
                if (String.valueOf(to).equals(code.str("to")) && (last == null || num(code.str("time")) >= num(last.str("time")))) {
                    last = code;
                }
            }
            return last == null ? null : last.str("check");
        }
    }

    /**
     * Type "regist": the code simple:regist of that number checks, sent back in check too (the
     * client reads it).
     */
    private Bean sendSms(String uid, Bean req) throws Refusal {
        String mobile = req.str("mobile");
        if (mobile == null || !mobile.matches("[0-9]{11}")) {
            return req.set("code", "mobile_not_right");
        }
        if ("regist".equals(req.str("type")) && store.find("user", "username", mobile) != null) {
            return req.set("code", "mobile_exist");
        }
        return req.set("check", sendCode(String.valueOf(req.str("type")), mobile)).set("code", "success");
    }

    /**
     * Step 1 of a reset: validateCode is the code of the last picture drawn for the caller. A mobile
     * number gets an SMS code, sent back in check with the account's userid (the next steps read
     * both); a mail address gets a mail.
     */
    private Bean findPassword(String uid, Bean req) throws Refusal {
        String username = req.str("username");
        if (code("picture", uid, req.str("validateCode")) == null) {
            return req.set("code", "check_not_right");
        }
        Bean user = username == null ? null : store.find("user", "username", username);
        if (user == null) {
            return req.set("code", "username_not_exist");
        }
        String check = sendCode("reset", username);
        return req.set("code", "success").set("userid", user.str("userid"))
                .set("check", "mobile".equals(req.str("type")) ? check : null);
    }

    /** The last step of a phone reset: the SMS code of simple:find:password sets the new password. */
    private Bean changePassword(String uid, Bean req) throws Refusal {
        String username = req.str("username");
        String password = req.str("password");
        req.set("password", null);
        Bean user = username == null ? null : store.find("user", "username", username);
        Bean code = code("reset", username, req.str("check"));
        if (user == null) {
            return req.set("code", "username_not_exist");
        }
        if (empty(password) || code == null) {
            return req.set("code", "check_code_invalid");
        }
        user.set("_password", password);
        store.table("code").remove(code);
        save();
        return req.set("code", "success");
    }

    /** The reset page's picture: the code the client chose (random) drawn for userid, a PNG. */
    byte[] picture(String userid, String code) throws Exception {
        synchronized (store) {
            keepCode("picture", userid, code);
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 44, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new java.awt.Color(0x1A3C8C));
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 28));
        g.drawString(String.valueOf(code), 12, 32);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A comment names a designer author "designer" (ReceivedCommentAdapter), an account "1". */
    private static String commentRole(Bean user) {
        return user == null ? null : "1".equals(user.str("role")) ? "designer" : user.str("role");
    }

    // ---- cash-slide offers ----

    /** The offers of cashslide.xml: each one's image, parameters (the offer page's data) and reward. */
    private Bean cashslideList(String uid, Bean req) {
        List<Object> list = new ArrayList<>();
        for (Bean offer : data.cashslides) {
            list.add(offer.copy());
        }
        return req.set("list", list);
    }

    // ---- card plug-ins ----

    /**
     * simple:plugin:update and simple:plugin:query: the card plug-ins the caller's plug-in API
     * ("api_verison") can load, by package name; the app compares versions and files itself.
     */
    private Bean plugins(String uid, Bean req) {
        Bean.Entries map = new Bean.Entries(false);
        for (Bean p : data.plugins) {
            if (num(p.str("_api")) <= num(req.str("api_verison"))) {
                map.put(p.str("packageName"), p.copy());
            }
        }
        return req.set("pluginMap", map);
    }
}
