/*
 * Declares the Room database file "vidstory" at schema version 4 over six entities.
 * Companion.getDatabase hands out one shared instance, which it builds once under a lock with
 * double-checked locking. On upgrade, Room runs MIGRATION_1_2, MIGRATION_2_3 and MIGRATION_3_4 in
 * sequence, starting from the stored version. Each one adds columns with defaults or new tables,
 * so existing rows remain valid. A fresh install is created directly at version 4 without them.
 */
package com.jalralin.collagemaker.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.AppDao;
import unnamed.Converters;
import unnamed.DefaultConstructorMarker;
import unnamed.HistoryStickerDao;
import unnamed.ImageEntity;
import unnamed.Intrinsics;
import unnamed.ItemDao;
import unnamed.ItemEntity;
import unnamed.StoryDao;
import unnamed.StoryEntity;
import unnamed.TextDao;
import unnamed.TextEntity;
import unnamed.TextTimeDao;
import unnamed.TextTimeOrigin;
import unnamed.TextTimeSortEntity;

/**
 * The version must equal the end of the migration chain: a database stored at 1 runs all three
 * migrations, while one stored at 3 runs only MIGRATION_3_4.
 */
@Database(entities = {StoryEntity.class, TextEntity.class, ImageEntity.class, ItemEntity.class, TextTimeSortEntity.class, TextTimeOrigin.class}, version = 4, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class StoryDataBase extends RoomDatabase {
    // Volatile so that a thread taking the unlocked fast path in getDatabase sees a fully
    // constructed database rather than a partly published reference.
    public static volatile StoryDataBase instance;
    public static final Companion companion = new Companion(null);
    // Room generates the subclass that implements these abstract DAO accessors, so callers never
    // construct DAOs themselves.
    public abstract StoryDao storyDao();

    public abstract TextDao textDao();

    public abstract ItemDao layerDao();

    public abstract HistoryStickerDao textTimeDao();

    public abstract TextTimeDao textTimeOriginDao();

    public abstract AppDao templateDao();

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        // Returns the shared database, building it with all migrations on first use.
        public StoryDataBase getDatabase(Context context) {
            Intrinsics.f(context, "context");
            StoryDataBase storyDataBase = instance;
            if (storyDataBase != null) {
                return storyDataBase;
            }
            synchronized (this) {
                // Re-checked inside the lock because another thread may have built the database
                // while this one waited; skipping the check would open a second instance over the
                // same file.
                if (instance != null) {
                    return instance;
                }
                // The application context is used so that the singleton keeps no Activity or other
                // short-lived context alive.
                RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), StoryDataBase.class, "vidstory")
                    .addMigrations(StoryDataBase.MIGRATION_1_2, StoryDataBase.MIGRATION_2_3, StoryDataBase.MIGRATION_3_4)
                    .build();
                Intrinsics.e(build, "Room.databaseBuilder(\n  \u20263, MIGRATION_3_4).build()");
                StoryDataBase storyDataBase2 = (StoryDataBase) build;
                instance = storyDataBase2;
                return storyDataBase2;
            }
        }
    }
    // SQLite allows ADD COLUMN with NOT NULL only when a default is given, so each new column
    // carries one, and existing rows take that value.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            Intrinsics.f(supportSQLiteDatabase, "database");
            supportSQLiteDatabase.execSQL("ALTER TABLE Story ADD COLUMN templateRatio TEXT NOT NULL DEFAULT '0.5625' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Story ADD COLUMN enableVideo INTEGER NOT NULL DEFAULT 1 ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN offsetX REAL NOT NULL DEFAULT '0' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN offsetY REAL NOT NULL DEFAULT '0' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN rotate REAL NOT NULL DEFAULT '0' ");
        }
    };
  public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            Intrinsics.f(supportSQLiteDatabase, "database");
            supportSQLiteDatabase.execSQL("ALTER TABLE Story ADD COLUMN packageID TEXT NOT NULL DEFAULT '0' ");
            // inFrameNs and outFrameNs default to -1, while the other new numeric Text columns
            // default to 0, so old rows hold -1 in both frame fields.
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN inFrameNs INTEGER NOT NULL DEFAULT -1 ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN outFrameNs INTEGER NOT NULL DEFAULT -1 ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN layerRotate REAL NOT NULL DEFAULT '0' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN layerTranslateX REAL NOT NULL DEFAULT '0' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN layerTranslateY REAL NOT NULL DEFAULT '0' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN layerScale REAL NOT NULL DEFAULT '0' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN layerId INTEGER NOT NULL DEFAULT 0 ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN layerIsEnable INTEGER NOT NULL DEFAULT 1 ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN dynamicTextPath TEXT NOT NULL DEFAULT '0' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN preComId INTEGER NOT NULL DEFAULT 0 ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN preAnimId INTEGER NOT NULL DEFAULT 0 ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN fontAnimTitleName TEXT NOT NULL DEFAULT '0' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN fontAnimItemName TEXT NOT NULL DEFAULT '0' ");
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN preComBackgroundColor INTEGER NOT NULL DEFAULT 0");
            // Both new tables key on the pair (owner, layerId), allowing one row per layer of each
            // owner; IF NOT EXISTS lets the statement run against a database that already has the
            // table.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TextTimeSort(owner INTEGER NOT NULL DEFAULT 0, layerId INTEGER NOT NULL DEFAULT -1, sortIndex INTEGER NOT NULL DEFAULT 0, PRIMARY KEY('owner', 'layerId'))");
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TextTimeOrigin(owner INTEGER NOT NULL DEFAULT 0, layerId INTEGER NOT NULL DEFAULT -1, originalInFrameNs INTEGER NOT NULL DEFAULT 0, originalOutFrameNs INTEGER NOT NULL DEFAULT 0, PRIMARY KEY('owner', 'layerId'))");
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            Intrinsics.f(supportSQLiteDatabase, "database");
            // Only one column is added at version 4, and rows already stored get layerIndex -1.
            supportSQLiteDatabase.execSQL("ALTER TABLE Text ADD COLUMN layerIndex INTEGER NOT NULL DEFAULT -1 ");
        }
    };
}
