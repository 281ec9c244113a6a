/*
 * Sets up the app's three SQLite databases (main, push and customer) when the module is created,
 * and hands their tables to the rest of the app through typed getters. onCreate first checks the
 * chosen schema version against the running release type. It then moves a database file or user
 * data directory left at an old location. Next it constructs each database helper and lets it
 * register its tables into providers, keyed by table class. If a move ran, it copies the user id,
 * password and current wallpaper from the main store into preferences. Every getter is a map
 * lookup plus a cast, so it returns null for a table whose database failed to register.
 */
package com.fenrovel.component.database;

import android.content.Context;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.CounterStore;
import com.fenrovel.component.provider.impl.CursorDataStore;
import com.fenrovel.component.provider.impl.DataStore;
import com.fenrovel.component.provider.impl.DownloadTaskStore;
import com.fenrovel.component.provider.impl.EntityStore;
import com.fenrovel.component.provider.impl.FlagStore;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.component.provider.impl.WallpaperResourceStore;
import com.fenrovel.component.provider.impl.ListDataStore;
import com.fenrovel.component.provider.impl.RecordStore;
import com.fenrovel.component.provider.impl.WallpaperDailyStore;
import com.fenrovel.component.provider.impl.WallpaperTagStore;
import com.fenrovel.component.provider.impl.ContentStore;
import com.fenrovel.component.provider.impl.StatStore;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.WallpaperSetting;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.wallpaper.ContentTable;
import app.wallpaper.DownloadTaskTable;
import app.wallpaper.FansTable;
import app.wallpaper.FeedbackTable;
import app.wallpaper.LetterConversationDatabase;
import app.wallpaper.LetterDatabase;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PushMessageDatabase;
import app.wallpaper.RelativeCommentDatabase;
import app.wallpaper.ReviewPraiseTable;
import app.wallpaper.SequenceDatabase;
import app.wallpaper.UserAccountDao;
import app.wallpaper.WallpaperDailyDao;
import app.wallpaper.WallpaperResourceDao;
import app.wallpaper.WallpaperStore;
import app.wallpaper.WallpaperTagTable;
import app.wallpaper.WorksTable;
import app.wallpaper.FileUtils;

public class DatabaseProvider extends AbstractModuleProvider implements com.fenrovel.component.provider.DatabaseProvider {
   private static Logger LOG = LoggerFactory.getLogger(DatabaseProvider.class);
   /**
    * Single schema version shared by all three databases. Its value becomes each helper's version,
    * so raising it makes SQLiteOpenHelper run onUpgrade, and through it every table's onUpgrade2,
    * on each existing database file.
    */
   private static final DatabaseProvider.Database_VERSION databaseVersion;
   /**
    * Keyed by table class, for example FansTable.class, and filled by registerTables. As a
    * ConcurrentHashMap it can be read from any thread while onCreate is still adding entries; a
    * lookup returns either the registered table or null.
    */
   private Map providers;

   static {
      databaseVersion = DatabaseProvider.Database_VERSION.ver_35;
   }

   public DatabaseProvider() {
      this.providers = new ConcurrentHashMap();
   }

   /**
    * Private lookup; outside callers reach the same object through getItemStore.
    */
   private WallpaperStore getWallpaperStore() {
      return (WallpaperStore)this.providers.get(WallpaperStore.class);
   }

   @Override
   public final WallpaperDailyStore getDailyWallpaperTable() {
      return (WallpaperDailyStore)this.providers.get(WallpaperDailyDao.class);
   }

   @Override
   public final FlagStore getPraiseStore() {
      return (FlagStore)this.providers.get(ReviewPraiseTable.class);
   }

   @Override
   public final RecordStore getCommentStore() {
      return (RecordStore)this.providers.get(RelativeCommentDatabase.class);
   }

   @Override
   public final CursorDataStore getConversationTable() {
      // The map is looked up by the concrete table class, and the result is cast to that class and
      // returned as the interface type.
      return (LetterConversationDatabase)this.providers.get(LetterConversationDatabase.class);
   }

   @Override
   public final EntityStore getUserAccountDao() {
      return (EntityStore)this.providers.get(UserAccountDao.class);
   }

   @Override
   public final WallpaperResourceStore getResourceStore() {
      return (WallpaperResourceDao)this.providers.get(WallpaperResourceDao.class);
   }

   @Override
   public final CounterStore getIdGenerator() {
      return (SequenceDatabase)this.providers.get(SequenceDatabase.class);
   }

   @Override
   public final WallpaperTagStore getTagStore() {
      return (WallpaperTagTable)this.providers.get(WallpaperTagTable.class);
   }

