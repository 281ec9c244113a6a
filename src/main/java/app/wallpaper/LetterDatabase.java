/*
 * Stores DataRecord rows in the myletterdatabase table through the BaseTable helpers and reads
 * them back. queryLetters fetches the newest rows of one conversation, and saveAll writes a batch
 * as an update-or-insert per record inside one transaction. The columns are reused for DataRecord
 * fields by position: key is _id, value is the conversation id, the node carries the four portrait
 * columns, tag is the content, path is the send time and hash is the type. onCreate and onUpgrade2
 * build the schema, and clearAll empties it.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.ListDataStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LetterDatabase extends BaseTable implements ListDataStore {
	private Logger log = LoggerFactory.getLogger(LetterDatabase.class);
	private static final String COL_ID = "_id";
	private static final String COL_CONVERSATION_ID = "_conversationid";
	private static final String COL_PORTRAIT_PATH = "_portrait_path";
	private static final String COL_PORTRAIT_URL = "_portrait_url";
	private static final String COL_PORTRAIT_LENGTH = "_portrait_length";
	private static final String COL_PORTRAIT_HASH = "_portrait_hash";
	private static final String COL_CONTENT = "_content";
	private static final String COL_SEND_TIME = "_sendTime";
	private static final String COL_TYPE = "_type";
	/**
	 * Cursor indexes 0 to 8 in queryLetters follow this order, so moving or inserting a column
	 * changes which DataRecord field each value lands in.
	 */
	private static final String[] COLUMNS = new String[]{COL_ID,
			COL_CONVERSATION_ID, COL_PORTRAIT_PATH, COL_PORTRAIT_URL,
			COL_PORTRAIT_LENGTH, COL_PORTRAIT_HASH, COL_CONTENT, COL_SEND_TIME,
			COL_TYPE};

	public LetterDatabase() {
		super("myletterdatabase");
	}

	/**
	 * Returns at most 10 rows for conversationId, ordered by _sendTime descending. If the query
	 * throws, the error is logged, cursor stays null and an empty list is returned.
	 */
	@Override
	public final List queryLetters(String conversationId) {
		Cursor cursor = null;
		long t = System.currentTimeMillis();
		try {
			this.getUri();
			cursor = this.queryTableLimited(COLUMNS, COL_CONVERSATION_ID
					+ "=?", new String[]{conversationId}, COL_SEND_TIME
					+ " desc", "10");
			// t turns from a start timestamp into elapsed milliseconds, e.g. start 1000 and now
			// 1012 gives 12, which is only logged.
			t = System.currentTimeMillis() - t;
			this.log.info("queryLettersById use time:{} size:{}", Long.valueOf(t), Integer.valueOf(cursor.getCount()));
		} catch (Exception e) {
			this.log.error("", e);
		}
		List datas = new ArrayList();

		// Each row maps by index into a fresh DataRecord, mirroring the field-to-column pairing
		// that saveAll writes, so both methods must change together.
		while (cursor != null && cursor.moveToNext()) {
			DataRecord dr = new DataRecord();
			dr.setKey(cursor.getString(0));
			dr.setValue(cursor.getString(1));
			dr.getNode().setPath(cursor.getString(2));
			dr.getNode().setUrl(cursor.getString(3));
			dr.getNode().setLength(cursor.getString(4));
			dr.getNode().setHash(cursor.getString(5));
			dr.setTag(cursor.getString(6));
			dr.setPath(cursor.getString(7));
			dr.setHash(cursor.getString(8));
			datas.add(dr);
		}
		// Closed here once every row has been read into the list.
		if (cursor != null) {
			cursor.close();
		}

		return datas;
	}

	/**
	 * Upserts every record in one transaction: the row with the same _id is updated, and if none
	 * exists one is inserted. For example, with one stored key and one new key, the first update
	 * returns 1 and the second returns 0 and triggers an insert. Nothing is caught here, so an
	 * exception from any record propagates to the caller.
	 */
	@Override
	public final void saveAll(List datas) {
		try {
			this.beginTransaction2();
			Iterator it = datas.iterator();
			while (it.hasNext()) {
				DataRecord dr = (DataRecord) it.next();
				this.log.debug("update:{}", dr.getKey());
				ContentValues values = new ContentValues();
				values.put(COL_ID, dr.getKey());
				values.put(COL_CONVERSATION_ID, dr.getValue());
				values.put(COL_PORTRAIT_PATH, dr.getNode().getPath());
				values.put(COL_PORTRAIT_URL, dr.getNode().getUrl());
				values.put(COL_PORTRAIT_LENGTH, dr.getNode().getLength());
				values.put(COL_PORTRAIT_HASH, dr.getNode().getHash());
				values.put(COL_CONTENT, dr.getTag());
				values.put(COL_SEND_TIME, dr.getPath());
				values.put(COL_TYPE, dr.getHash());
				this.getUri();
				// Matches on _id only; the returned count of changed rows is the sole test for
				// whether the key already exists.
				int ret = this.update2(values, COL_ID + "=?",
						new String[]{dr.getKey()});
				if (ret == 0) {
					this.log.debug("insert:{}", dr.getKey());
					// The insert carries the same columns as the update, including _id, so the new
					// row gets the record's key.
					values = new ContentValues();
					values.put(COL_ID, dr.getKey());
					values.put(COL_CONVERSATION_ID, dr.getValue());
					values.put(COL_PORTRAIT_PATH, dr.getNode().getPath());
					values.put(COL_PORTRAIT_URL, dr.getNode().getUrl());
					values.put(COL_PORTRAIT_LENGTH, dr.getNode().getLength());
					values.put(COL_PORTRAIT_HASH, dr.getNode().getHash());
					values.put(COL_CONTENT, dr.getTag());
					values.put(COL_SEND_TIME, dr.getPath());
					values.put(COL_TYPE, dr.getHash());
					this.insert(this.getUri(), values);
				}
			}

			// Reached only after every record went through without throwing; the finally block
			// ends the transaction in both cases.
			this.setTransactionSuccessful2();
		} finally {
			this.endTransaction2();
		}

	}

	/**
	 * _id is the primary key, which is what lets saveAll find an existing row by key.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists "
				+ "myletterdatabase"
				+ " ("
				+ (COL_ID + " int primary key,"
						+ COL_CONVERSATION_ID + " int," + COL_PORTRAIT_PATH
						+ " varchar(256)," + COL_PORTRAIT_URL
						+ " varchar(256)," + COL_PORTRAIT_LENGTH
						+ " int," + COL_PORTRAIT_HASH
						+ " varchar(256)," + COL_CONTENT
						+ " varchar(256)," + COL_SEND_TIME
						+ " intvarchar(128)," + COL_TYPE
						+ " varchar(32))"));

	}

	/**
	 * For databases older than version 32 the table is created if missing, any failure is silently
	 * ignored, and BaseTable's own upgrade step always runs afterwards.
	 */
	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (oldVersion < 32) {
			try {
				db.execSQL("create table if not exists "
						+ "myletterdatabase"
						+ " ("
						+ (COL_ID + " int primary key,"
								+ COL_CONVERSATION_ID + " int,"
								+ COL_PORTRAIT_PATH + " varchar(256),"
								+ COL_PORTRAIT_URL + " varchar(256),"
								+ COL_PORTRAIT_LENGTH + " int,"
								+ COL_PORTRAIT_HASH + " varchar(256),"
								+ COL_CONTENT + " varchar(256),"
								+ COL_SEND_TIME + " intvarchar(128),"
								+ COL_TYPE + " varchar(32))"));
			} catch (Exception e) {

			}
		}
		super.onUpgrade2(db, oldVersion, newVersion);
	}

	/**
	 * A null selection and null arguments delete every row in the table.
	 */
	@Override
	public final void clearAll() {
		this.getUri();
		this.delete2((String) null, (String[]) null);

	}
}
