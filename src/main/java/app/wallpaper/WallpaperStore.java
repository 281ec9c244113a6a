/*
 * Stores wallpaper records in a SQLite table named wallpaper and converts rows to and from
 * WallpaperLocalData objects. Full-row reads project the static columns array and decode it with
 * readEntity, which reads by position. Because of that, the array, readEntity, insertRow,
 * updateRow, onCreate and onUpgrade2 must change together when a column is added. Writes are
 * upserts: updateRow runs first and insertRow runs only when no row matched the id, either one at
 * a time in save or inside one transaction in saveBatch. The favourite, cache and like columns are
 * also changed by narrower updates (update, updateLike, clearLiked2, clearLikeBatch). The
 * cursor-returning queries register the table uri, so notifyChanged prompts their observers to
 * requery.
 */
package app.wallpaper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSimpleData;
import com.fenrovel.component.database.BaseTable;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.util.function.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ItemStore on top of BaseTable; every query and write here targets the wallpaper table
 * except getUserValue, which reads the USER table.
 */
public class WallpaperStore extends BaseTable implements ItemStore {

	/**
	 * Selection used by searchCursor; when Product.ztetd.isEnable() is true it matches on _search
	 * alone, otherwise it also requires _enable=1, so disabled rows drop out of search results.
	 */
	private static final String searchSelection;

	/**
	 * Projection shared by every full-row query; its order is the contract readEntity decodes by
	 * index, so inserting a name mid-array shifts every later field unless readEntity changes the
	 * same way.
	 */
	private static final String[] columns;

	private final Logger logger;

	static {
		searchSelection = Product.ztetd.isEnable() ? "_search like ?"
				: "_enable=1 and _search like ?";
		final String[] columnsv = { 
				"_id", 
				"_sequence", 
				"_hash",
				"_name", 
				"_download", 
				"_file_path", 
				"_file_url",
				"_file_length", 
				"_file_hash", 
				"_zip_path", 
				"_zip_url", 
				"_exist",
				"_time", 
				"_favorite", 
				"_total_length", 
				"_enable",
				"_short_hash", 
				"_type", 
				"_search", 
				"_download_type",
				"_download_param",
				"_author",
				"_description",
				"_libso_version",
				"_color",
				"_font_color",
				"_horizontal_file_path",
				"_horizontal_file_url",
				"_horizontal_file_length",
				"_horizontal_file_hash",
				"_like",
				"_preview_file_path",
				"_preview_file_url",
				"_preview_file_length",
				"_preview_file_hash",
				"_comment_count",
                "_user_id",
                "_designer_name",
                "_designer_portrait_path",
                "_designer_portrait_url",
                "_designer_portrait_length",
                "_designer_portrait_hash",
                "_like_num",
                "_main_plugin_version",
                "_main_plugin_package",
                "_ext_plugin_version",
                "_ext_plugin_package"};
		columns = columnsv;
	}

	public WallpaperStore() {
		// The name passed here is the table that onCreate creates and onUpgrade2 alters.
		super("wallpaper");
		logger = LoggerFactory.getLogger(getClass());
	}

	/**
	 * Decodes the cursor's current row starting at column 0, so the cursor must have been queried
	 * with the columns projection.
	 */
	@Override
	public final WallpaperLocalData fromCursor(final Cursor cursor) {
		return readEntity(cursor, 0);
	}

