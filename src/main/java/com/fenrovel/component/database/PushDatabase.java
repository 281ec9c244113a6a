/*
 * Defines the push database's tables: ContentTable, FeedbackTable and PushMessageDatabase, created
 * and upgraded in that order inside their own database file.
 */
package com.fenrovel.component.database;

import android.content.Context;

import java.util.List;

import app.wallpaper.ContentTable;
import app.wallpaper.FeedbackTable;
import app.wallpaper.PushMessageDatabase;

final class PushDatabase extends DatabaseHelper {
   PushDatabase(Context context, String databaseName, int version) {
      super(context, databaseName, version);
   }

   @Override
   protected final void createTables(List tables) {
      tables.add(new ContentTable());
      tables.add(new FeedbackTable());
      tables.add(new PushMessageDatabase());
   }
}
