/*
 * Records which wallpapers are shown on which day in the table wallpaper_daily, each row linking a
 * date and a sequence to a wallpaper id, along with a like text and a like count.
 * updateDailyWallpapers replaces whole days inside one transaction. It empties each affected date
 * once, inserts the new entries, and saves each entry's wallpaper through the item store.
 * queryDaily joins the table with the wallpaper table using a SELECT string built once in a static
 * block, and fromCursor turns one row of that cursor back into a WallpaperDailyData. Other queries
 * give row counts per date and the newest and oldest date.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenrovel.common.data.simple.local.WallpaperDailyData;
import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.component.provider.impl.WallpaperDailyStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WallpaperDailyDao extends BaseTable implements WallpaperDailyStore{

    /**
     * Aliases keep the same-named columns of both tables apart, such as _id, _sequence and _like.
     * Positions 0 to 3 come from the daily table. Position 4 onward are wallpaper columns, read by
     * WallpaperStore.readEntity starting at offset 4, so their order must stay in step with that
     * reader.
     */
    private static final String[] COLUMNS = new String[]{
        "wd._id AS _id",                 //0
        "_date",                         //1
        "wd._sequence AS _seq", 
        "wd._like AS _like",
        "w._id AS _wallpaper_id",        //4
        "w._sequence AS _w_seq", 
        "_hash", 
        "_name", 
        "_download", 
        "_file_path", 
        "_file_url", 
        "_file_length", 
        "_file_hash", 
        "_zip_path", 
        "_zip_url", 
        "_exist", 
        "_time", 
        "_favorite", 
        "_total_length", 
        "_enable", 
        "_short_hash", 
        "_type", 
        "_search", 
        "_download_type",  
        "_download_param", 
        "_author", 
        "_description", 
        "_libso_version", 
        "_color",
        "_font_color", 
        "_horizontal_file_path", 
        "_horizontal_file_url", 
        "_horizontal_file_length", 
        "_horizontal_file_hash", 
        "w._like",
        "_preview_file_path", 
        "_preview_file_url", 
        "_preview_file_length", 
        "_preview_file_hash", 
        "_comment_count", 
        "_user_id", 
        "_designer_name", 
        "_designer_portrait_path", 
        "_designer_portrait_url", 
        "_designer_portrait_length", 
        "_designer_portrait_hash",
        "wd._like_num AS _like_num", 
        "_main_plugin_version", 
        "_main_plugin_package", 
        "_ext_plugin_version", 
        "_ext_plugin_package" 
    };
    
    private final Logger log = LoggerFactory.getLogger(WallpaperDailyDao.class);
    
    public WallpaperDailyDao() {
        // The table name must match the one used in the SQL strings of this class.
        super("wallpaper_daily");
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists wallpaper_daily (_id integer primary key autoincrement," 
            + "_wallpaper_id int,"
            + "_date int,"
            + "_sequence int," 
            + "_like varchar(32),"
            + "_like_num int)");
    }

    @Override
    public final void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions below 24 get the full table. Otherwise the missing columns are added: from 24,
        // both ALTERs run; from 25 to 31, only _like_num is added; from 32 on, nothing changes.
        // The empty catch blocks ignore columns that already exist.
        if(oldVersion < 24) {
            db.execSQL("create table if not exists wallpaper_daily (_id integer primary key autoincrement," 
                + "_wallpaper_id int,"
                + "_date int,"
                + "_sequence int," 
                + "_like varchar(32),"
                + "_like_num int)");
        }else {
            if(oldVersion <= 24) {
                try {
                    db.execSQL("alter table wallpaper_daily add _like varchar(32)");
                }catch(Exception e) {}
            }
            if(oldVersion<32) {
                try {
                    db.execSQL("alter table wallpaper_daily add _like_num int");
                }catch(Exception e) {}
            }
        }
        super.onUpgrade2(db, oldVersion, newVersion);
    }
    
    @Override
    public final void updateDailyWallpapers(List wallpapers, List dates) {
        log.debug("updateDailyWallpaper={}", wallpapers == null ? 0 : wallpapers.size());
        try {
            this.
            beginTransaction2();
            // Each entry's wallpaper is also saved in the item store, so the join in queryDaily
            // can find it.
            final ItemStore wallpaperStore = ProviderRegistry.getDatabase().getItemStore();
            final HashSet dateSet = new HashSet();
            // Every date listed in dates is emptied even when no entry belongs to it, which lets a
            // caller clear a day.
            if(dates!=null && dates.size() > 0) {
                for(Object obj:dates) {
                    String date = (String)obj;
                    deleteByDate(date);
                    dateSet.add(date);
                }
            }
            for (Object o : wallpapers) {
                WallpaperDailyData wdData = (WallpaperDailyData)o;
                // Entries without a day are skipped with a warning and not inserted.
                if(wdData.getDay() == null) {
                    log.warn("updateDailyWallpaper,id={},date is null.",wdData.getLocalData()==null? "null":wdData.getLocalData().getId());
                    continue;
                }
                // dateSet makes each date's old rows deleted only once per call. With two entries
                // for day D, the first deletes D's rows and inserts; the second finds D in the set
                // and only inserts, so it does not erase the first.
                if(!dateSet.contains(wdData.getDay())) {
                    deleteByDate(wdData.getDay());
                    dateSet.add(wdData.getDay());
                }
                ContentValues values = new ContentValues();
                values.put("_sequence", wdData.getSequence());
                values.put("_date", wdData.getDay());
                values.put("_wallpaper_id", wdData.getLocalData().getId());
                values.put("_like", wdData.getExtra());
                // _like_num is copied from the linked wallpaper's liked count, while _like takes
                // the entry's extra text.
                values.put("_like_num", wdData.getLocalData().getLiked());
                insert(getUri(), values);
                wallpaperStore.save(wdData.getLocalData());
            }
            this.
            setTransactionSuccessful2();
        } catch (Exception e) {
            // Errors are only logged; the caller is not told, and the transaction is left
            // unmarked.
            log.error("[insertBatch(.)]", e);
        } finally {
            this.
            endTransaction2();
        }
    }
    
    private void deleteByDate(String date) {
        getUri();
        // Removes every row for the given date.
        delete2("_date=?", new String[]{date});
    }
    
    // Joins the daily entries with their wallpapers, newest date first
    private static final String query;
    static {
        StringBuilder qBuilder = new StringBuilder();
        qBuilder.append("SELECT ");
        boolean first = true;
        // Joins the columns with commas, giving "SELECT wd._id AS _id,_date,wd._sequence AS
        // _seq,...".
        for(String col:COLUMNS) {
            if(first) {
                qBuilder.append(col);
                first = false;
            }else {
                qBuilder.append(",").append(col);
            }
        }
        // The join keeps only daily rows whose wallpaper row exists. Within one date, rows come in
        // ascending _sequence order.
        qBuilder.append(" FROM wallpaper_daily wd, wallpaper w WHERE wd._wallpaper_id=w._id ORDER BY wd._date DESC, wd._sequence");
        query = qBuilder.toString();
    };
    @Override
    public final Cursor queryDaily() {
        Cursor mCursor = null;
        // The caller owns the returned cursor and must close it. It is registered on the table URI
        // so notifyChanged can signal it, and null is returned if the query throws.
        this.beginTransaction2();
        try {
            mCursor = getDatabase().rawQuery(query, null);
            mCursor.setNotificationUri(getContentResolver2(), getUri());
            this.setTransactionSuccessful2();
        } catch (Exception e) {
            log.error("queryDaily error.", e);
            return null;
        } finally {
            this.endTransaction2();
        }
        return mCursor;
    }
    
    @Override
    public final List getDate2CountList() {
        List result = null;
        Cursor cursor = null;
        try {
            // Produces one Pair per date, newest first. For example, a date with three rows gives
            // Pair(date, 3). The list is null on error.
            final String sql = "SELECT _date,count(*) as _count FROM wallpaper_daily group by _date order by _date desc";
            cursor = getDatabase().rawQuery(sql, null);
            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new Pair(cursor.getInt(0), cursor.getInt(1)));
            }
        } catch (Exception e) {
            log.error("getDate2CountList error.", e);
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
    
    /**
     * Expects a cursor from queryDaily, whose column positions it follows.
     */
    @Override
    public final WallpaperDailyData fromCursor(Cursor cursor) {
        WallpaperDailyData data = new WallpaperDailyData();
        // Reads positions 1 to 3 and then the wallpaper from position 4. The daily row's own _id
        // at position 0 is not copied.
        data.setDay(cursor.getString(1));
        data.setSequence(cursor.getString(2));
        data.setExtra(cursor.getString(3));
        data.setLocalData(WallpaperStore.readEntity(cursor, 4));
        return data;
    }

    
    @Override
    public final int getNewestDate() {
        int maxDate = 0;
        Cursor cursor = null;
        try {
            // An aggregate query returns one row, so a single moveToNext reaches it. If anything
            // throws, the initial 0 is returned.
            cursor = getDatabase().rawQuery("SELECT max(_date) AS _id FROM wallpaper_daily", null);
            cursor.moveToNext();
            maxDate = cursor.getInt(0);
            log.debug("[getDailyMaxDate][maxDate:{}]", maxDate);
        } catch (Exception e) {
            log.error("", e);
        }finally {
            if (cursor!=null) {cursor.close();}
        }
        return maxDate;
    }
    
    /**
     * Same as getNewestDate: 0 for an empty table or on error.
     */
    @Override
    public final int getOldestDate() {
        int minDate = 0;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT min(_date) AS _id FROM wallpaper_daily", null);
            cursor.moveToNext();
            minDate = cursor.getInt(0);
            log.debug("[getDailyMinDate][minDate:{}]", minDate);
        } catch (Exception e) {
            log.error("", e);
        }finally {
            if (cursor!=null) {cursor.close();}
        }
        return minDate;
    }


    @Override
    public final void notifyChanged() {
        // Signals the table URI, which cursors from queryDaily registered through
        // setNotificationUri.
        this.notifyChange(this.getUri());
    }
    
}
