/*
 * Keeps one row per push message type with its last time in the push_message table. updateMessage
 * writes the time for a type, inserting the row when the type is new. syncTypes adds rows with
 * time 0 for types not yet stored, and queryAll reads every row back as PushMessage objects.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.PushMessageData;
import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.ContentStore;
import com.fenrovel.component.provider.impl.VersionInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PushMessageDatabase extends BaseTable
	implements
		ContentStore {

	private static Logger log = LoggerFactory
			.getLogger(PushMessageDatabase.class);

	public PushMessageDatabase() {
		super("push_message");
	}

	/**
	 * Logs and swallows any failure, so callers get no signal whether the row was written.
	 */
	private void insertMessage(PushMessage message) {
		try {
			ContentValues values = new ContentValues();
			values.put("_type", message.getType());
			values.put("_time", message.getTime());
			this.insert(this.getUri(), values);
		} catch (Exception e) {
			log.error("[PushMessageDatabase]", e);
		}
	}

	/**
	 * Returns the number of rows updated. It returns 0 when the type was new and went through
	 * insertMessage instead, and also when an exception was caught and logged.
	 */
	@Override
	public final int updateMessage(PushMessageData message) {
		int count = 0;
		Cursor cursor = null;
		try {
			PushMessage pm = new PushMessage(message);
			log.info("[PushMessageDatabase]  updating {}", pm.getType());
			this.getUri();
			// Looks for an existing row of this type; the result only decides between update and
			// insert.
			cursor = this.queryTableOrdered((String[]) null,
					"_type=?", new String[]{pm.getType()}, null);
			if (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put("_time", pm.getTime());
				values.put("_type", pm.getType());
				this.getUri();
				count = this.update2(values, "_type=?",
						new String[]{pm.getType()});
			} else {
				log.info("[PushMessageDatabase]  update but insert {}",
						pm.getType());
				this.insertMessage(pm);
			}
		} catch (Exception e) {
			log.error("[PushMessageDatabase]", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// _type is the primary key, so each type has at most one row and a second insert of the
		// same type fails inside insertMessage.
		String sql = "CREATE TABLE IF NOT EXISTS  push_message (_type VARCHAR(50) PRIMARY KEY ,_time long )";
		log.info("[PushMessageDatabase] oncreate  ," + "sql : " + sql);
		db.execSQL(sql);
		log.info("[PushMessageDatabase] oncreate finish");
	}

	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Versions below 15 get the table created if it does not exist; other versions need no
		// change.
		if (oldVersion < 15) {
			db.execSQL("CREATE TABLE IF NOT EXISTS  push_message (_type VARCHAR(50) PRIMARY KEY ,_time long )");
		}

	}

	/**
	 * Removes from the caller's set every type already stored, so the set passed in is modified.
	 * The types left over are inserted with time 0. For example, stored {a, b} and types {b, c}
	 * leave the set as {c} and add row c with time 0.
	 */
	@Override
	public final void syncTypes(Set types) {
		List pms = this.queryAll();
		HashSet allset = new HashSet();
		Iterator pm = pms.iterator();

		while (pm.hasNext()) {
			VersionInfo type = (VersionInfo) pm.next();
			allset.add(type.getType());
		}

		types.removeAll(allset);
		Iterator typeIterator = types.iterator();

		while (typeIterator.hasNext()) {
			String type1 = (String) typeIterator.next();
			log.info("[PushMessageDatabase] insert type : " + type1);
			PushMessage pm1 = new PushMessage();
			pm1.setType(type1);
			pm1.setTime(0L);
			this.insertMessage(pm1);
		}
	}

	/**
	 * Columns are found by name, so the query needs no column list. If an exception occurs, the
	 * rows read so far are still returned and the cursor is closed.
	 */
	@Override
	public final List queryAll() {
		Cursor c = null;
		List pms = new ArrayList();

		try {
			this.getUri();
			c = this.queryTableOrdered((String[]) null, (String) null,
					(String[]) null, (String) null);

			while (c.moveToNext()) {
				PushMessage message = new PushMessage();
				message.setType(c.getString(c.getColumnIndex("_type")));
				message.setTime(c.getLong(c.getColumnIndex("_time")));
				pms.add(message);
			}
		} catch (Exception e) {
			log.error("", e);
		} finally {
			if (c != null) {
				c.close();
			}

		}
		return pms;
	}
}
