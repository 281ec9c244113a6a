/*
 * Declares the theme table, with an _id key and two short text columns, through BaseTable. It
 * creates the table on first create and on upgrades from versions below 20, and adds no read or
 * write methods of its own.
 */
package app.wallpaper;

import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.component.database.BaseTable;

public final class ThemeDatabase extends BaseTable {
	
	private final Logger log = LoggerFactory.getLogger(getClass());
	

	public ThemeDatabase() {
		super("theme");
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists theme (_id int primary key,_pkg varchar(64),_name varchar(64))");
	}

	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (oldVersion < 20) {
			db.execSQL("create table if not exists theme (_id int primary key,_pkg varchar(64),_name varchar(64))");
		}
		
	}

}
