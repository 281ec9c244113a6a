// Replacement server (stand-in for the app's outside server, which can't be had), written from the
// app's client code; started by tests in-process or from the command line (see README.md).
package com.selrorix.stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Replacement server: what clients store, as tables of beans (user, follow, like, comment, praise,
 * letter, note, stat, the acts on panel cells, and code: the codes sent by SMS or mail and drawn
 * on the reset picture). Kept in memory; with a state directory it is written to state.xml after
 * each change and read back at start. Callers synchronize on the store.
 */
final class Store {
    static final String[] TABLES = { "user", "follow", "like", "comment", "praise", "letter", "note", "stat", "panel_operate", "code" };

    private final Map<String, List<Bean>> tables = new LinkedHashMap<>();
    private final File stateFile;

    Store(File stateDir) throws Exception {
        for (String t : TABLES) {
            tables.put(t, new ArrayList<>());
        }
        this.stateFile = stateDir == null ? null : new File(stateDir, "state.xml");
    }

    /** Reads the saved state over the seeds: rows with the same key replace seeds, others are added. */
    void loadState() throws Exception {
        if (stateFile == null || !stateFile.isFile()) {
            return;
        }
        Element root = Bean.parseXml(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8));
        for (Bean state : Bean.parseDocument(root)) {
            for (String t : TABLES) {
                for (Object o : state.list(t)) {
                    if (o instanceof Bean) {
                        put(t, (Bean) o);
                    }
                }
            }
        }
    }

    List<Bean> table(String name) {
        return tables.get(name);
    }

    /** Adds a row, replacing the row with the same key (userid for users, id otherwise) if any. */
    void put(String table, Bean row) {
        List<Bean> rows = tables.get(table);
        String key = "user".equals(table) ? "userid" : "id";
        String value = row.str(key);
        if (value != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (value.equals(rows.get(i).str(key))) {
                    rows.set(i, row);
                    return;
                }
            }
        }
        rows.add(row);
    }

    Bean find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Bean b : tables.get(table)) {
            if (value.equals(b.str(key))) {
                return b;
            }
        }
        return null;
    }

    /** One more than the largest numeric value of key in the table, and at least min. */
    String nextId(String table, String key, long min) {
        long max = min - 1;
        for (Bean b : tables.get(table)) {
            try {
                max = Math.max(max, Long.parseLong(b.str(key)));
            } catch (Exception e) {
                // non-numeric ids (none are made here) do not count
            }
        }
        return String.valueOf(max + 1);
    }

    void save() throws IOException {
        if (stateFile == null) {
            return;
        }
        Bean state = new Bean("state");
        for (String t : TABLES) {
            state.set(t, new ArrayList<Object>(tables.get(t)));
        }
        stateFile.getParentFile().mkdirs();
        File tmp = new File(stateFile.getPath() + ".tmp");
        Files.write(tmp.toPath(), Bean.document(List.of(state), true).getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), stateFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
