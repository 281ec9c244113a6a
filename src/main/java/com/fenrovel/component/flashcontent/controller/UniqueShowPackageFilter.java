/*
 * Keeps a per-type record of ids that have been shown, so each id passes only once. shouldShowOnce
 * opens a text file named after the enum constant under the values directory and takes an
 * exclusive lock on it. It reads every line into a set and appends the id when it is new. A repeat
 * is logged as a show-failure event. The lock and the file are released in finally on every path
 * that opened them.
 */
package com.fenrovel.component.flashcontent.controller;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

public class UniqueShowPackageFilter {

    private static Logger logger = LoggerFactory.getLogger(UniqueShowPackageFilter.class);

    /**
     * Each constant has its own record file, named by name(), so ids are only deduplicated within
     * a type.
     */
    public enum UniqueType {
        NOTIFICATION, PROPS;
    }

    /**
     * Creates the file and its parent directories on first use and opens it in rws mode, so every
     * write reaches storage before returning. Returns null for a null type or any IOException, and
     * the caller then refuses the id.
     */
    private static RandomAccessFile openLockedFile(UniqueType type) {
        RandomAccessFile raf = null;
        try {
            File file = null;
            if (type != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(PathHelper.getValuesDir());
                sb.append(type.name());
                String name = sb.toString();
                logger.info("[UniqueShowPackageFilter]  common file path : " + name);
                file = new File(name);
                if (!file.exists()) {
                    if(!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                raf = new RandomAccessFile(file, "rws");
            }
        } catch (IOException e) {
            logger.error("[UniqueShowPackageFilter] getLockedFile exception ", e);
            return null;
        }
        return raf;
    }

    /**
     * Reads from offset 0, one entry per line. A read error stops early and returns what was
     * collected so far, so the id may then be treated as new.
     */
    private static Set readEntries(RandomAccessFile raf) {
        Set set = new HashSet();
        try {
            raf.seek(0L);
            String tmp = "";
            do {
                tmp = raf.readLine();
                if (tmp == null)
                    break;
                logger.info("[UniqueShowPackageFilter]  read tmp :  " + tmp);
                set.add(tmp);
            } while (true);

        } catch (Exception e) {
            logger.warn("[UniqueShowPackageFilter] read  exception,return true", e);
        }
        return set;
    }

    // Records the id in a per-type file under a file lock; returns true only the first time an id is seen.
    public static boolean shouldShowOnce(String id, UniqueType type) {
        RandomAccessFile raf = null;
        FileLock lock = null;
        boolean flag = false;
        raf = openLockedFile(type);
        if (raf == null)
            return flag;

        try {
            // tryLock does not wait. When another program holds the lock it returns null, and the
            // id is refused rather than shown twice.
            lock = raf.getChannel().tryLock();
            if (lock != null) {
                Set set = readEntries(raf);
                if (!set.contains(id)) {
                    // Appends at the end so earlier ids stay intact. writeBytes keeps only the low
                    // byte of each char, matching readLine, which reads one byte per char.
                    raf.seek(raf.length());
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("\n");
                    raf.writeBytes(sb.toString());
                    flag = true;
                } else {
                    flag = false;
                    IUaMap map = UaTracker.creatUaMap();
                    map.append("ua_action", "have_showed");
                    map.append("id", id);
                    UaTracker.log(UaEvent.notification_show_fail, map);
                    logger.info("[UniqueShowPackageFilter]  contains(id) ,return false");
                }
            } else {
                flag = false;
                logger.warn("[UniqueShowPackageFilter] try lock failed,return false");
            }
            return flag;
        } catch (Exception e) {
            // An exception after the file is open lets the id through, so a failing store leans
            // toward showing.
            logger.info("[UniqueShowPackageFilter] filter exception,return true", e);
            flag = true;
        } finally {
            try {
                if ((lock != null) && (lock.isValid())) {
                    lock.release();
                    logger.info("[UniqueShowPackageFilter]  FileLock unlock");
                }
                if (raf != null) {
                    raf.close();
                    logger.info("[UniqueShowPackageFilter]  RamdomFile close");
                }
            } catch (Exception ex) {
                logger.warn("[UniqueShowPackageFilter]  release exception.", ex);
            }
        }
        return flag;
    }
}