	/**
	 * Reads columns by position, starting at col, in the exact order of the columns array: _id at
	 * col, _sequence at col+1, and so on through _ext_plugin_package at col+46. _exist is read
	 * into the cache key and _favorite into the cache dir, which is the same pairing
	 * update writes back. Every field is read as a string, so numeric columns come
	 * back in text form.
	 */
	public static WallpaperLocalData readEntity(Cursor cursor, int col) {
		WallpaperLocalData entity = new WallpaperLocalData();
		entity.setId(cursor.getString(col++));
		entity.setSequence(cursor.getString(col++));
		entity.setHash(cursor.getString(col++));
		entity.setName(cursor.getString(col++));
		entity.setDownload(cursor.getString(col++));
		entity.getThumbnail().setPath(cursor.getString(col++));
		entity.getThumbnail().setUrl(cursor.getString(col++));
		entity.getThumbnail().setLength(cursor.getString(col++));
		entity.getThumbnail().setHash(cursor.getString(col++));
		entity.getZipFile().setPath(cursor.getString(col++));
		entity.getZipFile().setUrl(cursor.getString(col++));
		entity.setCacheKey(cursor.getString(col++));
		entity.setTime(cursor.getString(col++));
		entity.setCacheDir(cursor.getString(col++));
		entity.setTotalLength(cursor.getString(col++));
		entity.setEnable(cursor.getString(col++));
		entity.setShortHash(cursor.getString(col++));
		entity.setType(cursor.getString(col++));
		entity.setSearch(cursor.getString(col++));
		entity.setDownloadType(cursor.getString(col++));
		entity.setDownloadParam(cursor.getString(col++));
		entity.setAuthor(cursor.getString(col++));
		entity.setDescription(cursor.getString(col++));
		entity.setLibsoVersion(cursor.getString(col++));
		entity.setColor(cursor.getString(col++));
		entity.setFontColor(cursor.getString(col++));
		entity.getThumbnailHorizontal().setPath(cursor.getString(col++));
		entity.getThumbnailHorizontal().setUrl(cursor.getString(col++));
		entity.getThumbnailHorizontal().setLength(cursor.getString(col++));
		entity.getThumbnailHorizontal().setHash(cursor.getString(col++));
		entity.setLike(cursor.getString(col++));
		entity.getPreviewFile().setPath(cursor.getString(col++));
		entity.getPreviewFile().setUrl(cursor.getString(col++));
		entity.getPreviewFile().setLength(cursor.getString(col++));
		entity.getPreviewFile().setHash(cursor.getString(col++));
		entity.setCommentCount(cursor.getString(col++));
        //设计师的一些参数
        entity.setUserId(cursor.getString(col++));
        entity.setDesigner(cursor.getString(col++));
        entity.getDesignerPortrait().setPath(cursor.getString(col++));
        entity.getDesignerPortrait().setUrl(cursor.getString(col++));
        entity.getDesignerPortrait().setLength(cursor.getString(col++));
        entity.getDesignerPortrait().setHash(cursor.getString(col++));
        entity.setLiked(cursor.getString(col++));
        entity.getMainPlugin().setVersion(cursor.getString(col++));
        entity.getMainPlugin().setPackageName(cursor.getString(col++));
        entity.getExtPlugin().setVersion(cursor.getString(col++));
        entity.getExtPlugin().setPackageName(cursor.getString(col++));

		// No column in the columns array holds money, so every entity read here carries null for
		// it.
		entity.setMoney(null);
		return entity;
	}

