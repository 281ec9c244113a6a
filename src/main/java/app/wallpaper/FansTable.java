package app.wallpaper;

import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.component.database.BaseTable;

/**
 * The logged-in user's fans, one row per fan user id. Its only caller empties it on logout.
 */
public class FansTable extends BaseTable {

	public FansTable() {
		super("fans");
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists fans (_id int primary key)");
	}

	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("create table if not exists fans (_id int primary key)");
	}

	public final void clear() {
		getUri();
		delete2(null, null);
	}
}
