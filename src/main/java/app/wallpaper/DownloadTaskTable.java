/*
 * Persists wallpaper and app download tasks in the SQLite table downloadtask and maps its rows to
 * and from CustomerDownloadTaskData. Writes go through upsert and update3, which try an update
 * keyed on _id and fall back to an insert. insert and delete then notify observers of the table
 * uri, and update notifies only for finished tasks. Reads either map rows with fromCursor, which
 * relies on the index order of COLUMNS, or return cursors registered on the table uri so lists
 * refresh after writes. onCreate rebuilds the table and refills it on a background thread from the
 * local wallpaper list, and the typed listing first purges stale finished rows.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.common.phone.util.TimeUtil;
import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTaskStore;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskTable extends BaseTable implements DownloadTaskStore {
	final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Projection used by every full-row query. fromCursor reads by position, so the order here
     * must match the indices it uses, and a new column must be appended and read at that same
     * index.
     */
    private static final String[] COLUMNS = new String[] {
		/*0*/ "_id",
        /*1*/ "_sequence",
        /*2*/ "_hash",
        /*3*/ "_name",
        /*4*/ "_download",
        /*5*/ "_file_path",
        /*6*/ "_file_url",
        /*7*/ "_file_length",
        /*8*/ "_file_hash",
        /*9*/ "_zip_path",
        /*10*/ "_zip_url",
        /*11*/ "_zip_length",
        /*12*/ "_zip_hash",
        /*13*/ "_total_length",
        /*14*/ "_short_hash",
        /*15*/ "_type",
        /*16*/ "_search",
        /*17*/ "_author",
        /*18*/ "_description",
        /*19*/ "_money",
        /*20*/ "_time",
        /*21*/ "_save_hash",
        /*22*/ "_diy_id",
        /*23*/ "_preview_count",
        /*24*/ "_percent",
        /*25*/ "_complete_time",
        /*26*/ "_is_complete",
        /*27*/ "_like",
        /*28*/ "_status",
        /*29*/ "_download_type",
        /*30*/ "_download_param",
        /*31*/ "_version",
    	/*32*/ "_horizontal_file_path",
    	/*33*/ "_horizontal_file_url",
    	/*34*/ "_horizontal_file_length",
    	/*35*/ "_horizontal_file_hash"
	};

    private static final String[] COMPLETE_COLUMNS = new String[] {"_id", "_is_complete"};
    
    /**
     * The name passed up must equal the table name used in the SQL of onCreate and onUpgrade2.
     */
    public DownloadTaskTable() {
        super("downloadtask");
    }

    /**
     * Notifies the table uri, which every cursor returned by the query methods is registered on.
     */
    private void notifyChanged() {
        notifyChange(getUri());
    }

	@Override
	public final int insert(CustomerDownloadTaskData data) {
        int result = upsert(data);
        notifyChanged();
		return result;
	}

	@Override
	public final CustomerDownloadTaskData fromCursor(Cursor cursor) {
        CustomerDownloadTaskData data = new CustomerDownloadTaskData();

        data.setId(cursor.getString(0));
        // _sequence is read but not used
        cursor.getString(1);
        data.setHash(cursor.getString(2));
        data.setName(cursor.getString(3));
        data.setDownload(cursor.getString(4));

        data.getThumbnail().setPath(cursor.getString(5));
        data.getThumbnail().setUrl(cursor.getString(6));
        data.getThumbnail().setLength(cursor.getString(7));
        data.getThumbnail().setHash(cursor.getString(8));

        data.getZipFile().setPath(cursor.getString(9));
        data.getZipFile().setUrl(cursor.getString(10));
        data.getZipFile().setLength(cursor.getString(11));
        data.getZipFile().setHash(cursor.getString(12));

        data.setTotalLength(cursor.getString(13));
        data.setShortHash(cursor.getString(14));
        data.setType(cursor.getString(15));
        data.setSearch(cursor.getString(16));
        data.setAuthor(cursor.getString(17));
        data.setDescription(cursor.getString(18));
        data.setMoney(cursor.getString(19));
        data.setTime(cursor.getString(20));
        data.setCachePath(cursor.getString(21));
        data.setCacheName(cursor.getString(22));
        data.setPreviewCount(cursor.getString(23));
        data.setStartTime(cursor.getString(24));
        data.setRetryCount(cursor.getString(25));
        data.setErrorMessage(cursor.getString(26));
        data.setLike(cursor.getString(27));
        data.setExtraData(cursor.getString(28));
        data.setDownloadType(cursor.getString(29));
        data.setDownloadParam(cursor.getString(30));
        data.setVersion(cursor.getString(31));
        
        data.getThumbnailHorizontal().setPath(cursor.getString(32));
        data.getThumbnailHorizontal().setUrl(cursor.getString(33));
        data.getThumbnailHorizontal().setLength(cursor.getString(34));
        data.getThumbnailHorizontal().setHash(cursor.getString(35));
        return data;
    }
	
	@Override
	public final void onCreate(SQLiteDatabase database) {
        String createSql = "create table if not exists downloadtask (_id int primary key,_sequence int,_time long,_hash varchar(32),_name varchar(600),_download int,_file_path varchar(64),_file_url varchar(128),_file_length int,_file_hash varchar(32),_zip_path varchar(64),_zip_url varchar(128),_zip_length int,_zip_hash varchar(32),_total_length int,_enable int,_short_hash varchar(64),_type varchar(32),_search varchar(64),_download_type varchar(64),_download_param varchar(64),_save_hash varchar(64),_diy_id varchar(64),_author varchar(100),_horizontal_file_path varchar(64),_horizontal_file_url varchar(128),_horizontal_file_length int,_horizontal_file_hash varchar(32),_description varchar(600),_money int,_preview_count int,_complete_time long,_percent int,_is_complete int,_like int,_status int,_version int)";
        String drop2Sql = "drop table if exists downloadtask";
        // Dropping first means the create below always starts from the full current schema,
        // including the columns that onUpgrade2 otherwise adds one by one, and any existing rows
        // are discarded.
        database.execSQL(drop2Sql);
        database.execSQL(createSql);

        // Copy the already downloaded local resources into the fresh table
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                log.info("downloadTODB start");
                
                // This runs on a ThreadHelper worker, so onCreate returns before these rows exist,
                // and readers may see an empty table until the notification below.
                List<WallpaperLocalData> resList = ProviderRegistry.getDatabase().getItemStore().getMyPaperList();
                
                if (resList != null && resList.size() > 0) {
                    for (WallpaperLocalData task : resList) {
                        CustomerDownloadTaskData data = CustomerDownloadTaskData.fromTaskInfo(task);
                        // Each migrated item is stored as finished: _percent 100, _complete_time
                        // now, _is_complete 1 and _like 0. The one-day purge in queryByTypes
                        // therefore applies to it like any other unliked finished task.
                        data.setStartTime("100");
                        data.setRetryCount(String.valueOf(System.currentTimeMillis()));
                        data.setErrorMessage("1");
                        data.setLike("0");
                        upsert(data);
                    }
                    // One notification after the whole batch, because upsert itself does not
                    // notify.
                    getContentResolver2().notifyChange(getUri(), null);
                } else {
                    // A null or empty list inserts nothing and sends no notification.
                    log.info("downloadTODB empty");
                }
                log.info("downloadTODB end");
            }
        });
    }
	
	@Override
	public final void onUpgrade2(SQLiteDatabase database, int oldVersion, int currentVersion) {
        log.debug("[onUpgrade(...)] [old:{}] [new:{}]", oldVersion, currentVersion);

        // Versions 19 and below are rebuilt through onCreate, which drops the table and
        // repopulates it from the local wallpaper list. The return skips the column additions
        // because the new schema already has them.
        if (oldVersion <= 19) {
            onCreate(database);
            return;
        }

        // Each later step runs for every older version. For example, oldVersion 22 runs the steps
        // for below 23, 25 and 29, while 24 runs only those for 25 and 29. A failure, such as a
        // column already present, is logged and does not stop later steps.
        if (oldVersion < 21)
        {
            try {
                database.execSQL("alter table downloadtask add _is_complete int");
            }
            catch (Exception e)
            {
                log.warn(e);
            }
        }

        if (oldVersion < 22)
        {
            try {
                database.execSQL("alter table downloadtask add _like int");
            }
            catch (Exception e)
            {
                log.warn(e);
            }
        }

        if (oldVersion < 23)
        {
            try {
                database.execSQL("alter table downloadtask add _status int");
            }
            catch (Exception e)
            {
                log.warn(e);
            }
        }

        if (oldVersion < 25)
        {
            try {
                database.execSQL("alter table downloadtask add _version int");
            }
            catch (Exception e)
            {
                log.warn(e);
            }
        }
        
        if (oldVersion < 29) {
            // The four horizontal columns share one try, so if one statement fails, the rest in
            // this block are skipped.
            try {
                database.execSQL("alter table downloadtask add _horizontal_file_path varchar(64)");
                database.execSQL("alter table downloadtask add _horizontal_file_url varchar(128)");
                database.execSQL("alter table downloadtask add _horizontal_file_length int");
                database.execSQL("alter table downloadtask add _horizontal_file_hash varchar(32)");
            }
            catch (Exception e) {
                log.warn(e);
            }
        }
    }
	
	@Override
	public final CustomerDownloadTaskData findTask(String id) {
        CustomerDownloadTaskData data = null;
        getUri();
        Cursor cursor = queryTableOrdered(COLUMNS, "_id = ?", new String[]{id}, null);

        if (cursor.moveToFirst()) {
            data = fromCursor(cursor);
        }
        cursor.close();

        return data;
    }
	
	@Override
    public final int update(CustomerDownloadTaskData data) {
        int updateCount = update3(data);

        if ("1".equals(data.getErrorMessage())) {
            notifyChanged();
        }

        return updateCount;
    }
	
	@Override
	public final int delete(CustomerDownloadTaskData data) {
        getUri();
        int deleteCount = delete2("_id = ?", new String[]{data.getId()});
        log.debug("[delete()] [id:{}]", data.getId());
        
        notifyChanged();

        return deleteCount;
    }

    /**
     * Updates the row of the task, inserting it when no row was updated.
     * Returns 1 after an insert and 2 after an update.
     */
    final int upsert(CustomerDownloadTaskData data) {
        int result = 0;

        log.info("========= doUpdateOrInsert id:{} like:{} status:{} ", data.getId(), data.getLike(), data.getExtraData());

        // Neither path writes _sequence, _time or _enable. New rows leave them null, and updated
        // rows keep their previous values.
        int updateCount = update3(data);
        if (updateCount == 0) {
            log.error("========= insert id:{} like:{} status:{} ", data.getId(), data.getLike(), data.getExtraData());
            
            // These values mirror update3 column for column, so a new column must be added in both
            // places.
            ContentValues values = new ContentValues();
            values.put("_id", data.getId());
            values.put("_hash", data.getHash());
            values.put("_name", data.getName());
            values.put("_download", data.getDownload());
            values.put("_file_path", data.getThumbnail().getPath());
            values.put("_file_url", data.getThumbnail().getUrl());
            values.put("_file_length", data.getThumbnail().getLength());
            values.put("_file_hash", data.getThumbnail().getHash());
            values.put("_zip_path", data.getZipFile().getPath());
            values.put("_zip_url", data.getZipFile().getUrl());
            values.put("_zip_length", data.getZipFile().getLength());
            values.put("_zip_hash", data.getZipFile().getHash());
            values.put("_total_length", data.getTotalLength());
            values.put("_short_hash", data.getShortHash());
            values.put("_type", data.getType());
            values.put("_search", data.getSearch());
            values.put("_download_type", data.getDownloadType());
            values.put("_download_param", data.getDownloadParam());
            values.put("_save_hash", data.getCachePath());
            values.put("_diy_id", data.getCacheName());
            values.put("_author", data.getAuthor());
            values.put("_description", data.getDescription());
            values.put("_money", data.getMoney());
            values.put("_preview_count", data.getPreviewCount());
            values.put("_percent", data.getStartTime());
            values.put("_complete_time", data.getRetryCount());
            values.put("_is_complete", data.getErrorMessage());
            // Anything other than "1", null included, is stored as 0. Both the purge and the like
            // query filter on _like = 0.
            values.put("_like", "1".equals(data.getLike()) ? "1" : "0");
            values.put("_status", data.getExtraData());
            values.put("_version", data.getVersion());
            
            values.put("_horizontal_file_path", data.getThumbnailHorizontal().getPath());
            values.put("_horizontal_file_url", data.getThumbnailHorizontal().getUrl());
            values.put("_horizontal_file_length", data.getThumbnailHorizontal().getLength());
            values.put("_horizontal_file_hash", data.getThumbnailHorizontal().getHash());
            
            // upsert does not notify; that is left to insert or to the batch notification in
            // onCreate.
            insert(getUri(), values);
            
            result = 1;
        } else {
            result = 2;
        }

        log.info("========= doUpdateOrInsert id:{} like:{} status:{} result={} ", data.getId(), data.getLike(), data.getExtraData(), result);

        return result;
    }

    /**
     * Writes every mapped field onto the row whose _id matches and returns how many rows changed;
     * _id is rewritten with the same value. It sends no notification, so each caller decides
     * whether observers hear about the change.
     */
    private int update3(CustomerDownloadTaskData data) {
        log.error("========= update id:{} like:{} status:{} ", data.getId(), data.getLike(), data.getExtraData());
        
        int result = 0;

        ContentValues values = new ContentValues();
        values.put("_id", data.getId());
        values.put("_hash", data.getHash());
        values.put("_name", data.getName());
        values.put("_download", data.getDownload());
        values.put("_file_path", data.getThumbnail().getPath());
        values.put("_file_url", data.getThumbnail().getUrl());
        values.put("_file_length", data.getThumbnail().getLength());
        values.put("_file_hash", data.getThumbnail().getHash());
        values.put("_zip_path", data.getZipFile().getPath());
        values.put("_zip_url", data.getZipFile().getUrl());
        values.put("_zip_length", data.getZipFile().getLength());
        values.put("_zip_hash", data.getZipFile().getHash());
        values.put("_total_length", data.getTotalLength());
        values.put("_short_hash", data.getShortHash());
        values.put("_type", data.getType());
        values.put("_search", data.getSearch());
        values.put("_download_type", data.getDownloadType());
        values.put("_download_param", data.getDownloadParam());
        values.put("_save_hash", data.getCachePath());
        values.put("_diy_id", data.getCacheName());
        values.put("_author", data.getAuthor());
        values.put("_description", data.getDescription());
        values.put("_money", data.getMoney());
        values.put("_preview_count", data.getPreviewCount());
        values.put("_percent", data.getStartTime());
        values.put("_complete_time", data.getRetryCount());
        values.put("_is_complete", data.getErrorMessage());
        values.put("_like", "1".equals(data.getLike()) ? "1" : "0");
        values.put("_status", data.getExtraData());
        values.put("_version", data.getVersion());
        
        values.put("_horizontal_file_path", data.getThumbnailHorizontal().getPath());
        values.put("_horizontal_file_url", data.getThumbnailHorizontal().getUrl());
        values.put("_horizontal_file_length", data.getThumbnailHorizontal().getLength());
        values.put("_horizontal_file_hash", data.getThumbnailHorizontal().getHash());
        getUri();
        result = update2(values, "_id = ?", new String[]{data.getId()});

        return result;
    }

    /**
     * Returns a cursor of full rows whose _type is one of types, newest _complete_time first, or
     * null if the query throws. When isComplete is false, no completion filter is added, so
     * finished and unfinished tasks both come back.
     */
    private Cursor queryByTypes(boolean isComplete, String... types) {
    	long start = System.currentTimeMillis();
    	
        // Purge completed tasks that are not liked and older than one day
        try {
            getUri();
            // Example: at time T this removes rows with _is_complete 1, _like 0 and _complete_time
            // before T minus 86,400,000 ms. A failure here is only logged, so the listing below
            // still runs.
            int deleteResult = delete2("_complete_time < ? and _like = 0 and _is_complete = 1", new String[] { String.valueOf(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS) });
            log.info("[deleteTimeoutData(.)] deleteResult = {}", deleteResult);
            long endQuery = System.currentTimeMillis();
            log.info("[deleteTimeoutData(.)] [load cursor cost time:{}]", endQuery - start);
        } catch (Exception e) {
            log.error("", e);
        }
        
        long start2 = System.currentTimeMillis();

        int i = types.length;
        StringBuilder sb = new StringBuilder("");

        // The type alternatives are wrapped in parentheses. Without them, the or terms would bind
        // looser than the and, letting rows of the other types through regardless of completion.
        if (isComplete) {
            sb.append("_is_complete = 1").append(" and (");
        }

        sb.append("_type = ? ");
        while (i > 0) {
            sb.append("or ").append("_type = ? ");
            i--;
        }

        if (isComplete) {
            sb.append(" )");
        }

        Cursor cursor = null;
        try {
            getUri();
            cursor = queryTableOrdered(COLUMNS, sb.toString(), types, " _complete_time desc");
            // Registering the table uri lets the notifications sent by the writers make observers
            // of this cursor reload.
            cursor.setNotificationUri(getContentResolver2(), getUri());
            
            long endQuery = System.currentTimeMillis();
            log.info("[getCursorByTypes(.)] [load cursor cost time:{}] [types:{}]", endQuery - start2, types);
        } catch (Exception e) {
            log.error("", e);
            cursor = null;
        }

        return cursor;
    }
    
    /**
     * Returns finished, unliked rows, limited to the given types when any are passed, sorted by
     * _status ascending and then newest _complete_time first within each status; null if the query
     * throws. With no types, only the base filter applies and no parentheses are added. Unlike
     * queryByTypes, it purges nothing.
     */
    private Cursor queryByLike(String... types) {
    	long start = System.currentTimeMillis();
    	
        int i = types.length;
        StringBuilder b = new StringBuilder("_like = 0 and _is_complete = 1");
        if (i > 0) {
            b.append(" and ( ");
            b.append("_type = ? ");
        }
        
        while (i > 0) {
            b.append("or ").append("_type = ? ");
            i--;
        }
        
        if (types.length > 0) {
            b.append(" ) ");
        }

        Cursor cursor = null;

        try {
            getUri();
            cursor = queryTableOrdered(COLUMNS, b.toString(), types, " _status,_complete_time desc");
            cursor.setNotificationUri(getContentResolver2(), getUri());
            
            long endQuery = System.currentTimeMillis();
            log.info("[getCursorByLike(.)] [load cursor cost time:{}]", endQuery - start);
        } catch (Exception e) {
            log.error("", e);
            cursor = null;
        }

        return cursor;
    }

    @Override
	public final Cursor getAppCursor(boolean isComplete) {
		Cursor cursor = null;
		try {
			TimeUtil.markStartTime();
			getUri();
			cursor = queryTableOrdered(COLUMNS, "_type = ? and _is_complete = ?", new String[] { "app", isComplete ? "1" : "0" },
					"_is_complete, _complete_time desc");
			cursor.setNotificationUri(getContentResolver2(), getUri());
			log.info("[getAppCursor(.)] [load cursor cost time:{}] [count:{}] [isComplete:{}]", TimeUtil.elapsedSinceMark(), cursor.getCount(), isComplete);
		} catch (Exception e) {
			log.error("", e);
			cursor = null;
		}
		
		return cursor;
	}

	@Override
	public final Cursor getTypedCursor(boolean isComplete) {
		// Lists the types wallpaper, static and 3d, and through queryByTypes also runs the one-day
		// purge.
		return queryByTypes(isComplete, new String[]{"wallpaper", "static", "3d"});
	}

	@Override
	public final List getAll() {
		Cursor all = getTypedCursor(false);
		List list = null;
		if (all != null) {
			if (all.moveToFirst()) {
				list = new ArrayList(all.getCount());
				do {
					list.add(fromCursor(all));
				} while (all.moveToNext());
			}
			all.close();
		}
		return list;
	}

	@Override
	public final Cursor getLikeCursor() {
		// Same three types as getTypedCursor, but restricted to finished, unliked rows.
		return queryByLike(new String[]{"wallpaper", "static", "3d"});
	}

	@Override
	public final CustomerDownloadTaskData getByHash(String hash) {
		CustomerDownloadTaskData data = null;

		getUri();
		Cursor query = queryTableOrdered(COLUMNS, "_hash = ?", new String[] {
				hash }, null);
		if (query.moveToFirst()) {
			data = fromCursor(query);
		}
		query.close();

		return data;
	}
}
