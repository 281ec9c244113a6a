/*
 * Contract for every database table: create its schema, upgrade it between versions, and accept
 * the helper it queries through.
 */
package com.fenrovel.component.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

interface Table {
   void onCreate(SQLiteDatabase db);

   void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion);

   void attach(SQLiteOpenHelper dbHelper);
}
