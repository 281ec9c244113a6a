/*
 * Stores one praise flag per review id in the wallpaper_review table through BaseTable helpers.
 * setPraised upserts by updating first and inserting when nothing matched. isPraised reads the
 * flag back and treats an empty id or a missing row as not praised.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.FlagStore;

public class ReviewPraiseTable extends BaseTable implements FlagStore {

	public ReviewPraiseTable() {
		super("wallpaper_review");
	}

	private static final String COL_ID = BaseColumns._ID;
	private static final String COL_PRAISE = "_praise";
	private static final String[] COLUMNS = new String[] { COL_ID, COL_PRAISE };

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// "if not exists" lets the same statement run here and in onUpgrade2 without failing when
		// the table is already there.
		db.execSQL("create table if not exists wallpaper_review (" + COL_ID + " int primary key," + COL_PRAISE + " int)");
	}

	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only databases upgrading from version 27 or earlier run the create. Later versions leave
		// the schema as it is.
		if (oldVersion <= 27) {
			db.execSQL("create table if not exists wallpaper_review (" + COL_ID + " int primary key," + COL_PRAISE + " int)");
		}
	}

	@Override
	public final void setPraised(String reviewId, boolean praise) {
		ContentValues values = new ContentValues();
		values.put(COL_ID, reviewId);
		values.put(COL_PRAISE, praise ? 1 : 0);

		getUri();
		// An update that matches no row (n is 0 or less) falls through to an insert of the same
		// two values. Example: setPraised("42", true) on an empty table inserts (42, 1), and a
		// later setPraised("42", false) updates that row to 0.
		int n = update2(values, COL_ID + " = ?", new String[] { reviewId });
		if (n <= 0) {
			ContentValues values2 = new ContentValues();
			values2.put(COL_ID, reviewId);
			values2.put(COL_PRAISE, praise ? 1 : 0);
			insert(getUri(), values2);
		}
	}

	@Override
	public final boolean isPraised(String reviewId) {
		if (!TextUtils.isEmpty(reviewId)) {
			getUri();
			Cursor cursor = queryTableOrdered(COLUMNS, COL_ID + " = ?", new String[] { reviewId }, null);
			try {
				// Only exactly one matching row counts. Column 1 is _praise by the order of
				// COLUMNS, and any value other than 1 reads as false.
				if (cursor.getCount() == 1) {
					cursor.moveToFirst();
					return cursor.getInt(1) == 1;
				}
			} finally {
				cursor.close();
			}
		}
		return false;
	}

	@Override
	public final void clear() {
		getUri();
		// A null selection deletes every row.
		delete2(null, null);
	}
}
