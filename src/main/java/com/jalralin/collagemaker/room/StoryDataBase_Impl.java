/*
 * Runs the app's StoryDataBase on Room by defining six tables, checking an existing file against
 * that layout and handing out one lazily built DAO object per accessor. Room calls
 * createOpenHelper to get a helper whose callback creates, drops, validates and opens the tables
 * in the order RoomOpenHelper drives. onOpen stores the database and starts the invalidation
 * tracker made by createInvalidationTracker, which watches the same six tables. clearAllTables
 * empties them all in one transaction, and each DAO getter caches its object in a volatile field
 * shared across threads.
 */
package com.jalralin.collagemaker.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.HistoryStickerDao;
import unnamed.HistoryStickerDao_Impl;
import unnamed.AppDao;
import unnamed.TextTimeSortDao;
import unnamed.StoryDao;
import unnamed.ImageDaoImpl;
import unnamed.TextDao;
import unnamed.StoryDao2;
import unnamed.ItemDao;
import unnamed.ClipDataDao;
import unnamed.TextTimeLayerDao;
import unnamed.TextTimeDao;

/**
 * The CREATE statements, the TableInfo layouts in onValidateSchema, the tracker's table list and
 * the deletes in clearAllTables all name the same six tables and must stay in step when one
 * changes.
 */
public final class StoryDataBase_Impl extends StoryDataBase {
  public static final int ACCESS_FLAG = 0;

  /**
   * Cache for layerDao(), null until its first call and then holding the one ClipDataDao built for
   * this database; volatile so the double-checked read in the getter sees a fully built object.
   */
  public volatile ItemDao imageDao;

  /**
   * Cache for textDao(), null until first use, then the single StoryDao2 object.
   */
  public volatile TextDao textDao;

  /**
   * Cache for textTimeOriginDao(), null until first use, then the single TextTimeLayerDao object.
   */
  public volatile TextTimeDao textTimeOriginDao;

  /**
   * Cache for storyDao(), null until first use, then the single ImageDaoImpl object.
   */
  public volatile StoryDao storyDao;

  /**
   * Cache for templateDao(), null until first use, then the single TextTimeSortDao object.
   */
  public volatile AppDao textTimeSortDao;

