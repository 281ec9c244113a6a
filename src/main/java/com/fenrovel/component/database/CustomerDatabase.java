/*
 * Defines the customer database, which holds only DownloadTaskTable, so that table has its own
 * file and its own create and upgrade cycle.
 */
package com.fenrovel.component.database;

import android.content.Context;

import java.util.List;

import app.wallpaper.DownloadTaskTable;

final class CustomerDatabase extends DatabaseHelper {
   CustomerDatabase(Context context, String databaseName, int version) {
      super(context, databaseName, version);
   }

   @Override
   protected final void createTables(List tables) {
      tables.add(new DownloadTaskTable());
   }
}
