/*
 * Defines the SQLite schema for a Room database with two families of tables and hands out lazily
 * built DAOs over it. One family is keyed by local autoincrement integers and rooted at
 * SelreDexEntity; the other is keyed by text ids and rooted at PublishedGuideEntity.
 * createOpenHelper plugs a RoomOpenHelper delegate into the configured open helper factory:
 * createAllTables builds thirteen tables plus the room_master_table identity row, onOpen turns on
 * foreign keys and starts the invalidation tracker, and onValidateSchema stops at the first table
 * whose live shape differs from the expected one. The tracker watches the same thirteen tables,
 * clearAllTables empties them children first in one transaction, and the three DAO getters share
 * this object's monitor for one-time creation.
 */
package com.valrivel.data.db;

import android.content.Context;

import app.guide.dao.GuideCountDao;
import app.guide.dao.SelreDexDao;
import app.guide.dao.SelreDexDaoImpl;
import app.guide.dao.PublishedGuideViewStateDao;
import app.guide.dao.PublishedGuideDao;
import app.guide.dao.PublishedGuideDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete ValrivelDB whose overrides supply Room's hooks: the open helper with schema creation
 * and checking, the invalidation tracker, row clearing and DAO instances. One instance owns the
 * three cached DAO fields below. publishedGuideDao builds on selreDexDao, so asking for the
 * published guide DAO first also creates and caches the SelreDexDao.
 */
