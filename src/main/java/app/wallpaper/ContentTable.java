/*
 * Stores per-type content records in a SQLite table named content, keyed by id and content type,
 * and exposes them through the DataStore interface. save upserts a record's enabled flag and
 * sequence, and inserts new rows at init status with the exist and in-panel flags cleared. The
 * mark methods then switch single rows between read and init status and toggle the exist and
 * in-panel flags. The query methods select enabled rows of one type by those flags, highest
 * sequence first, and turn each row into a TimedContent through one shared projection and reader.
 * Failures inside queries and marks are logged and turned into null or zero results.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.AbstractContentData.Status;
import com.fenrovel.common.data.simple.local.TimedContent;
import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.impl.DataStore;

import java.util.ArrayList;
import java.util.List;

public class ContentTable extends BaseTable implements DataStore {

	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Projection shared by every query; its order, not the table's column order, fixes the indices
	 * readCursor reads, so the two must change together.
	 */
	private static final String[] columns = { "_id", "_content_type",
			"_enabled", "_sequence", "_status" };

	public ContentTable() {
		super("content");
	}

	/**
	 * Maps the cursor's current row by projection position: 0 id, 1 type, 2 enabled, 3 sequence, 4
	 * status as an int ordinal. It does not move the cursor.
	 */
	private static TimedContent readCursor(Cursor cursor) {
		TimedContent t = new TimedContent();
		t.setId(cursor.getString(0));
		t.setContentType(cursor.getString(1));
		t.setEnabled(cursor.getString(2));
		t.setSequence(cursor.getString(3));
		t.setStatus(cursor.getInt(4));
		return t;
	}

	@Override
	public TimedContent queryByTypeAndId(String type, String id) {
		Cursor cursor = null;
		try {
			getDatabase();
			// The primary key is (_id, _content_type), so at most one row can match and only the
			// first is read; no match returns null, as does any exception.
			cursor = queryTableOrdered(columns, "_content_type=? and _id=?", new String[] { type, id }, "_sequence desc");
			if (cursor.moveToFirst()) {
				return readCursor(cursor);
			}
		} catch (Exception localThrowable) {
			log.error("", localThrowable);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	public List queryInitByType(String type) {
		Cursor cursor = null;
		try {
			getDatabase();
			// Status is stored as its enum ordinal, so the filter compares against the string form
			// of Status.init's ordinal; reordering the enum constants would change which stored
			// rows match.
			cursor = queryTableOrdered(columns, "_enabled=1 and _content_type=? and _status=?", new String[] { type, String.valueOf(Status.init.ordinal()) }, "_sequence desc");
			// An empty result gives an empty list, while null is returned only when the query
			// throws, so callers must handle both.
			ArrayList localArrayList = new ArrayList();
			if (cursor.moveToFirst()) {
				do {
					localArrayList.add(readCursor(cursor));
				} while (cursor.moveToNext());
			}
			return localArrayList;
		} catch (Exception localThrowable) {
			log.error("", localThrowable);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key lets the same id appear once per content type.
		db.execSQL("create table if not exists content (_id int ,_content_type varchar(32) ,_enabled int,_status int,_sequence int,_exist int,_inpanel int,primary key (_id,_content_type))");
	}

	@Override
	public void onUpgrade2(SQLiteDatabase db, int fromVersion, int toVersion) {
		if (fromVersion < 15){
			db.execSQL("create table if not exists content (_id int ,_content_type varchar(32) ,_enabled int,_status int,_sequence int,_exist int,_inpanel int,primary key (_id,_content_type))");
		}
		// For databases older than version 34 the in-panel column is added; the alter throws when
		// the column already exists, for example when the create above has just made the table,
		// and that error is ignored.
		if (fromVersion < 34){
			try{
				db.execSQL("alter table content add _inpanel int");
			}catch (Exception e){
				//ignore
			}
		}
	}

	@Override
	public void save(TimedContent t) {
		ContentValues values = new ContentValues();
		values.put("_enabled", t.getEnabled());
		values.put("_sequence", t.getSequence());
		getDatabase();
		// Only enabled and sequence are updated, so an existing row keeps its status, exist and
		// in-panel flags; the returned row count tells whether the record is already present.
		int update = update2(values, "_content_type=? and _id=?", new String[] {t.getContentType(),t.getId()});
		// No row matched, so a fresh one is inserted at init status with exist and in-panel set to
		// 0, which makes it visible to queryInitByType and queryNewByType once enabled.
		if (update == 0){
			values = new ContentValues();
			values.put("_id", t.getId());
			values.put("_content_type", t.getContentType());
			values.put("_enabled", t.getEnabled());
			values.put("_sequence", t.getSequence());
			values.put("_status", Status.init.ordinal());
			values.put("_exist", 0);
			values.put("_inpanel", 0);
			insert(getUri(), values);
		}
	}

	@Override
	public int markReaded(String id, String type) {
		try{
			ContentValues values = new ContentValues();
			values.put("_status", Status.readed.ordinal());
			getDatabase();
			// Returns the number of rows changed: 0 when no row matches or when the update throws.
			return update2(values, "_content_type=? and _id=?", new String[] {type,id});
		}catch (Exception e){
			log.error("",e);
		}
		return 0;
	}

	@Override
	public List queryNewByType(String type) {
		Cursor cursor = null;
		try {
			getDatabase();
			// Same filter as queryInitByType plus _exist=0, so rows flagged by markExisted drop
			// out until markNotExisted clears the flag.
			cursor = queryTableOrdered(columns, "_enabled=1 and _exist=0 and _content_type=? and _status=?", new String[] { type, String.valueOf(Status.init.ordinal()) }, "_sequence desc");
			ArrayList localArrayList = new ArrayList();
			if (cursor.moveToFirst()) {
				do {
					localArrayList.add(readCursor(cursor));
				} while (cursor.moveToNext());
			}
			return localArrayList;
		} catch (Exception localThrowable) {
			log.error("", localThrowable);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * 如果没有，什么也不做
	 */
	@Override
	public int markInit(String id, String type) {
		try{
			ContentValues values = new ContentValues();
			values.put("_status", Status.init.ordinal());
			getDatabase();
			return update2(values, "_content_type=? and _id=?", new String[] {type,id});
		}catch (Exception e){
			log.error("",e);
		}
		return 0;
	}

	@Override
	public List queryExistByType(String type) {
		Cursor cursor = null;
		try {
			getDatabase();
			// Unlike the init and new queries, status is not filtered here, so read rows are
			// included.
			cursor = queryTableOrdered(columns, "_enabled=1 and _exist=1 and _content_type=?", new String[] { type }, "_sequence desc");
			ArrayList localArrayList = new ArrayList();
			if (cursor.moveToFirst()) {
				do {
					localArrayList.add(readCursor(cursor));
				} while (cursor.moveToNext());
			}
			return localArrayList;
		} catch (Exception localThrowable) {
			log.error("", localThrowable);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	public int markExisted(String id, String type) {
		try{
			ContentValues values = new ContentValues();
			values.put("_exist", 1);
			getDatabase();
			return update2(values, "_content_type=? and _id=?", new String[] {type,id});
		}catch (Exception e){
			log.error("",e);
		}
		return 0;
	}
	
	/**
	 * 在panel中且已启用的内容
	 */
	@Override
	public List queryInPanelByType(String type){
		Cursor cursor = null;
		try {
			getDatabase();
			cursor = queryTableOrdered(columns, "_enabled=1 and _inpanel=1 and _content_type=?", new String[] { type }, "_sequence desc");
			ArrayList arrayList = new ArrayList();
			if (cursor.moveToFirst()) {
				do {
					arrayList.add(readCursor(cursor));
				} while (cursor.moveToNext());
			}
			log.debug("queryAllInPanel type:{} listsize:{}",type,arrayList.size());
			return arrayList;
		} catch (Exception localThrowable) {
			log.error("", localThrowable);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	public int markNotInPanel(String id) {
		try{
			log.debug("markNotInPanel id:{}",id);
			ContentValues values = new ContentValues();
			values.put("_inpanel", 0);
			getDatabase();
			// Matches by id alone across all content types, and only rows currently in the panel,
			// so the count covers rows actually switched off.
			return update2(values, "_inpanel=1 and _id=?", new String[] {id});
		}catch (Exception e){
			log.error("",e);
		}
		return 0;
	}

	@Override
	public int markNotExisted(String id, String type) {
		try{
			ContentValues values = new ContentValues();
			values.put("_exist", 0);
			getDatabase();
			return update2(values, "_content_type=? and _id=?", new String[] {type,id});
		}catch (Exception e){
			log.error("",e);
		}
		return 0;
	}

	@Override
	public int markInPanel(String id, String type) {
		try{
			log.debug("markInPanel id:{} type:{}",id,type);
			ContentValues values = new ContentValues();
			values.put("_inpanel", 1);
			getDatabase();
			// Unlike markNotInPanel, this is limited to one content type and sets the flag
			// whatever its current value.
			return update2(values, "_content_type=? and _id=?", new String[] {type,id});
		}catch (Exception e){
			log.error("",e);
		}
		return 0;
	}
}
