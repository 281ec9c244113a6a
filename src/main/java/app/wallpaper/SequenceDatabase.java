/*
 * Hands out increasing integer values per string key, stored as key and next-value rows in a
 * table. nextSequenceValueFrom reads the stored value, returns it and writes value plus one. A key
 * seen for the first time returns the start value and stores the one after it. Both public methods
 * are synchronized on the instance, so calls through one object do not interleave their read and
 * write.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.CounterStore;

public class SequenceDatabase extends BaseTable
	implements
		CounterStore {

	private final Logger log = LoggerFactory.getLogger(this.getClass());

	public SequenceDatabase() {
		super("selrorix_seq");
	}

	/**
	 * Counters created through this method start at 1.
	 */
	@Override
	public final synchronized int nextSequenceValue(String pkg) {
		return this.nextSequenceValueFrom(pkg, 1);
	}

	/**
	 * Example: a stored value of 5 returns 5 and leaves 6. If the update changes no row, 0 is
	 * returned, and any caught exception also ends in 0, so 0 cannot be told apart from a real
	 * value of 0.
	 */
	@Override
	public final synchronized int nextSequenceValueFrom(String pkg,
			int startFrom) {
		Cursor cursor = null;
		try {
			this.getUri();
			// moveToFirst takes the first matching row; _seq_key has no unique constraint in the
			// schema.
			cursor = this.queryTableOrdered(new String[]{"_seq_value"},
					"_seq_key=?", new String[]{pkg}, null);
			if (cursor.moveToFirst()) {
				int value = cursor.getInt(0);
				int n = this.updateSequence(pkg, value + 1);
				if (n > 0) {
					int res = value;
					return res;
				}

				int res1 = 0;
				return res1;
			} else {
				// Example: startFrom 1 on a new key inserts 2 and returns 1, so the next call
				// returns 2.
				int value = startFrom;

				// a new key stores the following value and hands out the start value
				try {
					ContentValues values = new ContentValues();
					values.put("_seq_key", pkg);
					values.put("_seq_value", Integer.valueOf(value + 1));
					this.insert(this.getUri(), values);
				} catch (Exception ex) {
					this.log.error("", ex);
				}

				return value;
			}
		} catch (Exception e) {
			this.log.error("", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		return 0;
	}

	/**
	 * Updates every row with this key and returns the number changed; on an exception it logs and
	 * returns 0.
	 */
	private int updateSequence(String pkg, int seq) {
		int num = 0;

		try {
			ContentValues values = new ContentValues();
			values.put("_seq_value", Integer.valueOf(seq));
			this.getUri();
			num = this.update2(values, "_seq_key=?", new String[]{pkg});
		} catch (Exception e) {
			this.log.error("", e);
		}

		return num;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// _id autoincrements, and _seq_key is an ordinary column without a unique index, so
		// lookups rely on the key being inserted only once.
		db.execSQL("create table if not exists " + "selrorix_seq" + " ( "
				+ "_id" + " integer primary key autoincrement," + "_seq_key"
				+ " varchar(64)," + "_seq_value" + " int)");
	}

	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Versions below 9 get the table created if it does not exist.
		if (oldVersion < 9) {
			db.execSQL("create table if not exists " + "selrorix_seq" + " ( "
					+ "_id" + " integer primary key autoincrement,"
					+ "_seq_key" + " varchar(64)," + "_seq_value" + " int)");
		}

	}
}
