/*
 * Base SQLiteOpenHelper that owns a list of Table objects, filled by the subclass's createTables.
 * It forwards the helper's create and upgrade callbacks to each table in list order.
 * registerTables puts every table into the caller's map, keyed by its class, and attaches this
 * helper, so each table's queries go to this helper's database file.
 */
package com.fenrovel.component.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

abstract class DatabaseHelper extends SQLiteOpenHelper {
   private final List tables;

   DatabaseHelper(Context context, String databaseName, int version) {
      super(context, databaseName, null, version);
      this.tables = new ArrayList();
   }

   private List getTables() {
      // The list is filled lazily on first use. If createTables adds nothing, it runs again on the
      // next call.
      if(this.tables.size() == 0) {
         this.createTables(this.tables);
      }

      return this.tables;
   }

   protected abstract void createTables(List tables);

   public final void registerTables(Map tables) {
      Iterator iterator = this.getTables().iterator();

      while(iterator.hasNext()) {
         Table table = (Table)iterator.next();
         tables.put(table.getClass(), table);
         table.attach(this);
      }

   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      Iterator iterator = this.getTables().iterator();

      while(iterator.hasNext()) {
         Table table = (Table)iterator.next();
         table.onCreate(db);
      }

   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      Iterator iterator = this.getTables().iterator();

      while(iterator.hasNext()) {
         Table table = (Table)iterator.next();
         table.onUpgrade2(db, oldVersion, newVersion);
      }

   }
}
