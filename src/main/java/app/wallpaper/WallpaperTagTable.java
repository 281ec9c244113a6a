/*
 * Persists wallpaper tags in the wallpapertag table and reads them back as cursors or WallpaperTag
 * objects. saveAll upserts a whole list in one transaction: it tries updateTag first and inserts
 * the full row when nothing changed. Both list queries return only visible tags, sorted by
 * recommendation and then sequence. They register the table URI, so notifyChanged can make
 * observers requery. TAG_COLUMNS fixes the column order that fromCursor reads by index, and
 * onCreate and onUpgrade2 bring older databases up to the columns this class writes.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.WallpaperTagStore;

import java.util.List;

public class WallpaperTagTable extends BaseTable implements WallpaperTagStore {

	/**
	 * The order here is the contract with fromCursor, which reads by position from 0 (_id) to 16
	 * (_has_child). Adding or reordering a column means changing both.
	 */
	private static final String[] TAG_COLUMNS = new String[] { "_id", "_tag", "_name", "_show",
			"_sequence", "_thumbnail_path", "_thumbnail_hash", "_thumbnail_length", "_types",
			"_recommend", "_thumbnail_horizontal_path", "_thumbnail_horizontal_hash", "_thumbnail_horizontal_length",
			"_like", "_level", "_parent_tag", "_has_child", };
	private final Logger logger = LoggerFactory.getLogger(getClass());

	public WallpaperTagTable() {
		super("wallpapertag");
	}

	/**
	 * Sets every column except _id on the row whose _id matches and returns the number of rows
	 * changed. The result is 0 both when no row has that id and when building or running the
	 * update throws.
	 */
	private int updateTag(WallpaperTag tag) {
		int n = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("_tag", tag.getTag());
			values.put("_sequence", tag.getSequence());
			values.put("_name", tag.getName());
			values.put("_show", tag.getShow());
			values.put("_thumbnail_path", tag.getThumbnail().getPath());
			values.put("_thumbnail_hash", tag.getThumbnail().getHash());
			values.put("_thumbnail_length", tag.getThumbnail().getLength());
			values.put("_types", tag.getTypes());
			values.put("_recommend", tag.getRecommend());
			values.put("_thumbnail_horizontal_path", tag.getThumbnailHorizontal().getPath());
			values.put("_thumbnail_horizontal_hash", tag.getThumbnailHorizontal().getHash());
			values.put("_thumbnail_horizontal_length", tag.getThumbnailHorizontal().getLength());
			values.put("_like", tag.getLike());
			values.put("_level", tag.getLevel());
			values.put("_parent_tag", tag.getParentTags());
			values.put("_has_child", tag.getHasChild());

			getUri();
			n = update2(values, "_id=?", new String[] { tag.getId() });
		} catch (Exception e) {
			logger.error("", e);
		}
		return n;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Schema for new databases. It lists the same columns that onUpgrade2 adds one by one, so
		// both paths end with the same table.
		db.execSQL("create table if not exists wallpapertag (_id int primary key,_tag varchar(32),"
				+ "_name varchar(32),_show int,_sequence int,_thumbnail_path"
				+ " varchar(32),_thumbnail_hash varchar(32),_thumbnail_length int,_types varchar(100),"
				+ "_recommend int DEFAULT 0,_thumbnail_horizontal_path varchar(32),_thumbnail_horizontal_hash"
				+ " varchar(32),_thumbnail_horizontal_length int,_like varchar(32),_level varchar(32),"
				+ "_parent_tag varchar(32),_has_child varchar(32))");
	}

	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Below version 5 the whole table is created if absent. From 5 up, columns introduced
		// later are appended with ALTER TABLE, each in its own try, so a failure such as an
		// existing column is logged and the rest still run. Example: oldVersion 8 gets _types plus
		// the seven columns of the below-27 block, and oldVersion 12 gets only that block.
		if (oldVersion < 5) {
			db.execSQL("create table if not exists wallpapertag (_id int primary key,_tag varchar(32),"
					+ "_name varchar(32),_show int,_sequence int,_thumbnail_path"
					+ " varchar(32),_thumbnail_hash varchar(32),_thumbnail_length int,_types varchar(100),"
					+ "_recommend int DEFAULT 0,_thumbnail_horizontal_path varchar(32),_thumbnail_horizontal_hash"
					+ " varchar(32),_thumbnail_horizontal_length int,_like varchar(32),_level varchar(32),"
					+ "_parent_tag varchar(32),_has_child varchar(32))");
		} else {
			if (oldVersion < 10) {
				try {
					db.execSQL("alter table wallpapertag add _types varchar(100)");
				} catch (Exception e) {
					logger.warn(e);
				}
			}

			if (oldVersion < 27) {
				try {
					db.execSQL("alter table wallpapertag add _recommend int default 0");
				} catch (Exception e) {
					logger.warn(e);
				}
				try {
					db.execSQL("alter table wallpapertag add _thumbnail_horizontal_path varchar(32)");
				} catch (Exception e) {
					logger.warn(e);
				}
				try {
					db.execSQL("alter table wallpapertag add _thumbnail_horizontal_hash varchar(32)");
				} catch (Exception e) {
					logger.warn(e);
				}
				try {
					db.execSQL("alter table wallpapertag add _thumbnail_horizontal_length int");
				} catch (Exception e) {
					logger.warn(e);
				}
				try {
					db.execSQL("alter table wallpapertag add _like varchar(32)");
				} catch (Exception e) {
					logger.warn(e);
				}
				// These three statements share one try block, so an exception from any of them
				// stops the ones after it.
				try {
					db.execSQL("alter table wallpapertag add _level varchar(32)");
					db.execSQL("alter table wallpapertag add _parent_tag varchar(32)");
					db.execSQL("alter table wallpapertag add _has_child varchar(32)");
				} catch (Exception e) {
					logger.warn(e);
				}
			}
		}
	}

	@Override
	public final Cursor querySecondCategory(String tag) {
		Cursor cursor = null;
		long now = System.currentTimeMillis();
		// Wrapping the tag in pipes and % wildcards matches whole pipe-delimited entries inside
		// _parent_tag. With tag "7", "|3|7|" matches but "|17|" does not.
		String[] selectionArgs = new String[] { "%|" + tag + "|%" };
		String orderBy = "_recommend desc, _sequence desc";
		try {
			getUri();
			// Keeps only rows with _show=1, sorted by _recommend and then _sequence, both
			// descending. Returns null if the query itself throws.
			cursor = queryTableOrdered(TAG_COLUMNS, "_show=1 and _parent_tag like ?", selectionArgs, orderBy);
			long useTime = System.currentTimeMillis() - now;
			// The notification uri lets notifyChanged() trigger a requery of this cursor.
			cursor.setNotificationUri(getContentResolver2(), this.getUri());
			logger.info("querySecondCategoryCursor use time:{} size:{}", useTime, cursor.getCount());
		} catch (Exception e) {
			logger.error("", e);
		}
		return cursor;
	}

	@Override
	public final Cursor queryShowAllTag() {
		Cursor c = null;
		long now = System.currentTimeMillis();
		try {
			getUri();
			// Top-level visible tags (_level=1) whose _types contains the whole "|wallpaper_live|"
			// entry. The filter is a literal, so no selection arguments are passed.
			c = queryTableOrdered(TAG_COLUMNS, "_show=1 and _level=1" + " and " + "_types like '%|wallpaper_live|%'", null, "_recommend desc, _sequence desc");
			c.setNotificationUri(getContentResolver2(), getUri());
			long useTime = System.currentTimeMillis() - now;
			logger.info("queryShowAllTagCursor use time:{} size:{}", useTime, c.getCount());
		} catch (Exception e) {
			logger.error("", e);
		}
		return c;
	}

	@Override
	public final WallpaperTag getById(String id) {
		WallpaperTag tag = null;
		Cursor cursor = null;
		try {
			getUri();
			cursor = queryTableOrdered(TAG_COLUMNS, "_id=?", new String[] { id }, null);
			if (cursor.moveToFirst()) {
				tag = fromCursor(cursor);
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tag;
	}

	@Override
	public final void saveAll(List tags) {
		try {
			beginTransaction2();
			for (WallpaperTag tag : (List<WallpaperTag>) tags) {
				int n = updateTag(tag);
				if (n == 0) {
					// Same values as updateTag plus _id, since this row did not exist yet.
					ContentValues values = new ContentValues();
					values.put("_id", tag.getId());
					values.put("_tag", tag.getTag());
					values.put("_sequence", tag.getSequence());
					values.put("_name", tag.getName());
					values.put("_show", tag.getShow());
					values.put("_thumbnail_path", tag.getThumbnail().getPath());
					values.put("_thumbnail_hash", tag.getThumbnail().getHash());
					values.put("_thumbnail_length", tag.getThumbnail().getLength());
					values.put("_types", tag.getTypes());
					values.put("_recommend", tag.getRecommend());
					values.put("_thumbnail_horizontal_path", tag.getThumbnailHorizontal().getPath());
					values.put("_thumbnail_horizontal_hash", tag.getThumbnailHorizontal().getHash());
					values.put("_thumbnail_horizontal_length", tag.getThumbnailHorizontal().getLength());
					values.put("_like", tag.getLike());
					values.put("_level", tag.getLevel());
					values.put("_parent_tag", tag.getParentTags());
					values.put("_has_child", tag.getHasChild());

					insert(getUri(), values);
				}

			}
			setTransactionSuccessful2();
		} finally {
			endTransaction2();
		}
	}

	@Override
	public final void notifyChanged() {
		// Observers of the table URI include the cursors returned by querySecondCategory and
		// queryShowAllTag, which register that URI.
		notifyChange(getUri());
	}

	@Override
	public final WallpaperTag fromCursor(Cursor cursor) {
		WallpaperTag wallpaperTag = new WallpaperTag();
		wallpaperTag.setId(cursor.getString(0));
		wallpaperTag.setTag(cursor.getString(1));
		wallpaperTag.setName(cursor.getString(2));
		wallpaperTag.setShow(cursor.getString(3));
		wallpaperTag.setSequence(cursor.getString(4));
		wallpaperTag.getThumbnail().setPath(cursor.getString(5));
		wallpaperTag.getThumbnail().setHash(cursor.getString(6));
		wallpaperTag.getThumbnail().setLength(cursor.getString(7));
		wallpaperTag.setTypes(cursor.getString(8));
		wallpaperTag.setRecommend(cursor.getString(9));
		wallpaperTag.getThumbnailHorizontal().setPath(cursor.getString(10));
		wallpaperTag.getThumbnailHorizontal().setHash(cursor.getString(11));
		wallpaperTag.getThumbnailHorizontal().setLength(cursor.getString(12));
		wallpaperTag.setLike(cursor.getString(13));
		wallpaperTag.setLevel(cursor.getString(14));
		wallpaperTag.setParentTags(cursor.getString(15));
		wallpaperTag.setHasChild(cursor.getString(16));
		return wallpaperTag;
	}
}