	/**
	 * Writes a new row, including _id. _exist is not set here, so a freshly inserted row does not
	 * satisfy the _exist=1 filters of getFavorites and getMyPaperList until update
	 * sets it.
	 */
	private void insertRow(WallpaperLocalData d, boolean saveLike) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id", d.getId());
		initialValues.put("_sequence", d.getSequence());
		initialValues.put("_hash", d.getHash());
		initialValues.put("_name", d.getName());
		initialValues.put("_download", d.getDownload());
		initialValues.put("_file_path", d.getThumbnail().getPath());
		initialValues.put("_file_url", d.getThumbnail().getUrl());
		initialValues.put("_file_length", d.getThumbnail().getLength());
		initialValues.put("_file_hash", d.getThumbnail().getHash());
		initialValues.put("_zip_path", d.getZipFile().getPath());
		initialValues.put("_zip_url", d.getZipFile().getUrl());
		initialValues.put("_total_length", d.getTotalLength());
		initialValues.put("_enable", d.getEnable());
		initialValues.put("_short_hash", d.getShortHash());
		initialValues.put("_type", d.getType());
		initialValues.put("_search", d.getSearch());
		initialValues.put("_download_type", d.getDownloadType());
		initialValues.put("_download_param", d.getDownloadParam());
		// _favorite is written from the cache dir on insert, while _exist is left unset, so a new
		// row can already carry the favourite flag.
		initialValues.put("_favorite", d.getCacheDir());
		initialValues.put("_author", d.getAuthor());
		initialValues.put("_description", d.getDescription());
		initialValues.put("_libso_version", d.getLibsoVersion());
		initialValues.put("_color", d.getColor());
		initialValues.put("_font_color", d.getFontColor());
		initialValues.put("_horizontal_file_path", d.getThumbnailHorizontal().getPath());
		initialValues.put("_horizontal_file_url", d.getThumbnailHorizontal().getUrl());
		initialValues.put("_horizontal_file_length", d.getThumbnailHorizontal().getLength());
		initialValues.put("_horizontal_file_hash", d.getThumbnailHorizontal().getHash());
		initialValues.put("_like", d.getLike());
		initialValues.put("_preview_file_path", d.getPreviewFile().getPath());
		initialValues.put("_preview_file_url", d.getPreviewFile().getUrl());
		initialValues.put("_preview_file_length", d.getPreviewFile().getLength());
		initialValues.put("_preview_file_hash", d.getPreviewFile().getHash());
		// A comment count that StringUtils.isEmpty treats as empty is stored as an empty string.
		initialValues.put("_comment_count", StringUtils.isEmpty(d.getCommentCount()) ? "" : d.getCommentCount());
        //设计师的一些参数
        initialValues.put("_user_id", d.getUserId());
        initialValues.put("_designer_name", d.getDesigner());
        initialValues.put("_designer_portrait_path", d.getDesignerPortrait().getPath());
        initialValues.put("_designer_portrait_url", d.getDesignerPortrait().getUrl());
        initialValues.put("_designer_portrait_length", d.getDesignerPortrait().getLength());
        initialValues.put("_designer_portrait_hash", d.getDesignerPortrait().getHash());
        // _like was already put above and ContentValues.put replaces a key's value, so on insert
        // _like is written whatever saveLike is.
        if(saveLike) {
            initialValues.put("_like", d.getLike());
        }
        // _like_num takes getLiked, the counterpart of readEntity's setLiked, while _like comes
        // from getLike.
        initialValues.put("_like_num", d.getLiked());
		initialValues.put("_time", d.getTime());
        initialValues.put("_main_plugin_version", d.getMainPlugin().getVersion());
        initialValues.put("_main_plugin_package", d.getMainPlugin().getPackageName());
        initialValues.put("_ext_plugin_version", d.getExtPlugin().getVersion());
        initialValues.put("_ext_plugin_package", d.getExtPlugin().getPackageName());
		// Callers reach this only after updateRow matched no row, so the _id primary key is not
		// expected to exist yet.
		this.insert(getUri(), initialValues);
	}


	/**
	 * Updates every column except _id, _exist and _favorite, matched on _id. Returns the number of
	 * rows changed, and save and saveBatch treat 0 as "not present yet" and insert instead. _exist
	 * and _favorite are only written by update(WallpaperLocalData), so a full save keeps the favourite
	 * state.
	 */
	private int updateRow(WallpaperLocalData d, boolean saveLike) {
		ContentValues u = new ContentValues();
		u.put("_sequence", d.getSequence());
		u.put("_hash", d.getHash());
		u.put("_name", d.getName());
		u.put("_download", d.getDownload());
		u.put("_file_path", d.getThumbnail().getPath());
		u.put("_file_url", d.getThumbnail().getUrl());
		u.put("_file_length", d.getThumbnail().getLength());
		u.put("_file_hash", d.getThumbnail().getHash());
		u.put("_zip_path", d.getZipFile().getPath());
		u.put("_zip_url", d.getZipFile().getUrl());
		u.put("_total_length", d.getTotalLength());
		u.put("_enable", d.getEnable());
		u.put("_short_hash", d.getShortHash());
		u.put("_type", d.getType());
		u.put("_search", d.getSearch());
		u.put("_download_type", d.getDownloadType());
		u.put("_download_param", d.getDownloadParam());
		u.put("_author", d.getAuthor());
		u.put("_description", d.getDescription());
		u.put("_libso_version", d.getLibsoVersion());
		u.put("_color", d.getColor());
		u.put("_font_color", d.getFontColor());
		u.put("_horizontal_file_path", d.getThumbnailHorizontal().getPath());
		u.put("_horizontal_file_url", d.getThumbnailHorizontal().getUrl());
		u.put("_horizontal_file_length", d.getThumbnailHorizontal().getLength());
		u.put("_horizontal_file_hash", d.getThumbnailHorizontal().getHash());
		u.put("_preview_file_path", d.getPreviewFile().getPath());
		u.put("_preview_file_url", d.getPreviewFile().getUrl());
		u.put("_preview_file_length", d.getPreviewFile().getLength());
		u.put("_preview_file_hash", d.getPreviewFile().getHash());
		u.put("_comment_count", StringUtils.isEmpty(d.getCommentCount()) ? "" : d.getCommentCount());
        //设计师的一些字段
        u.put("_user_id", d.getUserId());
        u.put("_designer_name", d.getDesigner());
        u.put("_designer_portrait_path", d.getDesignerPortrait().getPath());
        u.put("_designer_portrait_url", d.getDesignerPortrait().getUrl());
        u.put("_designer_portrait_length", d.getDesignerPortrait().getLength());
        u.put("_designer_portrait_hash", d.getDesignerPortrait().getHash());
        // With saveLike false the stored _like survives the update, so a refresh through save or
        // saveAll keeps the like state already in the row.
        if(saveLike) {
            u.put("_like", d.getLike());
        }
        u.put("_like_num", d.getLiked());
		u.put("_time", d.getTime());
        u.put("_main_plugin_version", d.getMainPlugin().getVersion());
        u.put("_main_plugin_package", d.getMainPlugin().getPackageName());
        u.put("_ext_plugin_version", d.getExtPlugin().getVersion());
        u.put("_ext_plugin_package", d.getExtPlugin().getPackageName());
		getUri();
		return this.update2(u, "_id=?", new String[] { d.getId() });
	}

	/**
	 * Loads one row by id through queryCursorById and returns null when nothing matches or the
	 * query throws; the cursor is closed whenever it was opened.
	 */
	private WallpaperLocalData queryEntity(String id) {
        WallpaperLocalData d = null;
        Cursor cursor = null;
        try {
            cursor = queryCursorById(id);
            // moveToFirst is false on an empty cursor, which leaves d null.
            if (cursor != null && cursor.moveToFirst()) {
                d = readEntity(cursor, 0);
            }
        } catch (Exception e) {
            logger.error("", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return d;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Column order in this DDL differs from the columns array, which does not matter because
		// reads always name their columns. SQLite also does not enforce the varchar lengths
		// declared here.
		db.execSQL("create table if not exists wallpaper ("
				+ "_id int primary key,"
				+ "_sequence int,"
				+ "_exist int,"
				+ "_favorite int,"
				+ "_time long,"
				+ "_hash varchar(32),"
				
				+ "_name varchar(600),"
				+ "_download int,"
				+ "_file_path varchar(64),"
				+ "_file_url varchar(128),"
				+ "_file_length int,"
				+ "_file_hash varchar(32),"
				+ "_zip_path varchar(64),"
				+ "_zip_url varchar(128),"
				+ "_total_length int,"
				+ "_enable int,"
				+ "_short_hash varchar(64)," 
				+ "_type varchar(32)," 
				+ "_search varchar(64)," 
				+ "_download_type varchar(64),"
				+ "_download_param varchar(64),"
				+ "_author varchar(100),"
				+ "_description varchar(600),"
				+ "_libso_version varchar(100),"
				+ "_color varchar(32),"
				+ "_font_color varchar(32),"
				+ "_horizontal_file_path varchar(64),"
				+ "_horizontal_file_url varchar(128),"
				+ "_horizontal_file_length int,"
				+ "_horizontal_file_hash varchar(32),"
				+ "_like varchar(32),"
				+ "_preview_file_path varchar(64),"
				+ "_preview_file_url varchar(128),"
				+ "_preview_file_length int,"
				+ "_preview_file_hash varchar(32),"
				+ "_comment_count varchar(32),"
                + "_user_id int,"
                + "_designer_name varchar(100),  "
                + "_designer_portrait_path varchar(64),"
                + "_designer_portrait_url varchar(128),"
                + "_designer_portrait_length int,"
                + "_designer_portrait_hash varchar(32),"
                + "_like_num int, "
                + "_main_plugin_version varchar(32), "
                + "_main_plugin_package varchar(32), "
                + "_ext_plugin_version varchar(32), "
                + "_ext_plugin_package varchar(32)"
				+ ")");
	}

	@Override
	public final void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Below version 3 the whole current schema is created with if not exists, and none of the
		// per-version alters in the else branch run.
		if (oldVersion < 3) {
			db.execSQL("create table if not exists wallpaper (" + 
					"_id int primary key," + 
					"_sequence int," + 
					"_exist int," + 
					"_favorite int," + 
					"_time long," + 
					"_hash varchar(32)," + 
					
					"_name varchar(600)," + 
					"_download int," + 
					"_file_path varchar(64)," + 
					"_file_url varchar(128)," + 
					"_file_length int," + 
					"_file_hash varchar(32)," + 
					"_zip_path varchar(64),"
					+ "_zip_url varchar(128)," + 
					"_total_length int," + 
					"_enable int," + 
					"_short_hash varchar(64)," +
					"_type varchar(32),"+
					"_search varchar(64)," +
					"_download_type varchar(64)," +
					"_download_param varchar(64)," +
					"_author varchar(100)," +
					"_description varchar(600)," +
					"_libso_version varchar(100)," +
					"_color varchar(32)," +
					"_font_color varchar(32)," +
					"_horizontal_file_path varchar(64)," +
					"_horizontal_file_url varchar(128)," +
					"_horizontal_file_length int," +
					"_horizontal_file_hash varchar(32)," +
					"_like varchar(32)," +
					"_preview_file_path varchar(64)," +
					"_preview_file_url varchar(128)," +
					"_preview_file_length int," +
					"_preview_file_hash varchar(32)," +
					"_comment_count varchar(32),"+
                    "_user_id int,"+
                    "_designer_name varchar(100),  "
                    + "_designer_portrait_path varchar(64),"
                    + "_designer_portrait_url varchar(128),"
                    + "_designer_portrait_length int,"
                    + "_designer_portrait_hash varchar(32),"
					+ "_like_num int, "
                    + "_main_plugin_version varchar(32), "
                    + "_main_plugin_package varchar(32), "
                    + "_ext_plugin_version varchar(32), "
                    + "_ext_plugin_package varchar(32)"
					+ ")");
		} else {
			// The alters in this block, in the blocks for 7, 8, 17 and 19, and the first four for
			// 26 are not wrapped, so they require the columns to be absent; an existing column
			// makes the statement throw out of onUpgrade2.
			if (oldVersion < 4) {
				db.execSQL("alter table wallpaper add _short_hash varchar(32)");
				db.execSQL("alter table wallpaper add _type varchar(32)");
				db.execSQL("alter table wallpaper add _search varchar(64)");
			}
			if (oldVersion < 7) {
				db.execSQL("alter table wallpaper add _download_type varchar(64)");
				db.execSQL("alter table wallpaper add _download_param varchar(64)");
			}
			if(oldVersion < 8) {
				db.execSQL("alter table wallpaper add _zip_path varchar(64)");
				db.execSQL("alter table wallpaper add _zip_url varchar(128)");
				db.execSQL("alter table wallpaper add _param_type varchar(64)");
				db.execSQL("alter table wallpaper add _param_value varchar(64)");
			}
			if(oldVersion < 17) {
				db.execSQL("alter table wallpaper add _author varchar(100)");
				db.execSQL("alter table wallpaper add _description varchar(600)");
			}
			if(oldVersion < 19) {
				db.execSQL("alter table wallpaper add _libso_version varchar(100)");
			}
			// Each add here is wrapped on its own, so a column that already exists is skipped and
			// the rest are still added. For oldVersion 20, this block and those for 26, 28, 30, 32
			// and 35 run, while those for 4 through 19 do not.
			if(oldVersion < 25) {
				try{
					db.execSQL("alter table wallpaper add _color varchar(64)");
				}catch(Exception e) {
					
				}
				try {
					db.execSQL("alter table wallpaper add _font_color varchar(64)");
				} catch(Exception e) {
					
				}
				try {
					db.execSQL("alter table wallpaper add _horizontal_file_path varchar(64)");
				} catch(Exception e) {
					
				}
				try {
					db.execSQL("alter table wallpaper add _horizontal_file_url varchar(128)");
				} catch(Exception e) {
					
				}
				try {
					db.execSQL("alter table wallpaper add _horizontal_file_length int");
				} catch(Exception e) {
					
				}
				try {
					db.execSQL("alter table wallpaper add _horizontal_file_hash varchar(32)");
				} catch(Exception e) {
					
				}
				try {
					db.execSQL("alter table wallpaper add _like varchar(32)");
				} catch(Exception e) {
					
				}
			}
			// Exactly version 25 gets only the _color add, again ignoring the error when the
			// column is already there.
			if(oldVersion == 25) {
				try{
					db.execSQL("alter table wallpaper add _color varchar(64)");
				}catch(Exception e) {
					
				}
			}
			if(oldVersion < 26) {
				db.execSQL("alter table wallpaper add _preview_file_path varchar(64)");
				db.execSQL("alter table wallpaper add _preview_file_url varchar(128)");
				db.execSQL("alter table wallpaper add _preview_file_length int");
				db.execSQL("alter table wallpaper add _preview_file_hash varchar(32)");
				
				// Drop failures are ignored, so the upgrade goes on whether the column is absent
				// or the database cannot drop it.
				try {
					db.execSQL("alter table wallpaper DROP COLUMN _money");
				} catch(Exception e) {
					
				}
				try {
					db.execSQL("alter table wallpaper DROP COLUMN _save_hash");
				} catch(Exception e) {
					
				}
				try {
					db.execSQL("alter table wallpaper DROP COLUMN _diy_id");
				} catch(Exception e) {
					
				}
				try {
					db.execSQL("alter table wallpaper DROP COLUMN _preview_count");
				} catch(Exception e) {
					
				}
			}
			if(oldVersion < 28) {
				try {
					db.execSQL("alter table wallpaper add _comment_count varchar(32)");
				} catch(Exception e) {
					
				}
			}
			if(oldVersion < 30) {
                try {
                    db.execSQL("alter table wallpaper add _user_id int");
                } catch(Exception e) {

                }
                try {
                    db.execSQL("alter table wallpaper add _designer_name varchar(100)");
                } catch(Exception e) {

                }
                try {
                    db.execSQL("alter table wallpaper add _designer_portrait_path varchar(64)");
                } catch(Exception e) {

                }
                try {
                    db.execSQL("alter table wallpaper add _designer_portrait_url varchar(128)");
                } catch(Exception e) {

                }
                try {
                    db.execSQL("alter table wallpaper add _designer_portrait_length int");
                } catch(Exception e) {

                }
                try {
                    db.execSQL("alter table wallpaper add _designer_portrait_hash varchar(32)");
                } catch(Exception e) {

                }
			}
		}
		// This block and the next run on both branches; after a pre-3 create the columns already
		// exist, so the alters throw and the catch absorbs it.
		if(oldVersion < 32) {
			try {
				db.execSQL("alter table wallpaper add _like_num int");
			} catch(Exception e) {
				
			}
		}
        // All four adds share one try, so the first failure skips the remaining adds; the failure
        // is logged as a warning rather than thrown.
        if(oldVersion < 35) {
            try {
                db.execSQL("alter table wallpaper add _main_plugin_version varchar(32)");
                db.execSQL("alter table wallpaper add _main_plugin_package varchar(32)");
                db.execSQL("alter table wallpaper add _ext_plugin_version varchar(32)");
                db.execSQL("alter table wallpaper add _ext_plugin_package varchar(32)");
            } catch (Exception ex) {
                logger.warn(ex);
            }
        }
	}

	/**
	 * Upsert without a transaction. With saveLike false an update keeps the stored _like, while an
	 * insert still writes the entity's like value through insertRow.
	 */
	@Override
	public final void save(WallpaperLocalData entity) {
		int r = updateRow(entity, false);
		if (r == 0) {
			insertRow(entity, false);
		}
	}

	/**
	 * Same as saveBatch with isLiked false, so rows that already exist keep their _like.
	 */
	@Override
	public final void saveAll(List list) {
		saveBatch(list, false);
	}

	@Override
	public final void saveBatch(List list, boolean isLiked) {
		try {
			// One transaction spans the whole list. An exception, such as a ClassCastException
			// from an element that is not WallpaperLocalData, skips setTransactionSuccessful2, so
			// endTransaction2 closes the transaction without marking it successful and the error
			// is only logged.
			beginTransaction2();

			for (Iterator it = list.iterator(); it.hasNext();) {
				WallpaperLocalData d = (WallpaperLocalData) it.next();

				// isLiked decides whether an update overwrites _like; for example, with isLiked
				// false a row stored with _like 1 keeps 1 even when the entity's like is 0.
				int r = updateRow(d, isLiked);

				if (r == 0) {
					insertRow(d, isLiked);
					logger.debug("[insertBatch] [insert one, id : {}]", d.getId());
				} else {
					logger.debug("[insertBatch] [update one, id : {}]", d.getId());
				}
			}

			setTransactionSuccessful2();
		} catch (Exception e) {
			logger.error("[insertBatch(.)]", e);
		} finally {
			endTransaction2();
		}
	}

	/**
	 * Writes only the cache key to _exist, the cache dir to _favorite, and _time, for the row with
	 * the entity's id. Returns 0 when no row matches or the update throws; unlike save it never
	 * inserts, so the row must already exist.
	 */
	@Override
	public final synchronized int update(WallpaperLocalData d) {
		int updateRow = 0;
		try {
			ContentValues u = new ContentValues();
			u.put("_exist", d.getCacheKey());
			u.put("_favorite", d.getCacheDir());
			u.put("_time", d.getTime());
			getUri();
			updateRow = this.update2(u, "_id=?", new String[] { d.getId() });
		} catch (Exception e) {
			logger.error("", e);
		}
		return updateRow;
	}

	/**
	 * Returns an open cursor over the columns projection, or null if the query throws, and the
	 * caller must close it. Since _id is the primary key it holds at most one row.
	 */
	@Override
	public final Cursor queryCursorById(String id) {
		Cursor c = null;
		try {
			getUri();
			c = queryTableOrdered(columns, "_id=?",
					new String[] { id }, "_time desc");
		} catch (Exception e) {
			logger.error("", e);
		}
		return c;
	}
	
	@Override
	public final WallpaperLocalData findById(String id) {
		return queryEntity(id);
	}

	/**
	 * Builds a map from id to WallpaperSimpleData holding the id, the enable flag, the hash and
	 * the _exist value as the order; an error yields whatever entries were read before it.
	 */
	@Override
	public final Map loadStatusMap(String name, String canpan, int mode) {
		Map map = new HashMap();
		Cursor cursor = null;
		try {
			// Mode 1 matches a bar-delimited token in _search: name sea gives the pattern %|sea|%,
			// which matches |beach|sea| but not |season|. An empty name selects every row.
			if (mode == 1) {
				if(StringUtils.isEmpty(name)) {
					getUri();
					cursor = queryTableOrdered(
							new String[] { "_id", "_enable", "_hash", "_exist" },
							null, null, null);
				} else {
					getUri();
					cursor = queryTableOrdered(
							new String[] { "_id", "_enable", "_hash", "_exist" },
							"_search like ?", new String[] { "%|" + name + "|%" }, null);
				}
			} else if (mode == 2) {
				// Mode 2 selects by exact author, mode 3 selects liked rows and mode 4 selects
				// rows with a non-empty user id.
				getUri();
				cursor = queryTableOrdered(
						new String[] { "_id", "_enable", "_hash", "_exist" },
						"_author=?", new String[] { canpan }, null);
			} else if(mode == 3) {
				getUri();
				cursor = queryTableOrdered(
						new String[] { "_id", "_enable", "_hash", "_exist" },
						"_like=1", null, null);
			} else if(mode == 4) {
				getUri();
				cursor = queryTableOrdered(
						new String[] { "_id", "_enable", "_hash", "_exist" },
						"_user_id is not null and _user_id!=''", null, null);
			}
			// Any other mode leaves cursor null; the NullPointerException thrown here is caught
			// and logged, and an empty map is returned. Fields are read by position in the
			// four-column projection, so _exist at index 3 becomes the order.
			while (cursor.moveToNext()) {
				WallpaperSimpleData d = new WallpaperSimpleData();
				int col = 0;
				d.setId(cursor.getString(col++));
				d.setEnabled(cursor.getString(col++));
				d.setHash(cursor.getString(col++));
				d.setOrder(cursor.getInt(col++));
				map.put(d.getId(), d);
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return map;
	}

	/**
	 * Returns the value of the first USER row matching both name and key, or null when none
	 * matches or the query fails.
	 */
	public final String getUserValue(String name, String key) {
		String value = null;
		Cursor c = null;
		try {
			c = queryTable("USER", new String[] { "value" },
					"name=? and key=?", new String[] { name, key });
			if (c.moveToFirst()) {
				value = c.getString(0);
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return value;
	}

	/**
	 * Notifying the table uri reaches the cursors from queryFavoriteCursor, queryLikedCursor,
	 * queryByUserId, queryDesignerCursor and searchCursor, which registered it with
	 * setNotificationUri.
	 */
	@Override
	public final void notifyChanged() {
		notifyChange(getUri());
	}

	/**
	 * Same selection and order as queryFavoriteCursor, but read into a list and without a
	 * notification uri. An error yields the rows read so far, or an empty list.
	 */
	@Override
	public final List getFavorites() {
		Cursor c = null;
		List result = new ArrayList();
		try {
			getUri();
			c = queryTableOrdered(columns, "_exist=1 and _favorite=1",
					null, "_time desc");
			while (c.moveToNext()) {
				result.add(readEntity(c, 0));
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * If queryFavoriteCursor returns null, moveToNext throws and is caught, so the result is an
	 * empty list.
	 */
	@Override
	public final List getMyPaperList() {
		List result = new ArrayList();
		Cursor c = null;
		try {
			c = queryFavoriteCursor();
			while (c.moveToNext()) {
				result.add(readEntity(c, 0));
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * The caller must close the returned cursor. Its notification uri is tied to the table, so
	 * notifyChanged() notifies its observers. It is null if the query throws.
	 */
	private Cursor queryFavoriteCursor() {
		Cursor c = null;
		try {
			long start = System.currentTimeMillis();
			getUri();
			c = queryTableOrdered(columns, "_favorite=1 and _exist=1",
					null, "_time desc");
			c.setNotificationUri(getContentResolver2(), getUri());
			long use = System.currentTimeMillis() - start;
			logger.info("load mypaper use time:" + use);
		} catch (Exception e) {
			logger.error("", e);
		}
		return c;
	}

	/**
	 * Looks for a row with this hash among negative ids only; with no order given, the first match
	 * is whichever row SQLite returns first. Returns null when nothing matches or on error.
	 */
	@Override
	public final WallpaperLocalData findByHash(String paramString) {
		WallpaperLocalData d = null;
		Cursor c = null;
		try {
			getUri();
			c = queryTableOrdered(columns, "_hash=? and _id<0",
					new String[] { paramString }, null);
			if (c.moveToFirst()) {
				d = readEntity(c, 0);
			}
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return d;
	}



	/**
	 * Returns the liked rows, newest _time first, or null if the query throws; the caller closes
	 * the cursor.
	 */
	@Override
	public final Cursor queryLikedCursor() {
		Cursor c = null;
		try {
			long start = System.currentTimeMillis();
			getUri();
			// _like is declared varchar, so it has text affinity and the literal 1 is compared as
			// '1', which also matches rows whose like was stored as the integer 1.
			c = queryTableOrdered(columns, "_like=1",
					null, "_time desc");
			c.setNotificationUri(getContentResolver2(), getUri());
			long use = System.currentTimeMillis() - start;
			logger.info("getLikedWallpaperCursorByUid use time:" + use);
		} catch (Exception e) {
			logger.error("", e);
		}
		return c;
	}

	/**
	 * Rows for one user id, highest _sequence first with _id as the tie-break; null on error, and
	 * the caller closes the cursor.
	 */
	@Override
	public final Cursor queryByUserId(String userId) {
		Cursor c = null;
		try {
			long start = System.currentTimeMillis();
			getUri();
			c = queryTableOrdered(columns, "_user_id=?",
					new String[]{userId}, "_sequence desc,_id desc");
			c.setNotificationUri(getContentResolver2(), getUri());
			long use = System.currentTimeMillis() - start;
			logger.info("getWallpaperCursorByAuthor use time:" + use);
		} catch (Exception e) {
			logger.error("", e);
		}
		return c;
	}
	
	/**
	 * Ordered like queryByUserId. The cursor is null if building the selection or running the
	 * query throws, and the caller must close it.
	 */
	@Override
	public final Cursor queryDesignerCursor() {
		Cursor c = null;
		try {
			long start = System.currentTimeMillis();
			// The ids of the followed designers come from a subquery on the account table, so only
			// their wallpapers are returned.
			StringBuffer selection = new StringBuffer("_user_id");
			selection.append(" IN (").append(ProviderRegistry.getDatabase().getUserAccountDao().getFollowedIdSql())
					.append(")");
			getUri();
			c = queryTableOrdered(columns, selection.toString(),
					null, "_sequence desc,_id desc");
			c.setNotificationUri(getContentResolver2(), getUri());
			long use = System.currentTimeMillis() - start;
			logger.info("getWallpaperDesignerCursor " + " use time:"
					+ use + " count:" + c.getCount());
		} catch (Exception e) {
			logger.error("", e);
		}
		return c;
	}

	@Override
	public final Cursor searchCursor(String like) {
		// A null term becomes an empty string, giving the pattern %||%, which only matches a
		// _search value with two adjacent bars; the term sea gives %|sea|%.
		if (like == null) {
			like = "";
		}

		Cursor c = null;
		try {
			long start = System.currentTimeMillis();
			getUri();
			c = queryTableOrdered(columns, searchSelection,
					new String[] { "%|" + like + "|%" }, "_sequence desc,_id desc");
			c.setNotificationUri(getContentResolver2(), getUri());
			long use = System.currentTimeMillis() - start;
			logger.info("load wallpaper search:" + like + " use time:"
					+ use + " count:" + c.getCount());
		} catch (Exception e) {
			logger.error("", e);
		}

		return c;
	}
	
	/**
	 * Resets _like to 0 on every row where it is 1, in one transaction; a failure is logged and
	 * the transaction ends without being marked successful.
	 */
	@Override
	public final void clearLiked2() {
		logger.debug("clearLiked");
		try {
			beginTransaction2();

			ContentValues u = new ContentValues();
			u.put("_like", Integer.valueOf(0));
			getUri();
			update2(u, "_like=1", null);

			setTransactionSuccessful2();
		} catch (Exception e) {
			logger.error("[clearLiked(.)]", e);
		} finally {
			endTransaction2();
		}
		logger.debug("clearLiked end");
	}
	
	/**
	 * Each entry is an id whose row gets _like 0, all in one transaction. A null list does
	 * nothing, and an entry that is not a String throws ClassCastException, which is logged, and
	 * the transaction is not marked successful.
	 */
	@Override
	public final void clearLikeBatch(List newList) {
		if(newList == null) {
			return;
		}
		logger.debug("updateLikeStatusBatch_count={}", Integer.valueOf(newList.size()));
		try {
			beginTransaction2();
			for (Iterator it = newList.iterator(); it.hasNext();) {
				String id = (String) it.next();
				ContentValues u = new ContentValues();
				u.put("_like", Integer.valueOf(0));
				getUri();
				update2(u, "_id=?", new String[] { id });
			}
			setTransactionSuccessful2();
		} catch (Exception e) {
			logger.error("[updateLikeStatusBatch(.)]", e);
		} finally {
			endTransaction2();
		}
	}

	/**
	 * Writes only _like for the entity's id, outside any transaction and without catching errors,
	 * so a failing update reaches the caller; a missing row changes nothing and is not reported.
	 */
	@Override
	public final void updateLike(WallpaperLocalData entity) {
		ContentValues u = new ContentValues();
		u.put("_like", entity.getLike());
		getUri();
		update2(u, "_id=?", new String[] { entity.getId() });
	}
}
