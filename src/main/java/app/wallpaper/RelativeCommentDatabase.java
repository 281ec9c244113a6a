/*
 * Caches comments in the myrelativecomment table, keyed by comment id, with the topic, its
 * thumbnail and the author's portrait flattened into columns. saveComments upserts a batch in one
 * transaction, the two query methods read back the newest comments written by or not written by a
 * user, and readComment rebuilds CommentData from a cursor by position. markRead and
 * getCommentFlag set and read the per-comment read flag, which the upsert never overwrites once a
 * row exists.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.data.simple.local.CommentTopic;
import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.RecordStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RelativeCommentDatabase extends BaseTable
	implements
		RecordStore {

	private Logger log = LoggerFactory.getLogger(RelativeCommentDatabase.class);

	private static final String COL_ID = "_id";
	private static final String COL_TOPIC_ID = "_topic_id";
	private static final String COL_TOPIC_PORTRAIT_PATH = "_topic_portrait_path";
	private static final String COL_TOPIC_PORTRAIT_URL = "_topic_portrait_url";
	private static final String COL_TOPIC_PORTRAIT_LENGTH = "_topic_portrait_length";
	private static final String COL_TOPIC_PORTRAIT_HASH = "_topic_portrait_hash";
	private static final String COL_CONTENT = "_content";
	private static final String COL_PRAISE_COUNT = "_praise_count";
	private static final String COL_NAME = "_name";
	private static final String COL_TIME = "_time";
	private static final String COL_UID = "_uid";
	private static final String COL_ROLE = "_role";
	private static final String COL_RELATIVE_NAME = "_reply_name";
	private static final String COL_PORTRAIT_PATH = "_portrait_path";
	private static final String COL_PORTRAIT_URL = "_portrait_url";
	private static final String COL_PORTRAIT_LENGTH = "_portrait_length";
	private static final String COL_PORTRAIT_HASH = "_portrait_hash";
	private static final String COL_TOPIC_TYPE = "_topic_type";
	private static final String COL_IS_READ = "_is_read";
	private static final String COL_IS_PRAISE = "_is_praise";
	/**
	 * Cursor positions depend on this order: readComment uses indexes 0 to 17 and getCommentFlag uses
	 * 19, the last column, _is_read. Index 18 is _is_praise, so adding or moving a column breaks
	 * both.
	 */
	private static final String[] COLUMNS = new String[]{COL_TOPIC_ID,
			COL_TOPIC_TYPE, COL_TOPIC_PORTRAIT_PATH, COL_TOPIC_PORTRAIT_URL,
			COL_TOPIC_PORTRAIT_LENGTH, COL_TOPIC_PORTRAIT_HASH, COL_CONTENT,
			COL_PRAISE_COUNT, COL_NAME, COL_TIME, COL_ID, COL_UID, COL_ROLE,
			COL_RELATIVE_NAME, COL_PORTRAIT_PATH, COL_PORTRAIT_URL,
			COL_PORTRAIT_LENGTH, COL_PORTRAIT_HASH, COL_IS_PRAISE, COL_IS_READ};

	public RelativeCommentDatabase() {
		super("myrelativecomment");
	}

	/**
	 * Same update-then-insert pattern as the other tables, keyed by _id. The update values leave
	 * out _is_read and _is_praise, so saving a comment again keeps the flags it already has.
	 */
	@Override
	public final void saveComments(List comments) {
		try {
			this.beginTransaction2();
			Iterator it = comments.iterator();

			while (it.hasNext()) {
				CommentData data = (CommentData) it.next();
				this.log.debug("update:{}", data.getId());
				ContentValues values = new ContentValues();
				// A null topic, thumbnail or portrait throws here. Nothing catches it in this
				// method, so setTransactionSuccessful2 is skipped and the exception reaches the
				// caller.
				values.put(COL_TOPIC_ID, data.getTopic().getId());
				values.put(COL_TOPIC_TYPE, data.getTopic().getType());
				values.put(COL_TOPIC_PORTRAIT_PATH, data.getTopic()
						.getThumbnail().getPath());
				values.put(COL_TOPIC_PORTRAIT_URL, data.getTopic()
						.getThumbnail().getUrl());
				values.put(COL_TOPIC_PORTRAIT_LENGTH, data.getTopic()
						.getThumbnail().getLength());
				values.put(COL_TOPIC_PORTRAIT_HASH, data.getTopic()
						.getThumbnail().getHash());
				values.put(COL_CONTENT, data.getContent());
				values.put(COL_PRAISE_COUNT, data.getPraiseCount());
				values.put(COL_NAME, data.getName());
				values.put(COL_TIME, data.getTime());
				values.put(COL_ID, data.getId());
				values.put(COL_UID, data.getUid());
				values.put(COL_ROLE, data.getRole());
				values.put(COL_RELATIVE_NAME, data.getParentName());
				values.put(COL_PORTRAIT_PATH, data.getPortrait().getPath());
				values.put(COL_PORTRAIT_URL, data.getPortrait().getUrl());
				values.put(COL_PORTRAIT_LENGTH, data.getPortrait().getLength());
				values.put(COL_PORTRAIT_HASH, data.getPortrait().getHash());
				this.getUri();
				// The number of changed rows is the only test of whether this comment id is
				// already stored; 0 leads to the insert.
				int ret = this.update2(values, COL_ID + "=?",
						new String[]{data.getId()});
				if (ret == 0) {
					this.log.debug("insert:{}", data.getId());
					values = new ContentValues();
					values.put(COL_TOPIC_ID, data.getTopic().getId());
					values.put(COL_TOPIC_TYPE, data.getTopic().getType());
					values.put(COL_TOPIC_PORTRAIT_PATH, data.getTopic()
							.getThumbnail().getPath());
					values.put(COL_TOPIC_PORTRAIT_URL, data.getTopic()
							.getThumbnail().getUrl());
					values.put(COL_TOPIC_PORTRAIT_LENGTH, data.getTopic()
							.getThumbnail().getLength());
					values.put(COL_TOPIC_PORTRAIT_HASH, data.getTopic()
							.getThumbnail().getHash());
					values.put(COL_CONTENT, data.getContent());
					values.put(COL_PRAISE_COUNT, data.getPraiseCount());
					values.put(COL_NAME, data.getName());
					values.put(COL_TIME, data.getTime());
					values.put(COL_ID, data.getId());
					values.put(COL_UID, data.getUid());
					values.put(COL_ROLE, data.getRole());
					values.put(COL_RELATIVE_NAME, data.getParentName());
					values.put(COL_PORTRAIT_PATH, data.getPortrait().getPath());
					values.put(COL_PORTRAIT_URL, data.getPortrait().getUrl());
					values.put(COL_PORTRAIT_LENGTH, data.getPortrait().getLength());
					values.put(COL_PORTRAIT_HASH, data.getPortrait().getHash());
					// New rows start unread; _is_praise is left to its schema default of 0.
					values.put(COL_IS_READ, 0);
					this.insert(this.getUri(), values);
				}
			}

			this.setTransactionSuccessful2();
		} finally {
			this.endTransaction2();
		}

	}

	/**
	 * Returns at most 10 comments whose _uid equals uid, newest first by _time. A failed query is
	 * logged and yields an empty list.
	 */
	@Override
	public final List querySentComments(String uid) {
		Cursor cursor = null;
		long t = System.currentTimeMillis();
		try {
			this.getUri();
			cursor = this.queryTableLimited(COLUMNS, COL_UID + "=?",
					new String[]{uid}, COL_TIME + " desc", "10");
			t = System.currentTimeMillis() - t;
			this.log.info("querySendComment use time:{} size:{}", Long.valueOf(t), Integer.valueOf(cursor.getCount()));
		} catch (Exception e) {
			this.log.error("", e);
		}
		List comments = new ArrayList();
		try {
			while (cursor != null && cursor.moveToNext()) {
				comments.add(readComment(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return comments;
	}

	/**
	 * The counterpart of querySentComments, using _uid <> uid. Rows whose _uid is NULL match
	 * neither query, since SQL comparisons with NULL are never true.
	 */
	@Override
	public final List queryReceivedComments(String uid) {
		Cursor cursor = null;
		long t = System.currentTimeMillis();
		try {
			this.getUri();
			cursor = this.queryTableLimited(COLUMNS, COL_UID + "<>?",
					new String[]{uid}, COL_TIME + " desc", "10");
			t = System.currentTimeMillis() - t;
			this.log.info("queryRecieveComment use time:{} size:{}", Long.valueOf(t), Integer.valueOf(cursor.getCount()));
		} catch (Exception e) {
			this.log.error("", e);
		}
		List comments = new ArrayList();
		try {
			while (cursor != null && cursor.moveToNext()) {
				comments.add(readComment(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return comments;
	}

	/**
	 * Reads indexes 0 to 17 only, so the returned CommentData carries no read or praise state;
	 * getCommentFlag reads that separately.
	 */
	private static CommentData readComment(Cursor cursor) {
		CommentData data = new CommentData();
		CommentTopic topic = new CommentTopic();
		WallpaperResource topicThumb = new WallpaperResource();
		WallpaperResource portrait = new WallpaperResource();

		topic.setId(cursor.getString(0));
		topic.setType(cursor.getString(1));
		topicThumb.setPath(cursor.getString(2));
		topicThumb.setUrl(cursor.getString(3));
		topicThumb.setLength(cursor.getString(4));
		topicThumb.setHash(cursor.getString(5));
		data.setContent(cursor.getString(6));
		data.setPraiseCount(cursor.getString(7));
		data.setName(cursor.getString(8));
		data.setTime(cursor.getString(9));
		data.setId(cursor.getString(10));
		data.setUid(cursor.getString(11));
		data.setRole(cursor.getString(12));
		data.setParentName(cursor.getString(13));
		portrait.setPath(cursor.getString(14));
		portrait.setUrl(cursor.getString(15));
		portrait.setLength(cursor.getString(16));
		portrait.setHash(cursor.getString(17));
		// The nested objects are attached after all columns are read; each call builds new topic,
		// thumbnail and portrait objects.
		data.setPortrait(portrait);
		topic.setThumbnail(topicThumb);
		data.setTopic(topic);
		return data;
	}

	/**
	 * Sets _is_read to 1 for the row with this id. An unknown id changes no row and reports
	 * nothing, and database exceptions propagate to the caller.
	 */
	@Override
	public final void markRead(String mid) {
		this.log.debug("markRead commentId:{}", mid);
		ContentValues values = new ContentValues();
		values.put(COL_IS_READ, 1);
		this.getUri();
		this.update2(values, COL_ID + "=?", new String[]{mid});
	}

	/**
	 * Returns the flag column only when exactly one row has this id, and 0 otherwise, so an
	 * unknown id reads the same as an unread comment.
	 */
	@Override
	public final int getCommentFlag(String commentId) {
		int praise = 0;
		this.getUri();
		Cursor cursor = this.queryTableOrdered(COLUMNS, COL_ID + "=?",
				new String[]{commentId}, null);
		try {
			if (cursor.getCount() == 1) {
				cursor.moveToFirst();
				praise = cursor.getInt(19);
			}
		} finally {
			cursor.close();
		}
		return praise;
	}

	/**
	 * Both flag columns default to 0, so rows inserted without them, as in saveComments, read as
	 * 0.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {

		db.execSQL("create table if not exists " + "myrelativecomment" + " ("
				+ (COL_ID + " int primary key,"
						+ COL_TOPIC_ID + " int," + COL_TOPIC_TYPE
						+ " varchar(32)," + COL_TOPIC_PORTRAIT_PATH
						+ " varchar(256)," + COL_TOPIC_PORTRAIT_URL
						+ " varchar(256)," + COL_TOPIC_PORTRAIT_LENGTH
						+ " varchar(256)," + COL_TOPIC_PORTRAIT_HASH
						+ " varchar(256)," + COL_CONTENT
						+ " varchar(256)," + COL_PRAISE_COUNT + " int,"
						+ COL_NAME + " varchar(128)," + COL_TIME
						+ " varchar(128)," + COL_UID + " int," + COL_ROLE
						+ " varchar(32)," + COL_RELATIVE_NAME
						+ " varchar(128)," + COL_PORTRAIT_PATH
						+ " varchar(256)," + COL_PORTRAIT_URL
						+ " varchar(256)," + COL_PORTRAIT_LENGTH
						+ " varchar(256)," + COL_PORTRAIT_HASH
						+ " varchar(256)," + COL_IS_PRAISE
						+ " int default 0," + COL_IS_READ
						+ " int default 0)"));

	}

	/**
	 * Below version 32 the table is created if missing, errors are swallowed, and BaseTable's
	 * upgrade runs afterwards in every case.
	 */
	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (oldVersion < 32) {
			try {
				db.execSQL("create table if not exists " + "myrelativecomment" + " ("
						+ (COL_ID + " int primary key,"
								+ COL_TOPIC_ID + " int," + COL_TOPIC_TYPE
								+ " varchar(32)," + COL_TOPIC_PORTRAIT_PATH
								+ " varchar(256)," + COL_TOPIC_PORTRAIT_URL
								+ " varchar(256)," + COL_TOPIC_PORTRAIT_LENGTH
								+ " varchar(256)," + COL_TOPIC_PORTRAIT_HASH
								+ " varchar(256)," + COL_CONTENT
								+ " varchar(256)," + COL_PRAISE_COUNT
								+ " int," + COL_NAME + " varchar(128),"
								+ COL_TIME + " varchar(128)," + COL_UID
								+ " int," + COL_ROLE + " varchar(32),"
								+ COL_RELATIVE_NAME + " varchar(128),"
								+ COL_PORTRAIT_PATH + " varchar(256),"
								+ COL_PORTRAIT_URL + " varchar(256),"
								+ COL_PORTRAIT_LENGTH + " varchar(256),"
								+ COL_PORTRAIT_HASH + " varchar(256),"
								+ COL_IS_PRAISE + " int default 0,"
								+ COL_IS_READ + " int default 0)"));
			} catch (Exception e) {

			}
		}
		super.onUpgrade2(db, oldVersion, newVersion);
	}

	/**
	 * Deletes every cached comment, including their read and praise flags.
	 */
	@Override
	public final void clearAll() {
		this.getUri();
		this.delete2((String) null, (String[]) null);

	}
}
