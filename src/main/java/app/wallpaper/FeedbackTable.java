/*
 * Stores feedback messages in the SQLite table feedback and looks them up. insertMessage adds a
 * message marked waiting and unsent, and update later records the server id and time for that
 * local id, marking it sent or failed. save inserts a message that already has a server id, and
 * hasMessage and getLatestNoteId look rows up by server id. Every write notifies observers of the
 * table uri.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.StatStore;

public class FeedbackTable extends BaseTable implements StatStore {
	private final Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * Only getAll uses this projection; the other queries name their own columns.
	 */
	private static final String[] COLUMNS = new String[] { "_id",  // 0
			"_time", // 1
			"_message", // 2
			"_isofficial", // 3
			"_success", // 4
			"_waiting", // 5
			"_serverid", // 6
	};

	public FeedbackTable() {
	    super("feedback");
	}

	private void notifyChanged() {
	    notifyChange(getUri());
	}

	@Override
	public final int update(long id, String serverId, String time) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("_id", id);
			cv.put("_serverid", serverId);
			cv.put("_time", time);

			if (!"".equals(serverId)) {
				cv.put("_waiting", false);
				cv.put("_success", true);
			} else {
				cv.put("_waiting", false);
				cv.put("_success", false);
			}

			getUri();
			int result = update2(cv, "_id=?", new String[]{String.valueOf(id)});
			notifyChanged();
			return result;
		} catch (Exception e) {
			log.error("", e);
		}

		return 0;
	}

	/**
	 * Returns _message of the first row with this server id, or null when there is none or the
	 * query fails; the cursor is closed in every case.
	 */
	private String findMessageByServerId(String serverId) {
        Cursor cursor = null;
        String msg = null;

        try {
            getUri();
            cursor = queryTableOrdered(new String[]{"_message"}, "_serverid=?", new String[]{serverId}, null);

            if (cursor.moveToFirst()) {
                msg = cursor.getString(0);
            }
        } catch (Exception e) {
            log.error("", e);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msg;
    }

	@Override
	public final boolean hasMessage(String serverId) {
		String findById = findMessageByServerId(serverId);
		return findById != null;
	}

	@Override
	public final long insertMessage(long time, String msg) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("_time", String.valueOf(time));
            cv.put("_message", msg);
            cv.put("_isofficial", "0");
            cv.put("_waiting", "1");
            cv.put("_success", "0");

            Uri result = insert(getUri(), cv);
            notifyChanged();

            // The new row id is the second path segment of the returned uri
            return StringUtils.parseLongOr(result.getPathSegments().get(1), 0L);
        } catch (Exception e) {
            log.error("", e);
        }

        return 0;
    }

	@Override
	public final String getLatestNoteId() {
        Cursor cursor = null;

        try {
            getUri();
            cursor = queryTableOrdered(
                    new String[] { "_serverid" },
                    "_success = 1", null, "_time desc ");

            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            } else {
                return "-1";
            }
        } catch (Exception e) {
            log.error("", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "-1";
    }

	@Override
	public final void onUpgrade2(SQLiteDatabase database, int currentVersion, int appVersion) {
        if (currentVersion < 6) {
            database.execSQL("CREATE TABLE IF NOT EXISTS [feedback] (_id INTEGER PRIMARY KEY AUTOINCREMENT,_time VARCHAR(13),_message VARCHAR(1000),_isofficial VARCHAR(2),_success VARCHAR(2),_waiting VARCHAR(2),_serverid VARCHAR(10))");
        }
    }

	@Override
	public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS [feedback] (_id INTEGER PRIMARY KEY AUTOINCREMENT,_time VARCHAR(13),_message VARCHAR(1000),_isofficial VARCHAR(2),_success VARCHAR(2),_waiting VARCHAR(2),_serverid VARCHAR(10))");
    }

	@Deprecated
	@Override
	public final Cursor getAll() {
		Cursor cursor = null;
        try {
            getUri();
            cursor = queryTableOrdered(COLUMNS, null, null, "_id");
            cursor.setNotificationUri(getContentResolver2(), getUri());
        } catch (Exception e) {
            log.error("", e);
            cursor = null;
        }
        return cursor;
	}

	@Override
	public final void save(String serverId, long time, String msg, boolean isOffical) {
		 try {
	            ContentValues cv = new ContentValues();
	            cv.put("_serverid", serverId);
	            cv.put("_time", String.valueOf(time));
	            cv.put("_message", msg);
	            cv.put("_isofficial", isOffical ? "1" : "0");
	            
	            insert(getUri(), cv);
	            
	            notifyChanged();
	        } catch (Exception e) {
	            log.error("", e);
	        }
	}

	@Override
	public final int deleteById(String id) {
		int result = 0;
		try {
			getUri();
			result = delete2("_id=?", new String[]{id});
			notifyChanged();
			return result;

		} catch (Exception e) {
			log.error("", e);
			result = 0;
		}

		return result;
	}
}