public final class ValrivelDB_Impl extends ValrivelDB {
  /**
   * Set lazily by selreDexDao(). The fields are volatile so a thread that reads them outside the
   * lock sees a fully built DAO.
   */
  public volatile SelreDexDao selreDexDao;
  /**
   * Filled once by guideCountDao(). The object it holds is a PublishedGuideViewStateDao, the only
   * type that getter builds. Volatile so a reader that skips the lock still sees a fully
   * constructed instance.
   */
  public volatile GuideCountDao guideCountDao;
  /**
   * Filled once by publishedGuideDao(). Its instance receives the cached SelreDexDao, so both
   * getters hand out DAOs that share one SelreDexDao object.
   */
  public volatile PublishedGuideDao publishedGuideDao;
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has a shadow table and no view is defined, so
    // changes are tracked only on the named base tables themselves.
    HashMap<String, String> shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<>(0);
    // These thirteen names are the same tables createAllTables makes. Room observers can only
    // watch a table that appears in this list, so a new table must be added here as well as to the
    // CREATE statements, the drop list and clearAllTables.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[] {"SelreDexEntity","LocalMediaEntity","LocalCardEntity","PublishedGuideEntity","CardEntity","MediaEntity","PublishedGuideViewState","LocalStickerEntity","LocalProductV2InstanceEntity","ProductV2InstanceEntity","LibraryProductV2", "LocalPlaceEntity", "PlaceEntity"});
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 40 is handed to the delegate as its version. RoomOpenHelper compares it with the version
    // stored in the file to decide whether createAllTables runs for a new file or the configured
    // migrations run for an older one.
    final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(40) {
      // Creates each table with IF NOT EXISTS, so running it against a file that already holds
      // some of them does not fail. LocalMediaEntity references LocalCardEntity before that table
      // is created. SQLite accepts this order because a foreign key target is resolved when rows
      // change, not at CREATE time.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Root of the local family. AUTOINCREMENT means SQLite never reuses an id, even after the
        // row with the highest id is deleted. The three DEFAULT 0 columns let an INSERT that
        // leaves them out still satisfy NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SelreDexEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localId` TEXT, `remoteId` TEXT, `saveDate` INTEGER, `title` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `musicUrl` TEXT, `appVersion` TEXT, `practise` INTEGER, `themeSelected` INTEGER, `link` TEXT, `tags` TEXT, `emoji` TEXT, `includeProductsInExport` INTEGER NOT NULL, `color` TEXT, `textureTypeLocal` TEXT, `style` TEXT, `primaryColor` TEXT, `secondaryColor` TEXT, `tertiaryColor` TEXT, `primaryFont` TEXT, `secondaryFont` TEXT, `tertiaryFont` TEXT, `framed` INTEGER, `transition` TEXT, `srcRecordsDirty` INTEGER NOT NULL DEFAULT 0, `archived` INTEGER NOT NULL DEFAULT 0, `published` INTEGER NOT NULL DEFAULT 0, `name` TEXT)");
        // Hangs off both a local card and a SelreDexEntity row. Deleting either parent cascades to
        // the media row, and from there to its LocalStickerEntity rows. Both parent ids are
        // nullable, and SQLite does not check a foreign key whose child column is NULL, so a media
        // row may belong to only one parent or to none.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalMediaEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `localCardId` INTEGER, `selreDexId` INTEGER, `type` TEXT, `secureUrl` TEXT NOT NULL, `localOriginalFileUri` TEXT, `localEditedFileUri` TEXT, `videoThumbnailFileUri` TEXT, `progress` REAL NOT NULL, `videoSpeed` REAL NOT NULL, `trimStartMs` INTEGER, `trimEndMs` INTEGER, `hasAudio` INTEGER NOT NULL, `muted` INTEGER NOT NULL, `voiceOverUri` TEXT, `outputFps` INTEGER, `boomerang` INTEGER NOT NULL, `localProcessedFileUri` TEXT, `orderno` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `filter` TEXT NOT NULL, `tapToEditLabelShown` INTEGER NOT NULL, `allowsTrimming` INTEGER NOT NULL, `mediaFileExtension` TEXT, `uploadId` INTEGER NOT NULL, `state` TEXT, `pageType` TEXT, `crop_x` REAL, `crop_y` REAL, `crop_width` REAL, `crop_height` REAL, `crop_flip` INTEGER, `crop_scale` REAL, `videoRenderedLocally` INTEGER NOT NULL DEFAULT 0, `mediaId` INTEGER, FOREIGN KEY(`localCardId`) REFERENCES `LocalCardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`selreDexId`) REFERENCES `SelreDexEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalCardEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `selreDexId` INTEGER, `title` TEXT, `orderno` INTEGER, `stepNumber` INTEGER, `type` TEXT, `linked_guide_id` TEXT, `linked_guide_title` TEXT, FOREIGN KEY(`selreDexId`) REFERENCES `SelreDexEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Root of the published family. The TEXT primary key is supplied by the caller rather than
        // generated, so inserting an id that already exists fails unless the statement names a
        // conflict resolution.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PublishedGuideEntity` (`id` TEXT NOT NULL, `saveDate` INTEGER, `title` TEXT NOT NULL, `categoryId` TEXT, `shortCode` TEXT NOT NULL, `musicUrl` TEXT, `published` INTEGER, `practise` INTEGER, `liked` INTEGER NOT NULL, `views` INTEGER, `renderOnDevice` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `link` TEXT, `tags` TEXT, `emoji` TEXT, `includeProductsInExport` INTEGER NOT NULL, `isForeignGuide` INTEGER NOT NULL, `color` TEXT, `textureTypeLocal` TEXT, `style` TEXT, `primaryColor` TEXT, `secondaryColor` TEXT, `tertiaryColor` TEXT, `primaryFont` TEXT, `secondaryFont` TEXT, `tertiaryFont` TEXT, `framed` INTEGER, `transition` TEXT, PRIMARY KEY(`id`))");
        // Cards of a published guide. Deleting a PublishedGuideEntity row removes its cards, and
        // through them their MediaEntity, ProductV2InstanceEntity and PlaceEntity rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CardEntity` (`id` TEXT NOT NULL, `guideId` TEXT, `title` TEXT, `orderno` INTEGER, `stepNumber` INTEGER, `type` TEXT, `linked_guide_id` TEXT, `linked_guide_title` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`guideId`) REFERENCES `PublishedGuideEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Media rows carry two cascading parents. Removing either the card or the guide deletes
        // the row, whichever happens first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaEntity` (`id` TEXT NOT NULL, `cardId` TEXT, `guideId` TEXT, `type` TEXT, `remoteExportedAssetUrl` TEXT, `remoteOriginalAssetUrl` TEXT, `hasAudio` INTEGER NOT NULL, `pageType` TEXT, `_key` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`cardId`) REFERENCES `CardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`guideId`) REFERENCES `PublishedGuideEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PublishedGuideViewState` (`id` TEXT NOT NULL, `screenIndex` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // localMediaId is NOT NULL, so while foreign keys are enforced, every sticker must point
        // at an existing LocalMediaEntity row and dies with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalStickerEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localMediaId` INTEGER NOT NULL, `localFileUri` TEXT NOT NULL, `mediaFileExtension` TEXT NOT NULL, `centerX` REAL, `centerY` REAL, `originalWidth` INTEGER NOT NULL, `originalHeight` INTEGER NOT NULL, `viewportHeightRatio` REAL, `fullscreen` INTEGER NOT NULL, FOREIGN KEY(`localMediaId`) REFERENCES `LocalMediaEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Product instances on local cards. localCardId is NOT NULL, so each one belongs to
        // exactly one card and is removed when that card is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalProductV2InstanceEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localCardId` INTEGER NOT NULL, `productId` TEXT NOT NULL, `description` TEXT NOT NULL, `quantity` TEXT, `units` TEXT, `rangeStart` INTEGER, `rangeLength` INTEGER, FOREIGN KEY(`localCardId`) REFERENCES `LocalCardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same shape as the local product table, but its cardId is TEXT to match CardEntity's text
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductV2InstanceEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardId` TEXT NOT NULL, `productId` TEXT NOT NULL, `description` TEXT NOT NULL, `quantity` TEXT, `units` TEXT, `rangeStart` INTEGER, `rangeLength` INTEGER, FOREIGN KEY(`cardId`) REFERENCES `CardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has no foreign keys, so its media_ columns are plain copies that are never checked
        // against MediaEntity. DEFAULT 1 on displayed makes rows inserted without that column
        // count as displayed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LibraryProductV2` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT, `linkText` TEXT, `includeInShop` INTEGER NOT NULL, `isForeignProduct` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `media_id` TEXT, `media_cardId` TEXT, `media_guideId` TEXT, `media_type` TEXT, `media_remoteExportedAssetUrl` TEXT, `media_remoteOriginalAssetUrl` TEXT, `media_hasAudio` INTEGER, `media_pageType` TEXT, `media__key` TEXT, `displayed` INTEGER NOT NULL DEFAULT 1, `productId` TEXT, `lastUpdated` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalPlaceEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `localCardId` INTEGER NOT NULL, `googlePlaceId` TEXT, `name` TEXT, `latitude` REAL, `longitude` REAL, FOREIGN KEY(`localCardId`) REFERENCES `LocalCardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A unique index on localCardId: inserting a second place for the same card raises a
        // constraint error, so each local card has at most one LocalPlaceEntity.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalPlaceEntity_localCardId` ON `LocalPlaceEntity` (`localCardId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaceEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `cardId` TEXT NOT NULL, `googlePlaceId` TEXT, `name` TEXT, `latitude` REAL, `longitude` REAL, FOREIGN KEY(`cardId`) REFERENCES `CardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The same one-place-per-card rule for published cards, enforced on the TEXT cardId.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlaceEntity_cardId` ON `PlaceEntity` (`cardId`)");
        // Room's bookkeeping table, kept outside the tracker and clear lists. It holds the
        // identity hash checked on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps the table at one row. The stored string equals the
        // first string passed to RoomOpenHelper below, so a file created here passes the identity
        // check the next time it opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5daeb46db2529eb4c0acf4d90b9a24b1')");
      }

