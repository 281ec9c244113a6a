// Replacement server (stand-in for the app's outside server, which can't be had), written from the
// app's client code; started by tests in-process or from the command line (see README.md).
package com.selrorix.stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Replacement server: the data it ships (stubs/server/data): beans documents of wallpapers, tags,
 * the daily feed, designers, seed comments and follows and settings, wallpaper updates and the
 * music recognition's tracks, and the files under files/ that the "file" beans name. A file bean whose path names a shipped file gets its length and MD5 hash from
 * that file; a wallpaper without a hash or total_length takes its zip's.
 */
final class Catalog {
    final File files;
    final List<Bean> wallpapers;
    final List<Bean> tags;
    final List<Bean> daily;
    final List<Bean> users;
    final List<Bean> comments;
    final List<Bean> follows;
    final List<Bean> cashslides;
    final List<Bean> plugins;
    final Bean settings;
    final List<Bean> releases;
    final List<Bean> wallpaperUpdates;
    final List<Bean> music;

    Catalog(File dir) throws Exception {
        this.files = new File(dir, "files");
        wallpapers = read(dir, "wallpapers.xml");
        tags = read(dir, "tags.xml");
        daily = read(dir, "daily.xml");
        users = read(dir, "users.xml");
        comments = read(dir, "comments.xml");
        follows = read(dir, "follows.xml");
        releases = read(dir, "releases.xml");
        cashslides = read(dir, "cashslide.xml");
        plugins = read(dir, "plugins.xml");
        List<Bean> s = read(dir, "settings.xml");
        settings = s.isEmpty() ? new Bean("settings") : s.get(0);
        wallpaperUpdates = read(dir, "wallpaper_updates.xml");
        music = read(dir, "music.xml");
        for (List<Bean> list : List.of(wallpaperUpdates, music)) {
            for (Bean b : list) {
                fillFiles(b);
            }
        }
        for (List<Bean> list : List.of(wallpapers, tags, users, comments, cashslides, plugins, List.of(settings))) {
            for (Bean b : list) {
                fillFiles(b);
            }
        }
        for (Bean w : wallpapers) {
            if (w.str("hash") == null && w.bean("zip_file") != null) {
                w.set("hash", w.bean("zip_file").str("hash"));
            }
            if (w.str("total_length") == null && w.bean("zip_file") != null) {
                w.set("total_length", w.bean("zip_file").str("length"));
            }
        }
        // newest day first
        daily.sort((a, b) -> String.valueOf(b.str("day")).compareTo(String.valueOf(a.str("day"))));
    }

    private static List<Bean> read(File dir, String name) throws Exception {
        File f = new File(dir, name);
        if (!f.isFile()) {
            return new ArrayList<>();
        }
        return Bean.parseDocument(Bean.parseXml(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
    }

    Bean wallpaper(String id) {
        for (Bean w : wallpapers) {
            if (w.str("id") != null && w.str("id").equals(id)) {
                return w;
            }
        }
        return null;
    }

    private void fillFiles(Object v) throws Exception {
        if (v instanceof Bean) {
            Bean b = (Bean) v;
            if ("file".equals(b.name) && b.str("path") != null) {
                File f = new File(files, b.str("path"));
                if (f.isFile()) {
                    byte[] bytes = Files.readAllBytes(f.toPath());
                    if (b.str("length") == null) {
                        b.set("length", String.valueOf(bytes.length));
                    }
                    if (b.str("hash") == null) {
                        b.set("hash", md5(bytes));
                    }
                }
            }
            for (Object o : b.props.values()) {
                fillFiles(o);
            }
        } else if (v instanceof List) {
            for (Object o : (List<?>) v) {
                fillFiles(o);
            }
        } else if (v instanceof Map) {
            for (Object o : ((Map<?, ?>) v).values()) {
                fillFiles(o);
            }
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }
}