   @Override
   public final ListDataStore getLetterDao() {
      return (ListDataStore)this.providers.get(LetterDatabase.class);
   }

   @Override
   public final StatStore getStatStore() {
      return (FeedbackTable)this.providers.get(FeedbackTable.class);
   }

   @Override
   public final DataStore getContentStore() {
      return (ContentTable)this.providers.get(ContentTable.class);
   }

   @Override
   public final DownloadTaskStore getDownloadTaskStore() {
      return (DownloadTaskTable)this.providers.get(DownloadTaskTable.class);
   }

   @Override
   public final ContentStore getPushVersionTable() {
      return (PushMessageDatabase)this.providers.get(PushMessageDatabase.class);
   }

   @Override
   public IModuleProvider.MODULE_NAME moduleName() {
      return IModuleProvider.MODULE_NAME.database;
   }

   @Override
   public final ItemStore getItemStore() {
      return this.getWallpaperStore();
   }

   @Override
   public final FansTable getFansTable() {
      return (FansTable)this.providers.get(FansTable.class);
   }

   @Override
   public final WorksTable getWorksTable() {
      return (WorksTable)this.providers.get(WorksTable.class);
   }

   @Override
   protected void onCreate() {
      // Every constant in Database_VERSION is marked release, so with ver_35 this check passes for
      // all release types. It throws only for a release build paired with a version constant whose
      // type is not release.
      if(ProviderRegistry.getStatus().getReleaseType() == IStatusProvider.ReleaseType.release && databaseVersion.getReleaseType() != IStatusProvider.ReleaseType.release) {
         throw new RuntimeException("please find yanfa");
      } else {
         Context context = ProviderRegistry.getContext();
         // Records whether old data was moved. Only when it is true are the credentials and
         // wallpaper copied after the databases are registered.
         boolean success = false;

         // Move data left by an older install into the current location
         try {
            String oldDatabasePath = PathHelper.getExternalDbPath();
            LOG.info("old_database_path:{}", oldDatabasePath);
            // An old database file takes priority, and the user data directory is checked only
            // when no such file exists, so at most one of the two moves runs.
            boolean fileExist = FileUtils.isFile(oldDatabasePath);
            if(fileExist) {
               // Set before the copy, so an exception during the copy or delete resets it to false
               // in the catch.
               success = true;
               String localDBPath = PathHelper.getLocalDbPath();
               // Copies first and deletes second, so the old file is removed only after copyFile
               // returns without throwing.
               FileUtils.copyFile(new File(oldDatabasePath), new File(localDBPath));
               FileUtils.deleteFile(oldDatabasePath);
            } else {
               String oldUserDataDir = PathHelper.getUserDataDir();
               String userDataDir = PathHelper.getDataRootDir();
               if(FileUtils.isDirectory(oldUserDataDir)) {
                  success = true;
                  FileUtils.copyDirectory(new File(oldUserDataDir), new File(userDataDir));
                  FileUtils.deleteRecursively(new File(oldUserDataDir));
               }
            }
         } catch (Exception ex) {
            // A failure in either move counts as no migration, so the preference copy below is
            // skipped.
            success = false;
            LOG.error("", ex);
         }

         IStatusProvider.ReleaseType type = ProviderRegistry.getStatus().getReleaseType();
         // The sdk switch only changes the file names. In sdk mode each name is the product prefix
         // followed by the usual name; a null prefix becomes the text "null" through
         // String.valueOf.
         if(!Function.sdk.isEnable()) {
            try {
               // Constructing the helper does not open the file. SQLiteOpenHelper opens it, and
               // runs each table's onCreate or onUpgrade, on the first getWritableDatabase call
               // made through a table.
               MainDatabase mainDatabase = new MainDatabase(context, type.getDBName((String)null), databaseVersion.value());
               // Builds this helper's table list, attaches each table to it and adds each one to
               // providers.
               mainDatabase.registerTables(this.providers);
            } catch (Exception ex) {
               LOG.warn(ex);
            }

            // Each database is set up in its own try block, so a failure in one still lets the
            // others register. Getters for the failed database's tables then return null.
            try {
               PushDatabase pushDatabase = new PushDatabase(context, type.getDBName("push"), databaseVersion.value());
               pushDatabase.registerTables(this.providers);
            } catch (Exception ex) {
               LOG.warn(ex);
            }

            try {
               CustomerDatabase customerDatabase = new CustomerDatabase(context, type.getDBName("customer"), databaseVersion.value());
               customerDatabase.registerTables(this.providers);
            } catch (Exception ex) {
               LOG.warn(ex);
            }
         } else {
            String sdkName = ProviderRegistry.getStatus().getProductPrefix();
            LOG.debug("DatabaseProvider sdk_name:{}", sdkName);

            try {
               MainDatabase mainDatabase = new MainDatabase(context, new StringBuilder(String.valueOf(sdkName)).append(type.getDBName((String)null)).toString(), databaseVersion.value());
               mainDatabase.registerTables(this.providers);
            } catch (Exception ex) {
               LOG.warn(ex);
            }

            try {
               PushDatabase pushDatabase = new PushDatabase(context, new StringBuilder(String.valueOf(sdkName)).append(type.getDBName("push")).toString(), databaseVersion.value());
               pushDatabase.registerTables(this.providers);
            } catch (Exception ex) {
               LOG.warn(ex);
            }

            try {
               CustomerDatabase customerDatabase = new CustomerDatabase(context, new StringBuilder(String.valueOf(sdkName)).append(type.getDBName("customer")).toString(), databaseVersion.value());
               customerDatabase.registerTables(this.providers);
            } catch (Exception ex) {
               LOG.warn(ex);
            }
         }

         // Logs the provider's toString, not the database names.
         LOG.info("database init db:" + this);
         if(success) {
            // The first read through the store opens the main database file, so any onCreate or
            // onUpgrade for the moved data runs here.
            WallpaperStore store = this.getWallpaperStore();
            String uid = store.getUserValue("userinfo", "uid");
            String password = store.getUserValue("userinfo", "password");
            // Only non-null values are written, so a missing uid or password leaves any existing
            // preference value untouched.
            if(uid != null) {
               UserInfoPreferences.getInstance().putString("uid", uid);
            }

            if(password != null) {
               UserInfoPreferences.getInstance().putString("password", password);
            }

            String currentWallpaper = store.getUserValue("simple_key", "currentWallpaper");
            // Falls back to the definedxml group when simple_key holds no current wallpaper. If
            // both return null, no next theme is set.
            if(currentWallpaper == null) {
               currentWallpaper = store.getUserValue("definedxml", "currentWallpaper");
            }

            if(currentWallpaper != null) {
               WallpaperSetting.setNextTheme(currentWallpaper);
            }

            LOG.info("oldDataBase currentWallpaper:{}", currentWallpaper);
         }

      }
   }

