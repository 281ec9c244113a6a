/*
 * Shared base for the concrete tables. It stores a table name and builds a content URI from it.
 * Once attach hands it an SQLiteOpenHelper, it runs updates, deletes, queries, inserts and
 * transactions against that helper's writable database. attach must run before any database call,
 * because until then dbHelper is null and those calls throw a NullPointerException. Change
 * notifications go through the ContentResolver taken from ProviderRegistry when the table is
 * constructed.
 */
package com.fenrovel.component.database;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public abstract class BaseTable implements Table {
   /**
    * Uses getClass(), so log lines carry the concrete subclass name rather than BaseTable.
    */
   private final Logger LOG = LoggerFactory.getLogger(this.getClass());
   private final ContentResolver contentResolver;
   private final Uri contentUri;
   private final String tableName;
   private SQLiteOpenHelper dbHelper;

   protected BaseTable(String tableName) {
      this.tableName = tableName;
      this.contentUri = Uri.parse("content://nbg/" + tableName);
      // ProviderRegistry must already hold a context when any table is constructed, because the
      // resolver is fetched here and not on first use.
      this.contentResolver = ProviderRegistry.getContext().getContentResolver();
   }

   public final int update2(ContentValues values, String whereClause, String[] whereArgs) {
      // getWritableDatabase opens the file on the first call and runs the helper's onCreate or
      // onUpgrade if needed. Later calls reuse the open database.
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      return db.update(this.tableName, values, whereClause, whereArgs);
   }

   public final int delete2(String whereClause, String[] whereArgs) {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      return db.delete(this.tableName, whereClause, whereArgs);
   }

   /**
    * Unlike the other query helpers, this one takes the table name from the caller, so it can read
    * any table in the same database file. It applies no grouping, having or ordering.
    */
   public final Cursor queryTable(String table, String[] columns, String selection, String[] selectionArgs) {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      return db.query(table, columns, selection, selectionArgs, (String)null, (String)null, (String)null);
   }

   public final Cursor queryTableOrdered(String[] columns, String selection, String[] selectionArgs, String orderBy) {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      return db.query(this.tableName, columns, selection, selectionArgs, (String)null, (String)null, orderBy);
   }

   /**
    * limit is raw SQL text: "20" returns at most 20 rows, and "10,20" skips 10 rows and then
    * returns up to 20.
    */
   public final Cursor queryTableLimited(String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      return db.query(this.tableName, columns, selection, selectionArgs, (String)null, (String)null, orderBy, limit);
   }

   protected final SQLiteDatabase getDatabase() {
      return this.dbHelper.getWritableDatabase();
   }

   /**
    * Empty by default, so a version bump leaves this table's schema unchanged unless a subclass
    * overrides it.
    */
   @Override
   public void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   /**
    * The uri argument only shapes the returned value; the row always goes into this table.
    */
   public final Uri insert(Uri uri, ContentValues values) {
      long id = -1L;

      try {
         id = this.dbHelper.getWritableDatabase().insertOrThrow(this.tableName, (String)null, values);
         return ContentUris.withAppendedId(uri, id);
      } catch (Exception ex) {
         this.LOG.error("insert error", ex);
         // On failure id is still -1, so the caller gets the uri with -1 appended instead of an
         // exception and has to check for it.
         return ContentUris.withAppendedId(uri, id);
      }
   }

   @Override
   public final void attach(SQLiteOpenHelper dbHelper) {
      this.dbHelper = dbHelper;
   }

   /**
    * A null observer means no registered observer of uri is skipped when notified.
    */
   public final void notifyChange(Uri uri) {
      this.contentResolver.notifyChange(uri, null);
   }

   public final Uri getUri() {
      return this.contentUri;
   }

   public final ContentResolver getContentResolver2() {
      return this.contentResolver;
   }

   /**
    * Call these in the order begin, then setTransactionSuccessful only after all work succeeded,
    * then end. Ending without the success mark rolls the work back.
    */
   protected final void beginTransaction2() {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      db.beginTransaction();
   }

   protected final void setTransactionSuccessful2() {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      db.setTransactionSuccessful();
   }

   protected final void endTransaction2() {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      db.endTransaction();
   }
}