      // Removes all thirteen tables, with IF EXISTS so a partly built schema does not stop the
      // run. When foreign keys are enabled, SQLite deletes a table's rows before dropping it.
      // Dropping a parent such as SelreDexEntity first therefore cascades into child tables that
      // are dropped later in the list.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SelreDexEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalMediaEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalCardEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PublishedGuideEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CardEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MediaEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PublishedGuideViewState`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalStickerEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalProductV2InstanceEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductV2InstanceEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `LibraryProductV2`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalPlaceEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PlaceEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      // Runs each time a connection opens, after any create or migrate step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the connection in the base class before the tracker and the callbacks run.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        ValrivelDB_Impl.this.internalInitInvalidationTracker(_db);
        // Callbacks from the configuration are told of the open in list order. When the list is
        // null, this step is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration runs, drops the FTS content-sync triggers Room manages, so migration
      // steps that rewrite tables are not affected by them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table, this builds an expected TableInfo, reads the live one with TableInfo.read
      // and compares the two with equals. The first table that differs ends the check with a false
      // result whose message holds both descriptions, and RoomOpenHelper then refuses to open the
      // database. The thirteen blocks run in the same order as createAllTables.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 25 only sets the map's starting size. Each Column takes a name, SQL type, NOT
        // NULL flag, position in the primary key (0 when not part of it) and default value. For
        // example, id here is INTEGER, NOT NULL and primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsSelreDexEntity = new HashMap<String, TableInfo.Column>(25);
        _columnsSelreDexEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSelreDexEntity.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("saveDate", new TableInfo.Column("saveDate", "INTEGER", false, 0, null, 1));
        // true marks NOT NULL. If the live table declared title as nullable, equals would fail
        // even though no row had changed.
        _columnsSelreDexEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSelreDexEntity.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
        _columnsSelreDexEntity.put("musicUrl", new TableInfo.Column("musicUrl", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("practise", new TableInfo.Column("practise", "INTEGER", false, 0, null, 1));
        _columnsSelreDexEntity.put("themeSelected", new TableInfo.Column("themeSelected", "INTEGER", false, 0, null, 1));
        _columnsSelreDexEntity.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("emoji", new TableInfo.Column("emoji", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("includeProductsInExport", new TableInfo.Column("includeProductsInExport", "INTEGER", true, 0, null, 1));
        _columnsSelreDexEntity.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("textureTypeLocal", new TableInfo.Column("textureTypeLocal", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("primaryColor", new TableInfo.Column("primaryColor", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("secondaryColor", new TableInfo.Column("secondaryColor", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("tertiaryColor", new TableInfo.Column("tertiaryColor", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("primaryFont", new TableInfo.Column("primaryFont", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("secondaryFont", new TableInfo.Column("secondaryFont", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("tertiaryFont", new TableInfo.Column("tertiaryFont", "TEXT", false, 0, null, 1));
        _columnsSelreDexEntity.put("framed", new TableInfo.Column("framed", "INTEGER", false, 0, null, 1));
        _columnsSelreDexEntity.put("transition", new TableInfo.Column("transition", "TEXT", false, 0, null, 1));
        // Both sets are empty, so the live table must also have no foreign keys and no indices for
        // the comparison to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelreDexEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelreDexEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelreDexEntity = new TableInfo("SelreDexEntity", _columnsSelreDexEntity, _foreignKeysSelreDexEntity, _indicesSelreDexEntity);
        // Reads the live schema of the open file. If the table does not exist, the result has no
        // columns and cannot equal the expected description.
        final TableInfo _existingSelreDexEntity = TableInfo.read(_db, "SelreDexEntity");
        if (!_infoSelreDexEntity.equals(_existingSelreDexEntity)) {
          // The message names the entity class and prints the expected and found descriptions, so
          // the failure shows exactly which columns, keys or indices differ.
          return new RoomOpenHelper.ValidationResult(false, "SelreDexEntity(com.valrivel.data.db.entities.selredex.SelreDexEntity).\n"
                  + " Expected:\n" + _infoSelreDexEntity + "\n"
                  + " Found:\n" + _existingSelreDexEntity);
        }
        // Capacity 34 is only the starting size of the expected-column map for the media table.
        final HashMap<String, TableInfo.Column> _columnsLocalMediaEntity = new HashMap<String, TableInfo.Column>(34);
        _columnsLocalMediaEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalMediaEntity.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, 1));
        _columnsLocalMediaEntity.put("localCardId", new TableInfo.Column("localCardId", "INTEGER", false, 0, null, 1));
        _columnsLocalMediaEntity.put("selreDexId", new TableInfo.Column("selreDexId", "INTEGER", false, 0, null, 1));
        _columnsLocalMediaEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        // secureUrl and filter are the TEXT columns expected to be NOT NULL here; the other URI
        // columns may hold NULL.
        _columnsLocalMediaEntity.put("secureUrl", new TableInfo.Column("secureUrl", "TEXT", true, 0, null, 1));
        _columnsLocalMediaEntity.put("localOriginalFileUri", new TableInfo.Column("localOriginalFileUri", "TEXT", false, 0, null, 1));
        _columnsLocalMediaEntity.put("localEditedFileUri", new TableInfo.Column("localEditedFileUri", "TEXT", false, 0, null, 1));
        _columnsLocalMediaEntity.put("videoThumbnailFileUri", new TableInfo.Column("videoThumbnailFileUri", "TEXT", false, 0, null, 1));
        // progress and videoSpeed are REAL NOT NULL, so every row must store a number for both
        // rather than leave them empty.
        _columnsLocalMediaEntity.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, 1));
        _columnsLocalMediaEntity.put("videoSpeed", new TableInfo.Column("videoSpeed", "REAL", true, 0, null, 1));
        _columnsLocalMediaEntity.put("trimStartMs", new TableInfo.Column("trimStartMs", "INTEGER", false, 0, null, 1));
        _columnsLocalMediaEntity.put("trimEndMs", new TableInfo.Column("trimEndMs", "INTEGER", false, 0, null, 1));
        _columnsLocalMediaEntity.put("hasAudio", new TableInfo.Column("hasAudio", "INTEGER", true, 0, null, 1));
        _columnsLocalMediaEntity.put("muted", new TableInfo.Column("muted", "INTEGER", true, 0, null, 1));
        _columnsLocalMediaEntity.put("voiceOverUri", new TableInfo.Column("voiceOverUri", "TEXT", false, 0, null, 1));
        _columnsLocalMediaEntity.put("outputFps", new TableInfo.Column("outputFps", "INTEGER", false, 0, null, 1));
        _columnsLocalMediaEntity.put("boomerang", new TableInfo.Column("boomerang", "INTEGER", true, 0, null, 1));
        _columnsLocalMediaEntity.put("localProcessedFileUri", new TableInfo.Column("localProcessedFileUri", "TEXT", false, 0, null, 1));
        _columnsLocalMediaEntity.put("orderno", new TableInfo.Column("orderno", "INTEGER", true, 0, null, 1));
        _columnsLocalMediaEntity.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
        _columnsLocalMediaEntity.put("filter", new TableInfo.Column("filter", "TEXT", true, 0, null, 1));
        _columnsLocalMediaEntity.put("tapToEditLabelShown", new TableInfo.Column("tapToEditLabelShown", "INTEGER", true, 0, null, 1));
        _columnsLocalMediaEntity.put("allowsTrimming", new TableInfo.Column("allowsTrimming", "INTEGER", true, 0, null, 1));
        _columnsLocalMediaEntity.put("mediaFileExtension", new TableInfo.Column("mediaFileExtension", "TEXT", false, 0, null, 1));
        _columnsLocalMediaEntity.put("uploadId", new TableInfo.Column("uploadId", "INTEGER", true, 0, null, 1));
        _columnsLocalMediaEntity.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsLocalMediaEntity.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, 1));
        // All six crop_ columns are nullable, so a media row can carry no crop values at all.
        _columnsLocalMediaEntity.put("crop_x", new TableInfo.Column("crop_x", "REAL", false, 0, null, 1));
        _columnsLocalMediaEntity.put("crop_y", new TableInfo.Column("crop_y", "REAL", false, 0, null, 1));
        _columnsLocalMediaEntity.put("crop_width", new TableInfo.Column("crop_width", "REAL", false, 0, null, 1));
        _columnsLocalMediaEntity.put("crop_height", new TableInfo.Column("crop_height", "REAL", false, 0, null, 1));
        _columnsLocalMediaEntity.put("crop_flip", new TableInfo.Column("crop_flip", "INTEGER", false, 0, null, 1));
        _columnsLocalMediaEntity.put("crop_scale", new TableInfo.Column("crop_scale", "REAL", false, 0, null, 1));
        // Each ForeignKey lists the parent table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. Here that is CASCADE and NO ACTION, matching the
        // two REFERENCES clauses in the CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalMediaEntity = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysLocalMediaEntity.add(new TableInfo.ForeignKey("LocalCardEntity", "CASCADE", "NO ACTION", Arrays.asList("localCardId"), Arrays.asList("id")));
        _foreignKeysLocalMediaEntity.add(new TableInfo.ForeignKey("SelreDexEntity", "CASCADE", "NO ACTION", Arrays.asList("selreDexId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLocalMediaEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalMediaEntity = new TableInfo("LocalMediaEntity", _columnsLocalMediaEntity, _foreignKeysLocalMediaEntity, _indicesLocalMediaEntity);
        final TableInfo _existingLocalMediaEntity = TableInfo.read(_db, "LocalMediaEntity");
        if (!_infoLocalMediaEntity.equals(_existingLocalMediaEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalMediaEntity(com.valrivel.data.db.entities.selredex.LocalMediaEntity).\n"
                  + " Expected:\n" + _infoLocalMediaEntity + "\n"
                  + " Found:\n" + _existingLocalMediaEntity);
        }
        // Local cards have one foreign key, to SelreDexEntity. Deleting a SelreDexEntity row
        // removes its cards, and through them their media, products and places.
        final HashMap<String, TableInfo.Column> _columnsLocalCardEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsLocalCardEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalCardEntity.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, 1));
        _columnsLocalCardEntity.put("selreDexId", new TableInfo.Column("selreDexId", "INTEGER", false, 0, null, 1));
        _columnsLocalCardEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsLocalCardEntity.put("orderno", new TableInfo.Column("orderno", "INTEGER", false, 0, null, 1));
        _columnsLocalCardEntity.put("stepNumber", new TableInfo.Column("stepNumber", "INTEGER", false, 0, null, 1));
        _columnsLocalCardEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsLocalCardEntity.put("linked_guide_id", new TableInfo.Column("linked_guide_id", "TEXT", false, 0, null, 1));
        _columnsLocalCardEntity.put("linked_guide_title", new TableInfo.Column("linked_guide_title", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCardEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalCardEntity.add(new TableInfo.ForeignKey("SelreDexEntity", "CASCADE", "NO ACTION", Arrays.asList("selreDexId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLocalCardEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalCardEntity = new TableInfo("LocalCardEntity", _columnsLocalCardEntity, _foreignKeysLocalCardEntity, _indicesLocalCardEntity);
        final TableInfo _existingLocalCardEntity = TableInfo.read(_db, "LocalCardEntity");
        if (!_infoLocalCardEntity.equals(_existingLocalCardEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalCardEntity(com.valrivel.data.db.entities.selredex.LocalCardEntity).\n"
                  + " Expected:\n" + _infoLocalCardEntity + "\n"
                  + " Found:\n" + _existingLocalCardEntity);
        }
        // The published guide key is TEXT at primary key position 1, unlike the INTEGER keys of
        // the local tables.
        final HashMap<String, TableInfo.Column> _columnsPublishedGuideEntity = new HashMap<String, TableInfo.Column>(28);
        _columnsPublishedGuideEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPublishedGuideEntity.put("saveDate", new TableInfo.Column("saveDate", "INTEGER", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPublishedGuideEntity.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("shortCode", new TableInfo.Column("shortCode", "TEXT", true, 0, null, 1));
        _columnsPublishedGuideEntity.put("musicUrl", new TableInfo.Column("musicUrl", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("published", new TableInfo.Column("published", "INTEGER", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("practise", new TableInfo.Column("practise", "INTEGER", false, 0, null, 1));
        // liked, renderOnDevice, bookmarked, includeProductsInExport and isForeignGuide are the
        // INTEGER columns expected NOT NULL; published, practise and views may be NULL.
        _columnsPublishedGuideEntity.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, 1));
        _columnsPublishedGuideEntity.put("views", new TableInfo.Column("views", "INTEGER", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("renderOnDevice", new TableInfo.Column("renderOnDevice", "INTEGER", true, 0, null, 1));
        _columnsPublishedGuideEntity.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", true, 0, null, 1));
        _columnsPublishedGuideEntity.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("emoji", new TableInfo.Column("emoji", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("includeProductsInExport", new TableInfo.Column("includeProductsInExport", "INTEGER", true, 0, null, 1));
        _columnsPublishedGuideEntity.put("isForeignGuide", new TableInfo.Column("isForeignGuide", "INTEGER", true, 0, null, 1));
        _columnsPublishedGuideEntity.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("textureTypeLocal", new TableInfo.Column("textureTypeLocal", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("primaryColor", new TableInfo.Column("primaryColor", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("secondaryColor", new TableInfo.Column("secondaryColor", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("tertiaryColor", new TableInfo.Column("tertiaryColor", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("primaryFont", new TableInfo.Column("primaryFont", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("secondaryFont", new TableInfo.Column("secondaryFont", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("tertiaryFont", new TableInfo.Column("tertiaryFont", "TEXT", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("framed", new TableInfo.Column("framed", "INTEGER", false, 0, null, 1));
        _columnsPublishedGuideEntity.put("transition", new TableInfo.Column("transition", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublishedGuideEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublishedGuideEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublishedGuideEntity = new TableInfo("PublishedGuideEntity", _columnsPublishedGuideEntity, _foreignKeysPublishedGuideEntity, _indicesPublishedGuideEntity);
        final TableInfo _existingPublishedGuideEntity = TableInfo.read(_db, "PublishedGuideEntity");
        if (!_infoPublishedGuideEntity.equals(_existingPublishedGuideEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PublishedGuideEntity(com.valrivel.data.db.entities.publishedguide.PublishedGuideEntity).\n"
                  + " Expected:\n" + _infoPublishedGuideEntity + "\n"
                  + " Found:\n" + _existingPublishedGuideEntity);
        }
        // Published cards mirror the local card columns, but with TEXT keys and guideId pointing
        // at PublishedGuideEntity.
        final HashMap<String, TableInfo.Column> _columnsCardEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsCardEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCardEntity.put("guideId", new TableInfo.Column("guideId", "TEXT", false, 0, null, 1));
        _columnsCardEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsCardEntity.put("orderno", new TableInfo.Column("orderno", "INTEGER", false, 0, null, 1));
        _columnsCardEntity.put("stepNumber", new TableInfo.Column("stepNumber", "INTEGER", false, 0, null, 1));
        _columnsCardEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsCardEntity.put("linked_guide_id", new TableInfo.Column("linked_guide_id", "TEXT", false, 0, null, 1));
        _columnsCardEntity.put("linked_guide_title", new TableInfo.Column("linked_guide_title", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCardEntity.add(new TableInfo.ForeignKey("PublishedGuideEntity", "CASCADE", "NO ACTION", Arrays.asList("guideId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCardEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardEntity = new TableInfo("CardEntity", _columnsCardEntity, _foreignKeysCardEntity, _indicesCardEntity);
        final TableInfo _existingCardEntity = TableInfo.read(_db, "CardEntity");
        if (!_infoCardEntity.equals(_existingCardEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CardEntity(com.valrivel.data.db.entities.publishedguide.CardEntity).\n"
                  + " Expected:\n" + _infoCardEntity + "\n"
                  + " Found:\n" + _existingCardEntity);
        }
        // Published media: both cardId and guideId are nullable and each cascades from its parent.
        // hasAudio is the only NOT NULL column besides the key.
        final HashMap<String, TableInfo.Column> _columnsMediaEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsMediaEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMediaEntity.put("cardId", new TableInfo.Column("cardId", "TEXT", false, 0, null, 1));
        _columnsMediaEntity.put("guideId", new TableInfo.Column("guideId", "TEXT", false, 0, null, 1));
        _columnsMediaEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsMediaEntity.put("remoteExportedAssetUrl", new TableInfo.Column("remoteExportedAssetUrl", "TEXT", false, 0, null, 1));
        _columnsMediaEntity.put("remoteOriginalAssetUrl", new TableInfo.Column("remoteOriginalAssetUrl", "TEXT", false, 0, null, 1));
        _columnsMediaEntity.put("hasAudio", new TableInfo.Column("hasAudio", "INTEGER", true, 0, null, 1));
        _columnsMediaEntity.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, 1));
        _columnsMediaEntity.put("_key", new TableInfo.Column("_key", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaEntity = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysMediaEntity.add(new TableInfo.ForeignKey("CardEntity", "CASCADE", "NO ACTION", Arrays.asList("cardId"), Arrays.asList("id")));
        _foreignKeysMediaEntity.add(new TableInfo.ForeignKey("PublishedGuideEntity", "CASCADE", "NO ACTION", Arrays.asList("guideId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMediaEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaEntity = new TableInfo("MediaEntity", _columnsMediaEntity, _foreignKeysMediaEntity, _indicesMediaEntity);
        final TableInfo _existingMediaEntity = TableInfo.read(_db, "MediaEntity");
        if (!_infoMediaEntity.equals(_existingMediaEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MediaEntity(com.valrivel.data.db.entities.publishedguide.MediaEntity).\n"
                  + " Expected:\n" + _infoMediaEntity + "\n"
                  + " Found:\n" + _existingMediaEntity);
        }
        // No foreign key ties this table to PublishedGuideEntity, so deleting a guide never
        // cascades here. All three columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPublishedGuideViewState = new HashMap<String, TableInfo.Column>(3);
        _columnsPublishedGuideViewState.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPublishedGuideViewState.put("screenIndex", new TableInfo.Column("screenIndex", "INTEGER", true, 0, null, 1));
        _columnsPublishedGuideViewState.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublishedGuideViewState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublishedGuideViewState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublishedGuideViewState = new TableInfo("PublishedGuideViewState", _columnsPublishedGuideViewState, _foreignKeysPublishedGuideViewState, _indicesPublishedGuideViewState);
        final TableInfo _existingPublishedGuideViewState = TableInfo.read(_db, "PublishedGuideViewState");
        if (!_infoPublishedGuideViewState.equals(_existingPublishedGuideViewState)) {
          return new RoomOpenHelper.ValidationResult(false, "PublishedGuideViewState(com.valrivel.data.db.entities.publishedguide.PublishedGuideViewState).\n"
                  + " Expected:\n" + _infoPublishedGuideViewState + "\n"
                  + " Found:\n" + _existingPublishedGuideViewState);
        }
        // Stickers: the NOT NULL set must include localMediaId, localFileUri, mediaFileExtension,
        // originalWidth, originalHeight and fullscreen. centerX, centerY and viewportHeightRatio
        // may be NULL.
        final HashMap<String, TableInfo.Column> _columnsLocalStickerEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsLocalStickerEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalStickerEntity.put("localMediaId", new TableInfo.Column("localMediaId", "INTEGER", true, 0, null, 1));
        _columnsLocalStickerEntity.put("localFileUri", new TableInfo.Column("localFileUri", "TEXT", true, 0, null, 1));
        _columnsLocalStickerEntity.put("mediaFileExtension", new TableInfo.Column("mediaFileExtension", "TEXT", true, 0, null, 1));
        _columnsLocalStickerEntity.put("centerX", new TableInfo.Column("centerX", "REAL", false, 0, null, 1));
        _columnsLocalStickerEntity.put("centerY", new TableInfo.Column("centerY", "REAL", false, 0, null, 1));
        _columnsLocalStickerEntity.put("originalWidth", new TableInfo.Column("originalWidth", "INTEGER", true, 0, null, 1));
        _columnsLocalStickerEntity.put("originalHeight", new TableInfo.Column("originalHeight", "INTEGER", true, 0, null, 1));
        _columnsLocalStickerEntity.put("viewportHeightRatio", new TableInfo.Column("viewportHeightRatio", "REAL", false, 0, null, 1));
        _columnsLocalStickerEntity.put("fullscreen", new TableInfo.Column("fullscreen", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalStickerEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalStickerEntity.add(new TableInfo.ForeignKey("LocalMediaEntity", "CASCADE", "NO ACTION", Arrays.asList("localMediaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLocalStickerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalStickerEntity = new TableInfo("LocalStickerEntity", _columnsLocalStickerEntity, _foreignKeysLocalStickerEntity, _indicesLocalStickerEntity);
        final TableInfo _existingLocalStickerEntity = TableInfo.read(_db, "LocalStickerEntity");
        if (!_infoLocalStickerEntity.equals(_existingLocalStickerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalStickerEntity(com.valrivel.data.db.entities.selredex.LocalStickerEntity).\n"
                  + " Expected:\n" + _infoLocalStickerEntity + "\n"
                  + " Found:\n" + _existingLocalStickerEntity);
        }
        // Local product instances: productId and description are required, while quantity, units
        // and the range pair may be NULL.
        final HashMap<String, TableInfo.Column> _columnsLocalProductV2InstanceEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalProductV2InstanceEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalProductV2InstanceEntity.put("localCardId", new TableInfo.Column("localCardId", "INTEGER", true, 0, null, 1));
        _columnsLocalProductV2InstanceEntity.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, 1));
        _columnsLocalProductV2InstanceEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsLocalProductV2InstanceEntity.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, 1));
        _columnsLocalProductV2InstanceEntity.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, 1));
        _columnsLocalProductV2InstanceEntity.put("rangeStart", new TableInfo.Column("rangeStart", "INTEGER", false, 0, null, 1));
        _columnsLocalProductV2InstanceEntity.put("rangeLength", new TableInfo.Column("rangeLength", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalProductV2InstanceEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalProductV2InstanceEntity.add(new TableInfo.ForeignKey("LocalCardEntity", "CASCADE", "NO ACTION", Arrays.asList("localCardId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLocalProductV2InstanceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalProductV2InstanceEntity = new TableInfo("LocalProductV2InstanceEntity", _columnsLocalProductV2InstanceEntity, _foreignKeysLocalProductV2InstanceEntity, _indicesLocalProductV2InstanceEntity);
        final TableInfo _existingLocalProductV2InstanceEntity = TableInfo.read(_db, "LocalProductV2InstanceEntity");
        if (!_infoLocalProductV2InstanceEntity.equals(_existingLocalProductV2InstanceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalProductV2InstanceEntity(com.valrivel.data.db.entities.selredex.LocalProductV2InstanceEntity).\n"
                  + " Expected:\n" + _infoLocalProductV2InstanceEntity + "\n"
                  + " Found:\n" + _existingLocalProductV2InstanceEntity);
        }
        // Same columns as the local product table, except that cardId is TEXT and references
        // CardEntity.
        final HashMap<String, TableInfo.Column> _columnsProductV2InstanceEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsProductV2InstanceEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProductV2InstanceEntity.put("cardId", new TableInfo.Column("cardId", "TEXT", true, 0, null, 1));
        _columnsProductV2InstanceEntity.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, 1));
        _columnsProductV2InstanceEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsProductV2InstanceEntity.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, 1));
        _columnsProductV2InstanceEntity.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, 1));
        _columnsProductV2InstanceEntity.put("rangeStart", new TableInfo.Column("rangeStart", "INTEGER", false, 0, null, 1));
        _columnsProductV2InstanceEntity.put("rangeLength", new TableInfo.Column("rangeLength", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductV2InstanceEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysProductV2InstanceEntity.add(new TableInfo.ForeignKey("CardEntity", "CASCADE", "NO ACTION", Arrays.asList("cardId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesProductV2InstanceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductV2InstanceEntity = new TableInfo("ProductV2InstanceEntity", _columnsProductV2InstanceEntity, _foreignKeysProductV2InstanceEntity, _indicesProductV2InstanceEntity);
        final TableInfo _existingProductV2InstanceEntity = TableInfo.read(_db, "ProductV2InstanceEntity");
        if (!_infoProductV2InstanceEntity.equals(_existingProductV2InstanceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductV2InstanceEntity(com.valrivel.data.db.entities.publishedguide.ProductV2InstanceEntity).\n"
                  + " Expected:\n" + _infoProductV2InstanceEntity + "\n"
                  + " Found:\n" + _existingProductV2InstanceEntity);
        }
        // LibraryProductV2 is expected to have no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsLibraryProductV2 = new HashMap<String, TableInfo.Column>(16);
        _columnsLibraryProductV2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsLibraryProductV2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsLibraryProductV2.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsLibraryProductV2.put("linkText", new TableInfo.Column("linkText", "TEXT", false, 0, null, 1));
        _columnsLibraryProductV2.put("includeInShop", new TableInfo.Column("includeInShop", "INTEGER", true, 0, null, 1));
        _columnsLibraryProductV2.put("isForeignProduct", new TableInfo.Column("isForeignProduct", "INTEGER", true, 0, null, 1));
        _columnsLibraryProductV2.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, 1));
        _columnsLibraryProductV2.put("media_id", new TableInfo.Column("media_id", "TEXT", false, 0, null, 1));
        _columnsLibraryProductV2.put("media_cardId", new TableInfo.Column("media_cardId", "TEXT", false, 0, null, 1));
        _columnsLibraryProductV2.put("media_guideId", new TableInfo.Column("media_guideId", "TEXT", false, 0, null, 1));
        _columnsLibraryProductV2.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0, null, 1));
        _columnsLibraryProductV2.put("media_remoteExportedAssetUrl", new TableInfo.Column("media_remoteExportedAssetUrl", "TEXT", false, 0, null, 1));
        _columnsLibraryProductV2.put("media_remoteOriginalAssetUrl", new TableInfo.Column("media_remoteOriginalAssetUrl", "TEXT", false, 0, null, 1));
        // Unlike MediaEntity.hasAudio, media_hasAudio is nullable, so a row can hold NULL in every
        // media_ column.
        _columnsLibraryProductV2.put("media_hasAudio", new TableInfo.Column("media_hasAudio", "INTEGER", false, 0, null, 1));
        _columnsLibraryProductV2.put("media_pageType", new TableInfo.Column("media_pageType", "TEXT", false, 0, null, 1));
        _columnsLibraryProductV2.put("media__key", new TableInfo.Column("media__key", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryProductV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryProductV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryProductV2 = new TableInfo("LibraryProductV2", _columnsLibraryProductV2, _foreignKeysLibraryProductV2, _indicesLibraryProductV2);
        final TableInfo _existingLibraryProductV2 = TableInfo.read(_db, "LibraryProductV2");
        if (!_infoLibraryProductV2.equals(_existingLibraryProductV2)) {
          return new RoomOpenHelper.ValidationResult(false, "LibraryProductV2(com.valrivel.data.models.product.LibraryProductV2).\n"
                  + " Expected:\n" + _infoLibraryProductV2 + "\n"
                  + " Found:\n" + _existingLibraryProductV2);
        }
        // LocalPlaceEntity is the first of two tables expected to carry an index.
        final HashMap<String, TableInfo.Column> _columnsLocalPlaceEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalPlaceEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLocalPlaceEntity.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, 1));
        _columnsLocalPlaceEntity.put("localCardId", new TableInfo.Column("localCardId", "INTEGER", true, 0, null, 1));
        _columnsLocalPlaceEntity.put("googlePlaceId", new TableInfo.Column("googlePlaceId", "TEXT", false, 0, null, 1));
        _columnsLocalPlaceEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsLocalPlaceEntity.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsLocalPlaceEntity.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPlaceEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalPlaceEntity.add(new TableInfo.ForeignKey("LocalCardEntity", "CASCADE", "NO ACTION", Arrays.asList("localCardId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLocalPlaceEntity = new HashSet<TableInfo.Index>(1);
        // Index takes a name, a unique flag and its columns. The live table must have a unique
        // index with exactly this name on localCardId, or equals fails.
        _indicesLocalPlaceEntity.add(new TableInfo.Index("index_LocalPlaceEntity_localCardId", true, Arrays.asList("localCardId")));
        final TableInfo _infoLocalPlaceEntity = new TableInfo("LocalPlaceEntity", _columnsLocalPlaceEntity, _foreignKeysLocalPlaceEntity, _indicesLocalPlaceEntity);
        final TableInfo _existingLocalPlaceEntity = TableInfo.read(_db, "LocalPlaceEntity");
        if (!_infoLocalPlaceEntity.equals(_existingLocalPlaceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalPlaceEntity(com.valrivel.data.db.entities.selredex.LocalPlaceEntity).\n"
                  + " Expected:\n" + _infoLocalPlaceEntity + "\n"
                  + " Found:\n" + _existingLocalPlaceEntity);
        }
        // Same check for published places, with the unique index on the TEXT cardId.
        final HashMap<String, TableInfo.Column> _columnsPlaceEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsPlaceEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaceEntity.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("cardId", new TableInfo.Column("cardId", "TEXT", true, 0, null, 1));
        _columnsPlaceEntity.put("googlePlaceId", new TableInfo.Column("googlePlaceId", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsPlaceEntity.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaceEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPlaceEntity.add(new TableInfo.ForeignKey("CardEntity", "CASCADE", "NO ACTION", Arrays.asList("cardId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPlaceEntity = new HashSet<TableInfo.Index>(1);
        _indicesPlaceEntity.add(new TableInfo.Index("index_PlaceEntity_cardId", true, Arrays.asList("cardId")));
        final TableInfo _infoPlaceEntity = new TableInfo("PlaceEntity", _columnsPlaceEntity, _foreignKeysPlaceEntity, _indicesPlaceEntity);
        final TableInfo _existingPlaceEntity = TableInfo.read(_db, "PlaceEntity");
        if (!_infoPlaceEntity.equals(_existingPlaceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PlaceEntity(com.valrivel.data.db.entities.publishedguide.PlaceEntity).\n"
                  + " Expected:\n" + _infoPlaceEntity + "\n"
                  + " Found:\n" + _existingPlaceEntity);
        }
        // Reached only when every table matched. There is nothing to report, so the message is
        // null.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "5daeb46db2529eb4c0acf4d90b9a24b1", "29938bf1635630fee949e8b8aacfea62");
    // Both values come from the configuration; the name is passed to the helper unchanged.
    final Context context = config.context;
    final String name = config.name;
    // Fails before the factory is called, because the helper configuration below is built from
    // this context.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // openHelper is set as the callback, so the helper the factory returns sends its create,
    // upgrade and open events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqConfig = SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(name)
        .callback(openHelper)
        .build();
    // The factory from the configuration chooses the concrete helper. The delegate's hooks run
    // when a database is first requested from it.
    return config.sqliteOpenHelperFactory.create(_sqConfig);
  }

  /**
   * Deletes every row but keeps the tables and the room_master_table identity row. DELETE does not
   * reset AUTOINCREMENT counters, so if SelreDexEntity last issued id 7, the next row inserted
   * after clearing gets 8.
   */
  @Override
  public void clearAllTables() {
    // Children before parents, inside one transaction with foreign keys checked at its end.
    super.assertNotMainThread();
    // The transaction below is begun and ended through the base class rather than on this
    // connection directly.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Example of the ordering: LocalStickerEntity comes before LocalMediaEntity, which comes
      // before LocalCardEntity and SelreDexEntity, so each parent is already empty of children
      // when its DELETE runs. The published chain PlaceEntity, ProductV2InstanceEntity,
      // MediaEntity, CardEntity, PublishedGuideEntity follows the same rule.
      for (String table : new String[] {"LocalStickerEntity", "LocalProductV2InstanceEntity", "LocalPlaceEntity",
          "LocalMediaEntity", "LocalCardEntity", "SelreDexEntity", "PlaceEntity", "ProductV2InstanceEntity",
          "MediaEntity", "CardEntity", "PublishedGuideEntity", "PublishedGuideViewState", "LibraryProductV2"}) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      // Without this mark, endTransaction rolls back. An exception from any DELETE therefore
      // leaves every table as it was.
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, whether or not it was marked successful.
      super.endTransaction();
    }
  }

  /**
   * Maps each listed DAO class to the type converter classes it needs. Both lists are empty, so no
   * converter instances have to be supplied for these DAOs.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SelreDexDao.class, Collections.emptyList());
    _typeConvertersMap.put(GuideCountDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation: once the field is set, the volatile read returns it without
   * locking. The second null test inside the lock stops two threads that both saw null from
   * building two SelreDexDaoImpl objects.
   */
  @Override
  public SelreDexDao selreDexDao() {
    if (selreDexDao != null) {
      return selreDexDao;
    } else {
      synchronized(this) {
        if(selreDexDao == null) {
          // After this, every call returns this same SelreDexDaoImpl instance.
          selreDexDao = new SelreDexDaoImpl(this);
        }
        return selreDexDao;
      }
    }
  }

  /**
   * Same double-checked pattern as selreDexDao. The instance built and cached is a
   * PublishedGuideViewStateDao constructed with this database.
   */
  @Override
  public GuideCountDao guideCountDao() {
    if (guideCountDao != null) {
      return guideCountDao;
    } else {
      synchronized(this) {
        if(guideCountDao == null) {
          guideCountDao = new PublishedGuideViewStateDao(this);
        }
        return guideCountDao;
      }
    }
  }

  /**
   * Calls selreDexDao() while already holding this object's monitor. Java monitors are reentrant,
   * so the nested synchronized(this) there does not deadlock, and the new PublishedGuideDaoImpl
   * receives the same cached SelreDexDao every other caller gets.
   */
  @Override
  public PublishedGuideDao publishedGuideDao() {
    if (publishedGuideDao != null) {
      return publishedGuideDao;
    } else {
      synchronized(this) {
        if(publishedGuideDao == null) {
          publishedGuideDao = new PublishedGuideDaoImpl(this, selreDexDao());
        }
        return publishedGuideDao;
      }
    }
  }
}
