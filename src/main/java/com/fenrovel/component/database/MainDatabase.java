/*
 * Defines the main database's tables. createTables adds twelve tables, or thirteen when the
 * product flag below is on, in a fixed order, and DatabaseHelper runs their onCreate and
 * onUpgrade2 in that same order. Every table here is registered into DatabaseProvider's map under
 * its own class.
 */
package com.fenrovel.component.database;

import android.content.Context;

import com.fenrovel.util.function.Product;

import java.util.List;

import app.wallpaper.FansTable;
import app.wallpaper.LetterConversationDatabase;
import app.wallpaper.LetterDatabase;
import app.wallpaper.RelativeCommentDatabase;
import app.wallpaper.SequenceDatabase;
import app.wallpaper.ThemeDatabase;
import app.wallpaper.UserAccountDao;
import app.wallpaper.WallpaperDailyDao;
import app.wallpaper.WallpaperResourceDao;
import app.wallpaper.WallpaperStore;
import app.wallpaper.WallpaperTagTable;
import app.wallpaper.WorksTable;
import app.wallpaper.ReviewPraiseTable;

final class MainDatabase extends DatabaseHelper {
   MainDatabase(Context context, String databaseName, int version) {
      super(context, databaseName, version);
   }

   @Override
   protected final void createTables(List tables) {
      tables.add(new WallpaperTagTable());
      tables.add(new WallpaperResourceDao());
      tables.add(new WallpaperStore());
      tables.add(new WallpaperDailyDao());
      // ThemeDatabase is added only if the ztetd product flag is on when the list is first built.
      // It is registered like the others, though no DatabaseProvider getter returns it.
      if(Product.ztetd.isEnable()) {
         tables.add(new ThemeDatabase());
      }

      tables.add(new SequenceDatabase());
      tables.add(new ReviewPraiseTable());
      tables.add(new UserAccountDao());
      tables.add(new RelativeCommentDatabase());
      tables.add(new LetterConversationDatabase());
      tables.add(new LetterDatabase());
      tables.add(new FansTable());
      tables.add(new WorksTable());
   }
}
