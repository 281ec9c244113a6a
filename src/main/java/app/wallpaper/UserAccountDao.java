/*
 * Stores user account records in the SQLite table useraccount, keyed by the _id column, which
 * holds the user id. save and saveAll write inside a transaction. For each record they first try
 * an update by id and insert only when no row matched, then pass every record to the optional
 * listener. Reads turn cursor rows into UserAccountData by position, following the order of
 * COLUMNS. The designer and followed queries filter on _role, _followed and _enable and sort by
 * _sequence, highest first. replaceAll calls clearFollowed before saveAll, so rows left out of the
 * new list lose their follow mark.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.EntityStore;
import com.fenrovel.component.provider.impl.StoreListener;

import java.util.ArrayList;
import java.util.List;

public class UserAccountDao extends BaseTable implements EntityStore{

    /**
     * Order matters: insert, update and readUser address columns by index, and readUser reads
     * cursor positions 0..21 in this order. Inserting or moving a name shifts every index below
     * it.
     */
    private static final String[] COLUMNS = { "_id", "_username", "_nickname", "_gender", "_introduce",
        "_create_time", "_follow_num", "_fans_num", "_followed", "_portrait_path", "_portrait_url",
        "_portrait_length", "_portrait_hash", "_background_path", "_background_url", "_background_length",
        "_background_hash", "_works_num", "_liked_num", "_role", "_enable","_sequence" };
    
    /**
     * Set through setListener. It stays null until then, and save and saveAll check for null
     * before each callback, so having no listener just means no change callbacks.
     */
    private StoreListener listener;
    private Logger log = LoggerFactory.getLogger(UserAccountDao.class);
    
    public UserAccountDao() {
        // The table name given here must match the name used in every create, alter and raw SQL
        // string in this class.
        super("useraccount");
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Cursor positions in readUser come from the COLUMNS projection passed to queries, not
        // from the column order here. The "if not exists" clause makes a repeated call do nothing.
        db.execSQL("create table if not exists useraccount ("
            + "_id int primary key,"
            + "_username varchar(256),"
            + "_nickname varchar(256)," 
            + "_gender int,"
            + "_introduce varchar(512)," 
            + "_create_time long,"
            + "_follow_num int,"
            + "_fans_num int," 
            + "_followed int,"
            + "_portrait_path varchar(64)," 
            + "_portrait_url varchar(128)," 
            + "_portrait_length int," 
            + "_portrait_hash varchar(32)," 
            + "_background_path varchar(64)," 
            + "_background_url varchar(128)," 
            + "_background_length int," 
            + "_background_hash varchar(32),"
            + "_works_num int,"
            + "_liked_num int,"
            + "_role int,"
            + "_enable int," 
            + "_sequence int" 
            + ")");
    }

    @Override
    public final void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than 30 get the full current table, including the columns added by the
        // later steps. The ALTER statements below then fail with duplicate-column errors, which
        // the empty catch blocks let pass. If the table already existed, this statement does
        // nothing and the ALTERs add what is missing.
        if(oldVersion < 30) {
            db.execSQL("create table if not exists useraccount ("
                + "_id int primary key,"
                + "_username varchar(256),"
                + "_nickname varchar(256)," 
                + "_gender int,"
                + "_introduce varchar(512)," 
                + "_create_time long,"
                + "_follow_num int,"
                + "_fans_num int," 
                + "_followed int,"
                + "_portrait_path varchar(64)," 
                + "_portrait_url varchar(128)," 
                + "_portrait_length int," 
                + "_portrait_hash varchar(32)," 
                + "_background_path varchar(64)," 
                + "_background_url varchar(128)," 
                + "_background_length int," 
                + "_background_hash varchar(32),"
                + "_works_num int,"
                + "_liked_num int,"
                + "_role int,"
                + "_enable int," 
                + "_sequence int" 
                + ")");
        }
        if (oldVersion < 31) {
            try {
                // Each ALTER has its own try, so a column that already exists does not stop the
                // next one from being added.
                db.execSQL("alter table useraccount add _works_num int");
            }catch(Exception e) {}
            try {
                db.execSQL("alter table useraccount add _liked_num int");
            }catch(Exception e) {}
            try {
                db.execSQL("alter table useraccount add _role int");
            }catch(Exception e) {}
        }
        if(oldVersion < 33) {
            try {
                // Same pattern as above for the _sequence column added at version 33.
                db.execSQL("alter table useraccount add _sequence int");
            }catch(Exception e) {}
        }
        // The base class's upgrade steps run after this table's own steps.
        super.onUpgrade2(db, oldVersion, newVersion);
    }
    
    
    @Override
    public final void setListener(StoreListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final boolean save(UserAccountData ua) {
        log.debug("updateOrInsertUserAccount={}", ua.getUserid());
        boolean result = true;
        try {
            this.
            beginTransaction2();
            // update returns the number of rows it changed. For an id such as "42" that has no
            // row, it returns 0 and insert creates the row. If the row exists, 1 row is rewritten
            // and insert is skipped.
            if (update(ua) == 0) {
                insert(ua);
            }
            this.
            setTransactionSuccessful2();
        } catch (Exception e) {
            log.error("", e);
            result = false;
        } finally {
            this.
            endTransaction2();
        }
        // The listener is told even when result is false, and only after the transaction has
        // ended.
        if (listener != null) {
            listener.onUserAccountChange(ua);
        }
        return result;
    }
    
    /**
     * Writes all 22 columns, including _id. getPortrait and getBackground must return non-null
     * objects; otherwise the exception reaches save, which logs it and returns false.
     */
    private void insert(UserAccountData ua) {
        log.debug("insert:{}", ua.getUserid());
        final ContentValues values = new ContentValues();
        values.put(COLUMNS[0], ua.getUserid());
        values.put(COLUMNS[1], ua.getUsername());
        values.put(COLUMNS[2], ua.getNickname());
        values.put(COLUMNS[3], ua.getGender());
        values.put(COLUMNS[4], ua.getIntroduce());
        values.put(COLUMNS[5], ua.getCreateTime());
        values.put(COLUMNS[6], ua.getFollowNum());
        values.put(COLUMNS[7], ua.getFansNum());
        values.put(COLUMNS[8], ua.getFollowed());
        values.put(COLUMNS[9], ua.getPortrait().getPath());
        values.put(COLUMNS[10], ua.getPortrait().getUrl());
        values.put(COLUMNS[11], ua.getPortrait().getLength());
        values.put(COLUMNS[12], ua.getPortrait().getHash());
        values.put(COLUMNS[13], ua.getBackground().getPath());
        values.put(COLUMNS[14], ua.getBackground().getUrl());
        values.put(COLUMNS[15], ua.getBackground().getLength());
        values.put(COLUMNS[16], ua.getBackground().getHash());
        values.put(COLUMNS[17], ua.getWorksNum());
        values.put(COLUMNS[18], ua.getLikedNum());
        values.put(COLUMNS[19], ua.getRole());
        values.put(COLUMNS[20], ua.getEnable());
        values.put(COLUMNS[21], ua.getSequence());
        insert(getUri(), values);
    }
    
    /**
     * Puts the same 22 values as insert, _id included, and limits the change to the row whose _id
     * equals the record's user id. It returns how many rows changed, which is 0 when the id is
     * absent.
     */
    private int update(UserAccountData ua) {
        log.debug("update:{}", ua.getUserid());
        final ContentValues values = new ContentValues();
        values.put(COLUMNS[0], ua.getUserid());
        values.put(COLUMNS[1], ua.getUsername());
        values.put(COLUMNS[2], ua.getNickname());
        values.put(COLUMNS[3], ua.getGender());
        values.put(COLUMNS[4], ua.getIntroduce());
        values.put(COLUMNS[5], ua.getCreateTime());
        values.put(COLUMNS[6], ua.getFollowNum());
        values.put(COLUMNS[7], ua.getFansNum());
        values.put(COLUMNS[8], ua.getFollowed());
        values.put(COLUMNS[9], ua.getPortrait().getPath());
        values.put(COLUMNS[10], ua.getPortrait().getUrl());
        values.put(COLUMNS[11], ua.getPortrait().getLength());
        values.put(COLUMNS[12], ua.getPortrait().getHash());
        values.put(COLUMNS[13], ua.getBackground().getPath());
        values.put(COLUMNS[14], ua.getBackground().getUrl());
        values.put(COLUMNS[15], ua.getBackground().getLength());
        values.put(COLUMNS[16], ua.getBackground().getHash());
        values.put(COLUMNS[17], ua.getWorksNum());
        values.put(COLUMNS[18], ua.getLikedNum());
        values.put(COLUMNS[19], ua.getRole());
        values.put(COLUMNS[20], ua.getEnable());
        values.put(COLUMNS[21], ua.getSequence());
        getUri();
        // The selection "_id=?" is bound to getUserid, so at most the row with that primary key is
        // touched.
        return update2(values, COLUMNS[0] + "=?", new String[]{ua.getUserid()});
    }

    @Override
    public final boolean saveAll(List list) {
        boolean result = true;
        try {
            this.
            beginTransaction2();
            for (Object o : list) {
                // Each element must be a UserAccountData. A failed cast or a failed write stops
                // the loop, skips the success mark, and makes the method return false.
                UserAccountData ua = (UserAccountData)o;
                if (update(ua) == 0) {
                    insert(ua);
                    log.debug("[updateOrInsertUserAccountBatch] [insert one, id : {}]", ua.getUserid());
                }else {
                    log.debug("[updateOrInsertUserAccountBatch] [update one, id : {}]", ua.getUserid());
                }
            }
            this.
            setTransactionSuccessful2();
        } catch (Exception e) {
            log.error("[updateOrInsertUserAccountBatch(.)]", e);
            result = false;
        } finally {
            this.
            endTransaction2();
        }
        // Every element of the list goes to the listener, including elements the loop never
        // reached after an error.
        for(Object o:list) {
            if(this.listener != null) {
                this.listener.onUserAccountChange((UserAccountData)o);
            }
        }
        return result;
    }

    @Override
    public final UserAccountData get(String uid) {
        UserAccountData result = null;
        try {
            long startTime = System.currentTimeMillis();
            getUri();
            // Passing COLUMNS as the projection makes the cursor positions match what readUser
            // expects. Only the first matching row is read, and null is returned when none matches
            // or an error occurs.
            Cursor cursor = queryTableOrdered(COLUMNS, COLUMNS[0] + "=?", new String[] { uid }, null);
            if (cursor.moveToNext()) {
                log.debug("getUserAccountById_use_time={}", System.currentTimeMillis() - startTime);
                result = readUser(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            log.error("", e);
            result = null;
        }
        return result;
    }
    
    @Override
    public final Cursor getDesignerCursor() {
        Cursor mCursor = null;
        try {
            final long start = System.currentTimeMillis();
            getUri();
            // Designers are rows with _role 1 and _enable 1, highest _sequence first. The
            // notification URI lets notifyChanged signal this cursor. The caller receives the open
            // cursor and must close it; null is returned on error.
            mCursor = queryTableOrdered(COLUMNS, COLUMNS[19] + " = 1 and _enable=1", null, COLUMNS[21] + " desc");
            mCursor.setNotificationUri(getContentResolver2(), getUri());
            log.debug("getDesignerCursor_use_time={}", System.currentTimeMillis() - start);
        } catch (Exception e) {
            log.error("", e);
            mCursor = null;
        } 
        return mCursor;
    }
    
    @Override
    public final List getDesignerList() {
        List uaList = null;
        try {
            long startTime = System.currentTimeMillis();
            getUri();
            // Same filter and order as getDesignerCursor, but every row is read into a list, which
            // is empty when nothing matches and null on error.
            Cursor cursor = queryTableOrdered(COLUMNS, COLUMNS[19] + " = 1 and _enable=1", null, COLUMNS[21] + " desc");
            uaList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                UserAccountData uaData = readUser(cursor);
                uaList.add(uaData);
            }
            cursor.close();
            log.debug("getDesignerList_use_time={}", System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            log.error("", e);
            uaList = null;
        }
        return uaList;
    }
    
    @Override
    public final Cursor getFollowedCursor() {
        Cursor mCursor = null;
        try {
            final long start = System.currentTimeMillis();
            getUri();
            // Followed users are rows with _followed 1 and _enable 1, highest _sequence first. The
            // cursor registration and ownership work as in getDesignerCursor.
            mCursor = queryTableOrdered(COLUMNS, COLUMNS[8] + " = 1 and _enable=1", null, COLUMNS[21] + " desc");
            mCursor.setNotificationUri(getContentResolver2(), getUri());
            log.debug("getDesignerCursor_use_time={}", System.currentTimeMillis() - start);
        } catch (Exception e) {
            log.error("", e);
            mCursor = null;
        } 
        return mCursor;
    }
    
    @Override
    public final String getFollowedIdSql() {
        StringBuffer sb = new StringBuffer();
        // Returns SQL text, not a result: "SELECT _id from useraccount where _followed = 1 and
        // _enable=1". It is meant to be embedded by callers, for example as an IN subquery.
        sb.append("SELECT ").append(COLUMNS[0]).append(" from useraccount where ").append(COLUMNS[8] + " = 1 and _enable=1");
        return sb.toString();
    }
    
    @Override
    public final UserAccountData readUser(Cursor cursor) {
        UserAccountData uaData = null;
        if(cursor.getCount()>0) {
            uaData = new UserAccountData();
            uaData.setUserid(cursor.getString(0));
            uaData.setUsername(cursor.getString(1));
            uaData.setNickname(cursor.getString(2));
            uaData.setGender(cursor.getString(3));
            uaData.setIntroduce(cursor.getString(4));
            uaData.setCreateTime(cursor.getString(5));
            uaData.setFollowNum(cursor.getString(6));
            uaData.setFansNum(cursor.getString(7));
            uaData.setFollowed(cursor.getString(8));
            uaData.getPortrait().setPath(cursor.getString(9));
            uaData.getPortrait().setUrl(cursor.getString(10));
            uaData.getPortrait().setLength(cursor.getString(11));
            uaData.getPortrait().setHash(cursor.getString(12));
            uaData.getBackground().setPath(cursor.getString(13));
            uaData.getBackground().setUrl(cursor.getString(14));
            uaData.getBackground().setLength(cursor.getString(15));
            uaData.getBackground().setHash(cursor.getString(16));
            uaData.setWorksNum(cursor.getString(17));
            uaData.setLikedNum(cursor.getString(18));
            uaData.setRole(cursor.getString(19));
            uaData.setEnable(cursor.getString(20));
            uaData.setSequence(cursor.getString(21));
        }
        return uaData;
    }
    
    @Override
    public final void clearFollowed() {
        log.debug("clearFollowed");
        try {
            this.
            beginTransaction2();
            ContentValues values = new ContentValues();
            // Only rows with _followed 1 and _enable 1 are reset to 0, so disabled rows keep their
            // follow mark.
            values.put(COLUMNS[8], 0);
            getUri();
            update2(values, COLUMNS[8] + " = 1 and _enable=1", null);
            this.
            setTransactionSuccessful2();
        } catch (Exception e) {
            log.error("[clearFollowed(.)]", e);
        } finally {
            this.
            endTransaction2();
        }
        log.debug("clearFollowed end");
    }
    
    @Override
    public final void notifyChanged() {
        // Signals the table URI, which the cursors from getDesignerCursor and getFollowedCursor
        // registered through setNotificationUri.
        notifyChange(getUri());
    }

    /**
     * Makes the given list the whole follow list: the old follow marks are cleared, then the list
     * is saved.
     */
    @Override
    public final void replaceAll(List list) {
        // The two calls use separate transactions. A failure in saveAll therefore still leaves the
        // follow marks cleared.
        clearFollowed();
        saveAll(list);
    }

    @Override
    public final void removeAll() {
        log.debug("removeAll");
        // No selection or arguments are passed, the form that addresses every row. notifyChanged
        // then signals the registered cursors.
        delete2(null, null);
        notifyChanged();
    }
    
}
