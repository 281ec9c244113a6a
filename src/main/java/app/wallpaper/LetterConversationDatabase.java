package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.CursorDataStore;

import java.util.Iterator;
import java.util.List;

/**
 * Table of letter conversations, one row per conversation keyed by _id, with a soft-delete flag
 * and an unread update count.
 */
public class LetterConversationDatabase extends BaseTable
	implements
		CursorDataStore {
	private Logger log = LoggerFactory.getLogger(LetterConversationDatabase.class);
	private static final String COL_ID = "_id";
	private static final String COL_REMOTE_ID = "_remote_userid";
	private static final String COL_REMOTE_NAME = "_remote_username";
	private static final String COL_PORTRAIT_PATH = "_portrait_path";
	private static final String COL_PORTRAIT_URL = "_portrait_url";
	private static final String COL_PORTRAIT_LENGTH = "_portrait_length";
	private static final String COL_PORTRAIT_HASH = "_portrait_hash";
	private static final String COL_UPDATE_NUM = "_update_num";
	private static final String COL_IS_DELETE = "_is_delete";
	/**
	 * Column order here is the cursor index order that readConversation relies on; reordering this
	 * array shifts every field it reads.
	 */
	private static final String[] COLUMNS = new String[]{COL_ID, COL_REMOTE_ID,
			COL_REMOTE_NAME, COL_PORTRAIT_PATH, COL_PORTRAIT_URL,
			COL_PORTRAIT_LENGTH, COL_PORTRAIT_HASH, COL_UPDATE_NUM,
			COL_IS_DELETE};

	public LetterConversationDatabase() {
		super("myletterconversationdatabase");
	}

	@Override
	public final Cursor queryConversations() {
		Cursor cursor = null;
		long t = System.currentTimeMillis();
		try {
			this.getUri();
			// Rows flagged 1 in _is_delete are hidden; rows with 0 or null stay visible, since the
			// filter only excludes the value 1.
			cursor = this.queryTableOrdered(COLUMNS, COL_IS_DELETE
					+ " <> 1", null, COL_UPDATE_NUM + " desc," + COL_ID
					+ " desc");
			t = System.currentTimeMillis() - t;
			this.log.info("queryAll use time:{} size:{}", Long.valueOf(t), Integer.valueOf(cursor.getCount()));
		} catch (Exception e) {
			this.log.error("", e);
		}
		return cursor;
	}

	@Override
	public final int sumUpdateNum() {
		Cursor cursor = null;
		long t = System.currentTimeMillis();
		try {
			this.getUri();
			// Unlike queryConversations, this includes soft-deleted rows, so their update counts still add
			// to the sum.
			cursor = this.queryTableOrdered(COLUMNS, "", null,
					COL_UPDATE_NUM + " desc," + COL_ID + " desc");
			t = System.currentTimeMillis() - t;
			this.log.info("queryAll use time:{} size:{}", Long.valueOf(t), Integer.valueOf(cursor.getCount()));
		} catch (Exception e) {
			this.log.error("", e);
		}
		// If the query threw, cursor is still null here and the next call fails with a
		// NullPointerException.
		int num = 0;
		cursor.moveToFirst();
		// rows are sorted by update count, so the first zero ends the sum
		while (!cursor.isAfterLast()) {
			// A null _update_num makes Integer.valueOf throw, so every row is expected to hold a
			// number.
			int update_num = Integer.valueOf(cursor.getString(cursor
					.getColumnIndex(COL_UPDATE_NUM)));
			if (update_num == 0) {
				break;
			} else {
				num = num + update_num;
			}
			cursor.moveToNext();
		}
		return num;
	}

	@Override
	public final ContentItem readConversation(Cursor cursor) {
		ContentItem item = new ContentItem();
		item.setTitle(cursor.getString(0));
		item.setId(cursor.getString(1));
		item.setPath(cursor.getString(2));
		item.getInfo().setPath(cursor.getString(3));
		item.getInfo().setUrl(cursor.getString(4));
		item.getInfo().setLength(cursor.getString(5));
		item.getInfo().setHash(cursor.getString(6));
		item.setRemark(cursor.getString(7));
		item.setState(cursor.getInt(8));
		return item;
	}

	@Override
	public final void saveAll(List list) {
		try {
			this.beginTransaction2();
			Iterator it = list.iterator();
			while (it.hasNext()) {
				ContentItem item = (ContentItem) it.next();
				this.log.debug("update:{}", item.getTitle());
				ContentValues values = new ContentValues();
				values.put(COL_ID, item.getTitle());
				values.put(COL_REMOTE_ID, item.getId());
				values.put(COL_REMOTE_NAME, item.getPath());
				values.put(COL_PORTRAIT_PATH, item.getInfo().getPath());
				values.put(COL_PORTRAIT_URL, item.getInfo().getUrl());
				values.put(COL_PORTRAIT_LENGTH, item.getInfo().getLength());
				values.put(COL_PORTRAIT_HASH, item.getInfo().getHash());
				values.put(COL_UPDATE_NUM, item.getRemark());
				// A nonzero update count revives a soft-deleted row; a zero count leaves the
				// existing delete flag as it was.
				if (!"0".equals(item.getRemark()))
					values.put(COL_IS_DELETE, "0");
				this.getUri();
				int ret = this.update2(values, COL_ID + "=?",
						new String[]{item.getTitle()});
				if (ret == 0) {
					this.log.debug("insert:{}", item.getTitle());
					values = new ContentValues();
					values.put(COL_ID, item.getTitle());
					values.put(COL_REMOTE_ID, item.getId());
					values.put(COL_REMOTE_NAME, item.getPath());
					values.put(COL_PORTRAIT_PATH, item.getInfo().getPath());
					values.put(COL_PORTRAIT_URL, item.getInfo().getUrl());
					values.put(COL_PORTRAIT_LENGTH, item.getInfo().getLength());
					values.put(COL_PORTRAIT_HASH, item.getInfo().getHash());
					values.put(COL_UPDATE_NUM, item.getRemark());
					// Only a fresh insert takes the delete flag from the item's state; updates
					// never copy it.
					values.put(COL_IS_DELETE, item.getState());
					this.insert(this.getUri(), values);
				}
			}
			this.setTransactionSuccessful2();
		} finally {
			this.endTransaction2();
		}

	}

	@Override
	public final void markDeleted(String id) {
		ContentValues values = new ContentValues();
		values.put(COL_IS_DELETE, 1);
		this.getUri();
		this.update2(values, COL_ID + "=?", new String[]{id});
	}
	
	@Override
	public final void resetUpdateNum(String id){
		ContentValues values = new ContentValues();
		values.put(COL_UPDATE_NUM, 0);
		this.getUri();
		this.update2(values, COL_ID + "=?",
				new String[]{id});
	}

	@Override
	public final String getConversationId(String rid) {
		String id = null;
		if (!TextUtils.isEmpty(rid)) {
			this.getUri();
			Cursor cursor = this.queryTableOrdered(COLUMNS, COL_REMOTE_ID
					+ "=?", new String[]{rid}, null);
			// Zero or several matches restore nothing, so a duplicated remote id is never revived.
			if (cursor.getCount() == 1) {
				cursor.moveToFirst();
				id = cursor.getString(cursor.getColumnIndex(COL_ID));
				ContentValues values = new ContentValues();
				values.put(COL_IS_DELETE, 0);
				this.getUri();
				this.update2(values, COL_ID + "=?", new String[]{id});
			}
		}
		return id;
	}

	@Override
	public final int countDeleted() {
		Cursor cursor;
		try {
			this.getUri();
			cursor = this.queryTableOrdered(COLUMNS, COL_IS_DELETE
					+ " = 1", null, COL_ID + " desc");
		} catch (Exception e) {
			this.log.error("", e);
			return 0;
		}
		return cursor.getCount();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists "
				+ "myletterconversationdatabase"
				+ " ("
				+ (COL_ID + " int primary key,"
						+ COL_REMOTE_ID + " varchar(128)," + COL_REMOTE_NAME
						+ " varchar(128)," + COL_PORTRAIT_PATH
						+ " varchar(256)," + COL_PORTRAIT_URL
						+ " varchar(256)," + COL_PORTRAIT_LENGTH
						+ " int," + COL_PORTRAIT_HASH + " varchar(256),"
						+ COL_UPDATE_NUM + " int," + COL_IS_DELETE + " int)"));

	}

	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Databases older than version 32 lacked this table; the create is idempotent and its
		// failure is swallowed so the base upgrade still runs.
		if (oldVersion < 32) {
			try {
				db.execSQL("create table if not exists "
						+ "myletterconversationdatabase"
						+ " ("
						+ (COL_ID + " int primary key,"
								+ COL_REMOTE_ID + " varchar(128),"
								+ COL_REMOTE_NAME + " varchar(128),"
								+ COL_PORTRAIT_PATH + " varchar(256),"
								+ COL_PORTRAIT_URL + " varchar(256),"
								+ COL_PORTRAIT_LENGTH + " int,"
								+ COL_PORTRAIT_HASH + " varchar(256),"
								+ COL_UPDATE_NUM + " int," + COL_IS_DELETE + " int)"));
			} catch (Exception e) {

			}
		}
		super.onUpgrade2(db, oldVersion, newVersion);
	}

	@Override
	public final void clearAll() {
		this.getUri();
		this.delete2((String) null, (String[]) null);
	}
}
