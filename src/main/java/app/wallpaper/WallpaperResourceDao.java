/*
 * Stores wallpaper resource records in the table wallpaper_resource, keyed by _id: their type,
 * size, layout flags, app link, image and thumbnail files, enabled state, limit and tags. insert
 * writes one full row and stamps _time with the current clock. saveAll updates rows by id inside a
 * transaction and calls insert for ids that matched no row. Values are put by COLUMNS index, so
 * each index must stay paired with its column name.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.WallpaperResourceData;
import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.WallpaperResourceStore;

import java.util.List;

public class WallpaperResourceDao extends BaseTable implements WallpaperResourceStore{

    /**
     * Column names only, looked up by index when building values, for example index 2 is _width
     * and receives getWidth. The order does not follow the table definition, which declares
     * _height before _width. Because values go in by name, that difference has no effect.
     */
    private static final String[] COLUMNS = { 
        "_id", 
        "_type", 
        "_width", 
        "_height", 
        "_covered", 
        "_iscale", 
        "_screen", 
        "_layer", 
        "_interact", 
        "_app_package",
        "_app_url", 
        "_image_hash", 
        "_image_length", 
        "_image_path", 
        "_image_url", 
        "_thumbnail_hash", 
        "_thumbnail_length", 
        "_thumbnail_path", 
        "_thumbnail_url", 
        "_enabled", 
        "_sub_id", 
        "_limit", 
        "_tags", 
        "_time" };
    
    private Logger log = LoggerFactory.getLogger(getClass());
    
    public WallpaperResourceDao() {
        super("wallpaper_resource");
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // _time is declared long and receives milliseconds from System.currentTimeMillis when rows
        // are written.
        db.execSQL("create table if not exists wallpaper_resource ("
            + "_id int primary key," 
            + "_type varchar(64)," 
            + "_height int," 
            + "_width int,"
            + "_covered int," 
            + "_iscale int," 
            + "_screen int," 
            + "_layer int,"
            + "_interact varchar(64)," 
            + "_app_package varchar(64)," 
            + "_app_url varchar(64),"
            + "_image_url varchar(100)," 
            + "_image_path varchar(100)," 
            + "_image_hash varchar(32),"
            + "_image_length int," 
            + "_thumbnail_url varchar(100)," 
            + "_thumbnail_path varchar(100),"
            + "_thumbnail_hash varchar(32)," 
            + "_thumbnail_length int,"
            + "_enabled int,"
            + "_sub_id int,"
            + "_time long," 
            + "_limit int," 
            + "_tags varchar(100)" 
            + ")");
    }

    @Override
    public final void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions below 8 get the full table. Version 8 gains _enabled, _sub_id, _limit and
        // _tags, and version 9 gains only _tags. These ALTERs have no try block, so each column
        // must be absent before its statement runs.
        if(oldVersion < 8) {
            db.execSQL("create table if not exists wallpaper_resource ("
                + "_id int primary key," 
                + "_type varchar(64)," 
                + "_height int," 
                + "_width int,"
                + "_covered int," 
                + "_iscale int," 
                + "_screen int," 
                + "_layer int,"
                + "_interact varchar(64)," 
                + "_app_package varchar(64)," 
                + "_app_url varchar(64),"
                + "_image_url varchar(100)," 
                + "_image_path varchar(100)," 
                + "_image_hash varchar(32),"
                + "_image_length int," 
                + "_thumbnail_url varchar(100)," 
                + "_thumbnail_path varchar(100),"
                + "_thumbnail_hash varchar(32)," 
                + "_thumbnail_length int,"
                + "_enabled int,"
                + "_sub_id int,"
                + "_time long," 
                + "_limit int," 
                + "_tags varchar(100)" 
                + ")");
        }else {
            if(oldVersion < 9) {
                db.execSQL("alter table wallpaper_resource add _enabled int");
                db.execSQL("alter table wallpaper_resource add _sub_id int");
                db.execSQL("alter table wallpaper_resource add _limit int");
            }
            if(oldVersion < 10) {
                db.execSQL("alter table wallpaper_resource add _tags varchar(100)");
            }
        }
    }

    @Override
    public final void insert(WallpaperResourceData wrd) {
        // Writes every column, _id included. getImage and getThumbnail must return non-null
        // objects.
        final ContentValues values = new ContentValues();
        values.put(COLUMNS[0], wrd.getId());
        values.put(COLUMNS[1], wrd.getType());
        values.put(COLUMNS[2], wrd.getWidth());
        values.put(COLUMNS[3], wrd.getHeight());
        values.put(COLUMNS[4], wrd.getCovered());
        values.put(COLUMNS[5], wrd.getIscale());
        values.put(COLUMNS[6], wrd.getScreen());
        values.put(COLUMNS[7], wrd.getLayer());
        values.put(COLUMNS[8], wrd.getInteract());
        values.put(COLUMNS[9], wrd.getAppPackage());
        values.put(COLUMNS[10], wrd.getAppUrl());
        values.put(COLUMNS[14], wrd.getImage().getUrl());
        values.put(COLUMNS[13], wrd.getImage().getPath());
        values.put(COLUMNS[11], wrd.getImage().getHash());
        values.put(COLUMNS[12], wrd.getImage().getLength());
        values.put(COLUMNS[18], wrd.getThumbnail().getUrl());
        values.put(COLUMNS[17], wrd.getThumbnail().getPath());
        values.put(COLUMNS[15], wrd.getThumbnail().getHash());
        values.put(COLUMNS[16], wrd.getThumbnail().getLength());
        values.put(COLUMNS[19], wrd.getEnabled());
        values.put(COLUMNS[20], wrd.getSubId());
        // Each insert stamps _time with the current time in milliseconds.
        values.put(COLUMNS[23], System.currentTimeMillis());
        values.put(COLUMNS[21], wrd.getLimit());
        values.put(COLUMNS[22], wrd.getTags());
        insert(getUri(), values);
    }

    @Override
    public final void saveAll(List resourceList) {
        // There is no catch here. An exception ends the transaction in the finally block and then
        // reaches the caller.
        try {
            this.
            beginTransaction2();
            for (Object o : resourceList) {
                WallpaperResourceData wrd = (WallpaperResourceData)o;
                // The update values leave out _id, because the where clause below selects the row
                // by id. insert builds its own values again, _id included.
                ContentValues values = new ContentValues();
                values.put(COLUMNS[1], wrd.getType());
                values.put(COLUMNS[2], wrd.getWidth());
                values.put(COLUMNS[3], wrd.getHeight());
                values.put(COLUMNS[4], wrd.getCovered());
                values.put(COLUMNS[5], wrd.getIscale());
                values.put(COLUMNS[6], wrd.getScreen());
                values.put(COLUMNS[7], wrd.getLayer());
                values.put(COLUMNS[8], wrd.getInteract());
                values.put(COLUMNS[9], wrd.getAppPackage());
                values.put(COLUMNS[10], wrd.getAppUrl());
                values.put(COLUMNS[14], wrd.getImage().getUrl());
                values.put(COLUMNS[13], wrd.getImage().getPath());
                values.put(COLUMNS[11], wrd.getImage().getHash());
                values.put(COLUMNS[12], wrd.getImage().getLength());
                values.put(COLUMNS[18], wrd.getThumbnail().getUrl());
                values.put(COLUMNS[17], wrd.getThumbnail().getPath());
                values.put(COLUMNS[15], wrd.getThumbnail().getHash());
                values.put(COLUMNS[16], wrd.getThumbnail().getLength());
                values.put(COLUMNS[19], wrd.getEnabled());
                values.put(COLUMNS[20], wrd.getSubId());
                // _time is refreshed on every save, whether the row is updated or newly inserted.
                values.put(COLUMNS[23], System.currentTimeMillis());
                values.put(COLUMNS[21], wrd.getLimit());
                values.put(COLUMNS[22], wrd.getTags());
                getUri();
                // When id "7" has no row, update2 returns 0 and insert adds it with _id 7. When
                // the row exists, it is rewritten in place.
                if(update2(values, COLUMNS[0] + "=?", new String[]{wrd.getId()}) == 0) {
                    insert(wrd);
                }
            }
            this.
            setTransactionSuccessful2();
        } finally {
            this.
            endTransaction2();
        }
    }

}
