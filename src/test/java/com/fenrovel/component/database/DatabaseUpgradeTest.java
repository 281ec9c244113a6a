package com.fenrovel.component.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.wallpaper.FileUtils;

/**
 * The paths an existing install takes: the old external database moved in, and an older schema
 * brought up by the ALTER TABLE steps.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    private static String mainDbName() {
        return ProviderRegistry.getStatus().getReleaseType().getDBName(null);
    }

    private static Set columns(SQLiteDatabase db, String table) {
        Set names = new HashSet();
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(1));
        }
        cursor.close();
        return names;
    }

    private static void writeOldDatabase(File file) {
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table USER (name varchar(64), key varchar(64), value varchar(256))");
        db.execSQL("insert into USER values (?, ?, ?)", new Object[] {"userinfo", "uid", "4242"});
        db.execSQL("insert into USER values (?, ?, ?)", new Object[] {"userinfo", "password", "secret"});
        db.close();
    }

    @Test
    public void oldExternalDatabaseIsMovedInAndItsLoginKept() throws Exception {
        Context context = ProviderRegistry.getContext();
        context.deleteDatabase(mainDbName());
        File external = new File(PathHelper.getExternalDbPath());
        writeOldDatabase(external);
        // On a device the local path is the file the helper opens; under the test runner the
        // helper's file sits elsewhere, so it gets the same old content.
        File opened = context.getDatabasePath(mainDbName());
        if (!opened.getCanonicalPath().equals(new File(PathHelper.getLocalDbPath()).getCanonicalPath())) {
            FileUtils.copyFile(external, opened);
        }

        DatabaseProvider provider = new DatabaseProvider();
        provider.createModule();

        assertFalse(external.exists());
        assertTrue(new File(PathHelper.getLocalDbPath()).isFile());
        assertEquals("4242", UserInfoPreferences.getInstance().getUid());
        assertEquals("secret", UserInfoPreferences.getInstance().getString("password", null));
    }

    @Test
    public void version31DatabaseGetsTheLaterColumns() {
        Context context = ProviderRegistry.getContext();
        context.deleteDatabase(mainDbName());
        File file = context.getDatabasePath(mainDbName());
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table wallpaper (_id int primary key,_sequence int,_exist int,_favorite int,_time long,"
                + "_hash varchar(32),_name varchar(600),_download int,_file_path varchar(64),_file_url varchar(128),"
                + "_file_length int,_file_hash varchar(32),_zip_path varchar(64),_zip_url varchar(128),"
                + "_total_length int,_enable int,_short_hash varchar(64),_type varchar(32),_search varchar(64),"
                + "_download_type varchar(64),_download_param varchar(64),_author varchar(100),"
                + "_description varchar(600),_libso_version varchar(100),_color varchar(32),_font_color varchar(32),"
                + "_horizontal_file_path varchar(64),_horizontal_file_url varchar(128),_horizontal_file_length int,"
                + "_horizontal_file_hash varchar(32),_like varchar(32),_preview_file_path varchar(64),"
                + "_preview_file_url varchar(128),_preview_file_length int,_preview_file_hash varchar(32),"
                + "_comment_count varchar(32),_user_id int,_designer_name varchar(100),"
                + "_designer_portrait_path varchar(64),_designer_portrait_url varchar(128),"
                + "_designer_portrait_length int,_designer_portrait_hash varchar(32))");
        old.execSQL("create table useraccount (_id int primary key,_username varchar(256),_nickname varchar(256),"
                + "_gender int,_introduce varchar(512),_create_time long,_follow_num int,_fans_num int,_followed int,"
                + "_portrait_path varchar(64),_portrait_url varchar(128),_portrait_length int,"
                + "_portrait_hash varchar(32),_background_path varchar(64),_background_url varchar(128),"
                + "_background_length int,_background_hash varchar(32),_works_num int,_liked_num int,_role int,"
                + "_enable int)");
        old.execSQL("create table wallpaper_daily (_id integer primary key autoincrement,_wallpaper_id int,"
                + "_date int,_sequence int,_like varchar(32))");
        old.setVersion(31);
        old.close();

        DatabaseProvider provider = new DatabaseProvider();
        provider.createModule();
        UserAccountData account = new UserAccountData();
        account.setUserid("131");
        account.setSequence("3");
        assertTrue(provider.getUserAccountDao().save(account));
        assertEquals("3", provider.getUserAccountDao().get("131").getSequence());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(35, db.getVersion());
        assertTrue(columns(db, "wallpaper").contains("_like_num"));
        assertTrue(columns(db, "wallpaper").contains("_ext_plugin_package"));
        assertTrue(columns(db, "useraccount").contains("_sequence"));
        assertTrue(columns(db, "wallpaper_daily").contains("_like_num"));
        assertTrue(columns(db, "myletterconversationdatabase").contains("_update_num"));
        db.close();
    }
}