  /**
   * Cache for textTimeDao(), null until first use, then the single HistoryStickerDao_Impl object.
   */
  public volatile HistoryStickerDao historyStickerDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(4) sets schema version 4. RoomOpenHelper calls these methods while the file is
    // created, upgraded or opened, and on open compares the hash stored in room_master_table with
    // the first of the two strings passed after this delegate, failing the open if neither string
    // matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps this from failing when a table is already present. Story is keyed by
        // createTime alone, so two stories with the same createTime value cannot both be stored;
        // only the columns from musicName onward accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Story` (`createTime` INTEGER NOT NULL, `name` TEXT NOT NULL, `pro` INTEGER NOT NULL, `recommendFilter` TEXT NOT NULL, `bgColor` INTEGER NOT NULL, `isCustomBgColor` INTEGER NOT NULL, `cover` TEXT NOT NULL, `resPath` TEXT NOT NULL, `templateRatio` TEXT NOT NULL, `enableVideo` INTEGER NOT NULL, `packageID` TEXT NOT NULL, `musicName` TEXT, `videoVolume` REAL, `path` TEXT, `volume` REAL, `speed` REAL, `avTimeRange` TEXT, `fadeIn` INTEGER, `fadeOut` INTEGER, PRIMARY KEY(`createTime`))");
        // Text uses the composite key (owner, fid): owner 5 with fid "a" and owner 5 with fid "b"
        // are separate rows, but a second (5, "a") row collides. Every column is NOT NULL, so each
        // value must be present on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Text` (`owner` INTEGER NOT NULL, `fid` TEXT NOT NULL, `enable` INTEGER NOT NULL, `text` TEXT NOT NULL, `textColor` INTEGER NOT NULL, `fontSize` REAL NOT NULL, `fontName` TEXT NOT NULL, `isAllCaps` INTEGER NOT NULL, `isItalic` INTEGER NOT NULL, `noBg` INTEGER NOT NULL, `isCustomColor` INTEGER NOT NULL, `isCustomBgColor` INTEGER NOT NULL, `backgroundColor` INTEGER NOT NULL, `backgroundCorners` REAL NOT NULL, `backgroundAlpha` REAL NOT NULL, `offsetX` REAL NOT NULL, `offsetY` REAL NOT NULL, `rotate` REAL NOT NULL, `inFrameNs` INTEGER NOT NULL, `outFrameNs` INTEGER NOT NULL, `layerRotate` REAL NOT NULL, `layerTranslateX` REAL NOT NULL, `layerTranslateY` REAL NOT NULL, `layerScale` REAL NOT NULL, `layerIsEnable` INTEGER NOT NULL, `dynamicTextPath` TEXT NOT NULL, `preComId` INTEGER NOT NULL, `fontAnimTitleName` TEXT NOT NULL, `fontAnimItemName` TEXT NOT NULL, `preAnimId` INTEGER NOT NULL, `layerId` INTEGER NOT NULL, `preComBackgroundColor` INTEGER NOT NULL, `layerIndex` INTEGER NOT NULL, PRIMARY KEY(`owner`, `fid`))");
        // Image shares the (owner, fid) key shape; orientation, cropRectF, filterProperty and
        // avTimeRange may be null, while speed here, unlike Story's speed, may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Image` (`owner` INTEGER NOT NULL, `fid` TEXT NOT NULL, `path` TEXT NOT NULL, `orgPath` TEXT NOT NULL, `orientation` TEXT, `cropRectF` TEXT, `filterProperty` TEXT, `avTimeRange` TEXT, `speed` REAL NOT NULL, PRIMARY KEY(`owner`, `fid`))");
        // HistorySticker rows are unique by path alone, so a second row with an equal path
        // collides.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistorySticker` (`path` TEXT NOT NULL, `changeColor` INTEGER NOT NULL, `defaultScale` REAL NOT NULL, `pro` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        // TextTimeSort and the next table are both keyed by the pair (owner, layerId).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TextTimeSort` (`owner` INTEGER NOT NULL, `layerId` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`owner`, `layerId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TextTimeOrigin` (`owner` INTEGER NOT NULL, `layerId` INTEGER NOT NULL, `originalInFrameNs` INTEGER NOT NULL, `originalOutFrameNs` INTEGER NOT NULL, PRIMARY KEY(`owner`, `layerId`))");
        // room_master_table keeps one row with id 42 whose identity_hash is read back on each
        // open; INSERT OR REPLACE keeps it at one row if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bcd0ba47fd2caa71c7f5fbc987747801')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when an upgrade has no migration path and destructive fallback is allowed; the six
        // tables are dropped and createAllTables rebuilds them, while room_master_table is left in
        // place.
        _db.execSQL("DROP TABLE IF EXISTS `Story`");
        _db.execSQL("DROP TABLE IF EXISTS `Text`");
        _db.execSQL("DROP TABLE IF EXISTS `Image`");
        _db.execSQL("DROP TABLE IF EXISTS `HistorySticker`");
        _db.execSQL("DROP TABLE IF EXISTS `TextTimeSort`");
        _db.execSQL("DROP TABLE IF EXISTS `TextTimeOrigin`");
        // mCallbacks may be null, and the check then skips notification; otherwise callbacks are
        // told in list order after the tables are already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so callbacks see the empty tables and can add starting rows.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because later queries and the tracker work through it, and the
        // tracker is set up on this connection before any callback runs, so writes made by a
        // callback here are already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before migrations change any table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table, reads the live one with TableInfo.read and
      // compares them. It returns at the first mismatch, so later tables go unchecked in that run,
      // and RoomOpenHelper turns a false result into an IllegalStateException carrying the
      // message, which ends the open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count, 19 for Story. The third argument must match
        // NOT NULL in createAllTables, and the fourth is the column's place in the primary key, 0
        // meaning none: createTime is 1, matching PRIMARY KEY(createTime). Defaults are null
        // because no column declares DEFAULT.
        final HashMap<String, TableInfo.Column> _columnsStory = new HashMap<String, TableInfo.Column>(19);
        _columnsStory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("pro", new TableInfo.Column("pro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("recommendFilter", new TableInfo.Column("recommendFilter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("bgColor", new TableInfo.Column("bgColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("isCustomBgColor", new TableInfo.Column("isCustomBgColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("resPath", new TableInfo.Column("resPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("templateRatio", new TableInfo.Column("templateRatio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("enableVideo", new TableInfo.Column("enableVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("packageID", new TableInfo.Column("packageID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("musicName", new TableInfo.Column("musicName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("videoVolume", new TableInfo.Column("videoVolume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("volume", new TableInfo.Column("volume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("avTimeRange", new TableInfo.Column("avTimeRange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("fadeIn", new TableInfo.Column("fadeIn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStory.put("fadeOut", new TableInfo.Column("fadeOut", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the live Story table must have no foreign keys or indices to count as
        // equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStory = new TableInfo("Story", _columnsStory, _foreignKeysStory, _indicesStory);
        final TableInfo _existingStory = TableInfo.read(_db, "Story");
        // A missing fadeOut column or a name column that became nullable makes these differ; the
        // message names the table and its entity class, then prints the expected and found
        // layouts.
        if (! _infoStory.equals(_existingStory)) {
          return new RoomOpenHelper.ValidationResult(false, "Story(com.jalralin.collagemaker.room.entity.StoryEntity).\n"
                  + " Expected:\n" + _infoStory + "\n"
                  + " Found:\n" + _existingStory);
        }
        // Text expects 33 columns. owner has key position 1 and fid position 2, the same order as
        // PRIMARY KEY(owner, fid), so swapping those two numbers fails validation even with
        // identical columns.
        final HashMap<String, TableInfo.Column> _columnsText = new HashMap<String, TableInfo.Column>(33);
        _columnsText.put("owner", new TableInfo.Column("owner", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("fid", new TableInfo.Column("fid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("textColor", new TableInfo.Column("textColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("fontSize", new TableInfo.Column("fontSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("fontName", new TableInfo.Column("fontName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("isAllCaps", new TableInfo.Column("isAllCaps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("isItalic", new TableInfo.Column("isItalic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("noBg", new TableInfo.Column("noBg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("isCustomColor", new TableInfo.Column("isCustomColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("isCustomBgColor", new TableInfo.Column("isCustomBgColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("backgroundColor", new TableInfo.Column("backgroundColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("backgroundCorners", new TableInfo.Column("backgroundCorners", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("backgroundAlpha", new TableInfo.Column("backgroundAlpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("offsetX", new TableInfo.Column("offsetX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("offsetY", new TableInfo.Column("offsetY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("rotate", new TableInfo.Column("rotate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("inFrameNs", new TableInfo.Column("inFrameNs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("outFrameNs", new TableInfo.Column("outFrameNs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("layerRotate", new TableInfo.Column("layerRotate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("layerTranslateX", new TableInfo.Column("layerTranslateX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("layerTranslateY", new TableInfo.Column("layerTranslateY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("layerScale", new TableInfo.Column("layerScale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("layerIsEnable", new TableInfo.Column("layerIsEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("dynamicTextPath", new TableInfo.Column("dynamicTextPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("preComId", new TableInfo.Column("preComId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("fontAnimTitleName", new TableInfo.Column("fontAnimTitleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("fontAnimItemName", new TableInfo.Column("fontAnimItemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("preAnimId", new TableInfo.Column("preAnimId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("layerId", new TableInfo.Column("layerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("preComBackgroundColor", new TableInfo.Column("preComBackgroundColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsText.put("layerIndex", new TableInfo.Column("layerIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoText = new TableInfo("Text", _columnsText, _foreignKeysText, _indicesText);
        final TableInfo _existingText = TableInfo.read(_db, "Text");
        if (! _infoText.equals(_existingText)) {
          return new RoomOpenHelper.ValidationResult(false, "Text(com.jalralin.collagemaker.room.entity.TextEntity).\n"
                  + " Expected:\n" + _infoText + "\n"
                  + " Found:\n" + _existingText);
        }
        // Image expects 9 columns with the same owner-then-fid key order as Text.
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(9);
        _columnsImage.put("owner", new TableInfo.Column("owner", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("fid", new TableInfo.Column("fid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("orgPath", new TableInfo.Column("orgPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("orientation", new TableInfo.Column("orientation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("cropRectF", new TableInfo.Column("cropRectF", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("filterProperty", new TableInfo.Column("filterProperty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("avTimeRange", new TableInfo.Column("avTimeRange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImage = new TableInfo("Image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(_db, "Image");
        if (! _infoImage.equals(_existingImage)) {
          return new RoomOpenHelper.ValidationResult(false, "Image(com.jalralin.collagemaker.room.entity.ImageEntity).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        // HistorySticker expects 6 columns, with path as the only key column at position 1.
        final HashMap<String, TableInfo.Column> _columnsHistorySticker = new HashMap<String, TableInfo.Column>(6);
        _columnsHistorySticker.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorySticker.put("changeColor", new TableInfo.Column("changeColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorySticker.put("defaultScale", new TableInfo.Column("defaultScale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorySticker.put("pro", new TableInfo.Column("pro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorySticker.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistorySticker.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistorySticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistorySticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistorySticker = new TableInfo("HistorySticker", _columnsHistorySticker, _foreignKeysHistorySticker, _indicesHistorySticker);
        final TableInfo _existingHistorySticker = TableInfo.read(_db, "HistorySticker");
        if (! _infoHistorySticker.equals(_existingHistorySticker)) {
          return new RoomOpenHelper.ValidationResult(false, "HistorySticker(com.jalralin.collagemaker.room.entity.HistoryStickerEntity).\n"
                  + " Expected:\n" + _infoHistorySticker + "\n"
                  + " Found:\n" + _existingHistorySticker);
        }
        // TextTimeSort expects 3 columns keyed owner first, layerId second.
        final HashMap<String, TableInfo.Column> _columnsTextTimeSort = new HashMap<String, TableInfo.Column>(3);
        _columnsTextTimeSort.put("owner", new TableInfo.Column("owner", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTimeSort.put("layerId", new TableInfo.Column("layerId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTimeSort.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextTimeSort = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextTimeSort = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextTimeSort = new TableInfo("TextTimeSort", _columnsTextTimeSort, _foreignKeysTextTimeSort, _indicesTextTimeSort);
        final TableInfo _existingTextTimeSort = TableInfo.read(_db, "TextTimeSort");
        if (! _infoTextTimeSort.equals(_existingTextTimeSort)) {
          return new RoomOpenHelper.ValidationResult(false, "TextTimeSort(com.jalralin.collagemaker.room.entity.TextTimeSortEntity).\n"
                  + " Expected:\n" + _infoTextTimeSort + "\n"
                  + " Found:\n" + _existingTextTimeSort);
        }
        // TextTimeOrigin expects 4 columns keyed owner first, layerId second, like TextTimeSort.
        final HashMap<String, TableInfo.Column> _columnsTextTimeOrigin = new HashMap<String, TableInfo.Column>(4);
        _columnsTextTimeOrigin.put("owner", new TableInfo.Column("owner", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTimeOrigin.put("layerId", new TableInfo.Column("layerId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTimeOrigin.put("originalInFrameNs", new TableInfo.Column("originalInFrameNs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTimeOrigin.put("originalOutFrameNs", new TableInfo.Column("originalOutFrameNs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextTimeOrigin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextTimeOrigin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextTimeOrigin = new TableInfo("TextTimeOrigin", _columnsTextTimeOrigin, _foreignKeysTextTimeOrigin, _indicesTextTimeOrigin);
        final TableInfo _existingTextTimeOrigin = TableInfo.read(_db, "TextTimeOrigin");
        if (! _infoTextTimeOrigin.equals(_existingTextTimeOrigin)) {
          return new RoomOpenHelper.ValidationResult(false, "TextTimeOrigin(com.jalralin.collagemaker.room.entity.TextTimeOriginEntity).\n"
                  + " Expected:\n" + _infoTextTimeOrigin + "\n"
                  + " Found:\n" + _existingTextTimeOrigin);
        }
        // Reached only when all six tables matched; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bcd0ba47fd2caa71c7f5fbc987747801", "608e201fcd9672ca8870fba60696acf9");
    // configuration.name is passed straight through, and with SupportSQLiteOpenHelper a null name
    // gives an in-memory database. The callback above runs when the helper built by the configured
    // factory opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no shadow-table or view mappings exist and the tracker knows only
    // the six names listed below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers on these tables are told after writes to them; names missing here are unknown to
    // the tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Story","Text","Image","HistorySticker","TextTimeSort","TextTimeOrigin");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction: if any throws, setTransactionSuccessful is skipped
      // and endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Story`");
      _db.execSQL("DELETE FROM `Text`");
      _db.execSQL("DELETE FROM `Image`");
      _db.execSQL("DELETE FROM `HistorySticker`");
      _db.execSQL("DELETE FROM `TextTimeSort`");
      _db.execSQL("DELETE FROM `TextTimeOrigin`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure so the transaction is always closed.
      super.endTransaction();
      // A full WAL checkpoint writes pending pages into the main file before VACUUM; the returned
      // cursor is closed at once because only its side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller already had
      // an outer transaction open and endTransaction closed only the inner level.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StoryDao storyDao() {
    // Double-checked locking: the unlocked read is the fast path once the field is set, and the
    // second check under the lock stops two threads from each building an ImageDaoImpl, so each
    // database object hands out one instance for its life.
    if (storyDao != null) {
      return storyDao;
    } else {
      // All six getters lock on this database object, so the first creation of one DAO briefly
      // blocks the first creation of any other.
      synchronized(this) {
        if(storyDao == null) {
          storyDao = new ImageDaoImpl(this);
        }
        return storyDao;
      }
    }
  }

  @Override
  public TextDao textDao() {
    // Same pattern as storyDao(), caching a StoryDao2 in textDao.
    if (textDao != null) {
      return textDao;
    } else {
      synchronized(this) {
        if(textDao == null) {
          textDao = new StoryDao2(this);
        }
        return textDao;
      }
    }
  }

  @Override
  public ItemDao layerDao() {
    // Same pattern; layerDao() caches a ClipDataDao in the imageDao field.
    if (imageDao != null) {
      return imageDao;
    } else {
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new ClipDataDao(this);
        }
        return imageDao;
      }
    }
  }

  @Override
  public HistoryStickerDao textTimeDao() {
    // Same pattern; textTimeDao() caches a HistoryStickerDao_Impl in historyStickerDao.
    if (historyStickerDao != null) {
      return historyStickerDao;
    } else {
      synchronized(this) {
        if(historyStickerDao == null) {
          historyStickerDao = new HistoryStickerDao_Impl(this);
        }
        return historyStickerDao;
      }
    }
  }

  @Override
  public AppDao templateDao() {
    // Same pattern; templateDao() caches a TextTimeSortDao in the textTimeSortDao field.
    if (textTimeSortDao != null) {
      return textTimeSortDao;
    } else {
      synchronized(this) {
        if(textTimeSortDao == null) {
          textTimeSortDao = new TextTimeSortDao(this);
        }
        return textTimeSortDao;
      }
    }
  }

  @Override
  public TextTimeDao textTimeOriginDao() {
    // Same pattern; textTimeOriginDao() caches a TextTimeLayerDao in textTimeOriginDao.
    if (textTimeOriginDao != null) {
      return textTimeOriginDao;
    } else {
      synchronized(this) {
        if(textTimeOriginDao == null) {
          textTimeOriginDao = new TextTimeLayerDao(this);
        }
        return textTimeOriginDao;
      }
    }
  }
}