    /**
     * Each constant pairs a schema version number with the release type it is allowed in. In this
     * class only the constant stored in databaseVersion is read.
     */
    public enum Database_VERSION {
       ver_4(4, IStatusProvider.ReleaseType.release),
       ver_5(5, IStatusProvider.ReleaseType.release),
       ver_6(6, IStatusProvider.ReleaseType.release),
       ver_7(7, IStatusProvider.ReleaseType.release),
       ver_8(8, IStatusProvider.ReleaseType.release),
       ver_9(9, IStatusProvider.ReleaseType.release),
       ver_13(13, IStatusProvider.ReleaseType.release),
       ver_16(16, IStatusProvider.ReleaseType.release),
       ver_19(19, IStatusProvider.ReleaseType.release),
       ver_21(21, IStatusProvider.ReleaseType.release),
       ver_22(22, IStatusProvider.ReleaseType.release),
       ver_24(24, IStatusProvider.ReleaseType.release),
       ver_25(25, IStatusProvider.ReleaseType.release),
       ver_27(27, IStatusProvider.ReleaseType.release),
       ver_28(28, IStatusProvider.ReleaseType.release),
       ver_29(29, IStatusProvider.ReleaseType.release),
       ver_30(30, IStatusProvider.ReleaseType.release),
       ver_31(31, IStatusProvider.ReleaseType.release),
       ver_32(32, IStatusProvider.ReleaseType.release),
       ver_33(33, IStatusProvider.ReleaseType.release),
       ver_34(34, IStatusProvider.ReleaseType.release),
       ver_35(35, IStatusProvider.ReleaseType.release);
       /**
        * Passed to SQLiteOpenHelper as the version. A value lower than the one stored in an
        * existing file sends SQLiteOpenHelper down its downgrade path instead of onUpgrade.
        */
       private final int value;
       private final IStatusProvider.ReleaseType releaseType;

       private Database_VERSION(int value, IStatusProvider.ReleaseType releaseType) {
          this.value = value;
          this.releaseType = releaseType;
       }

       public final IStatusProvider.ReleaseType getReleaseType() {
          return this.releaseType;
       }

       public final int value() {
          return this.value;
       }
    }
}
