/*
 * Reads and writes library products, local media rows, guides and cards through a Room database.
 * Each read method builds a RoomSQLiteQuery, binds arguments in placeholder order, and runs it
 * through DBUtil.query. It then copies each cursor row into entity objects, using the converter
 * fields to turn stored strings and integers into typed values, and closes the cursor and releases
 * the query in a finally block. getProductsByIds and getMediaById block the calling thread, while
 * the two prefix queries and the three inserts run as suspend calls through CoroutinesRoom.execute
 * and hand their result back through the Continuation. Each insert wraps its adapter call in its
 * own transaction.
 */
package app.guide.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.database.converters.CategoryConverter;
import app.database.converters.HashAlgorithmConverter;
import app.database.converters.ItemKindConverter;
import app.database.converters.ModeTypeConverter;
import app.database.converters.SyncModeConverter;
import app.database.converters.SyncStatusConverter;
import app.guide.dto.MediaEntity;
import app.guide.model.ImageTransform;
import app.selredex.entity.SelreDexEntity;
import app.selredex.entity.LocalCardEntity;
import app.selredex.entity.LocalMediaEntity;
import app.valrivel.model.LibraryProductV2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k3.u.m;
import kotlin.coroutines.Continuation;

/**
 * The database and converter fields are shared by every query below, including the ones
 * CoroutinesRoom.execute runs off the caller's thread.
 */
@SuppressWarnings("unchecked")
public final class SelreDexDaoImpl extends SelreDexDao {
  /**
   * Used by every method for queries, transactions and the suspending-transaction check.
   */
  public final RoomDatabase database;

  public final ModeTypeConverter textureConverter = new ModeTypeConverter();

  /**
   * Converts stored type strings with toHashAlgorithm, both for product media (media_type) and for
   * LocalMediaEntity.type.
   */
  public final HashAlgorithmConverter mediaTypeConverter = new HashAlgorithmConverter();

  /**
   * Converts the filter column with toSyncMode in getMediaById.
   */
  public final SyncModeConverter enumNameConverter = new SyncModeConverter();

  /**
   * Converts the nullable integer tapToEditLabelShown column with toCategory.
   */
  public final CategoryConverter cropConverter = new CategoryConverter();

  /**
   * Converts the state column of LocalMediaEntity with toSyncStatus.
   */
  public final SyncStatusConverter fontConverter = new SyncStatusConverter();

  /**
   * Converts both pageType and media_pageType strings with toItemKind.
   */
  public final ItemKindConverter pageTypeConverter = new ItemKindConverter();

  /**
   * Backs insertGuide; like the card and product adapters below, it is called only inside the
   * transaction its insert method opens, and insertAndReturnId gives back the new row id.
   */
  public final EntityInsertionAdapter<SelreDexEntity> __insertionAdapterOfSelreDexEntity;

  public final EntityInsertionAdapter<LocalMediaEntity> __insertionAdapterOfLocalMediaEntity;

  public final EntityInsertionAdapter<LocalCardEntity> __insertionAdapterOfLocalCardEntity;

  public final EntityInsertionAdapter<LibraryProductV2> __insertionAdapterOfLibraryProductV2;

  public final SharedSQLiteStatement __preparedStmtOfDeleteCardById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteSelreDex;

  public final SharedSQLiteStatement __preparedStmtOfUpdateRemoteMediaId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateMediaState;

  public final SharedSQLiteStatement __preparedStmtOfClearCache;

  /**
   * Blocking lookup of the products whose id is in ids; with no ORDER BY the rows come back in
   * cursor order, not necessarily the order of ids, and an id with no row is simply absent from
   * the result.
   */
  @Override
  public List<LibraryProductV2> getProductsByIds(List<String> ids) {
    StringBuilder builder = new StringBuilder();
    builder.append("SELECT * FROM LibraryProductV2 WHERE id IN (");
    int count = ids.size();
    // Appends one comma-separated ? per id, so three ids give "... IN (?,?,?)" and the query is
    // acquired with three arguments; with zero ids no placeholder is appended.
    StringUtil.appendPlaceholders(builder, count);
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), count + 0);
    // SQLite arguments are 1-based, so the first id goes to index 1 and each later id takes the
    // next index in list order.
    int argIndex = 1;
    for (String id : ids) {
      if (id == null) {
        // A null id is bound as SQL NULL, which matches no row because NULL never compares equal
        // inside IN.
        statement.bindNull(argIndex);
      } else {
        statement.bindString(argIndex, id);
      }
      argIndex++;
    }
    // This query blocks, so Room rejects the call when it is made from within a suspending
    // transaction's context.
    database.assertNotSuspendingTransaction();
    // No cursor copy is requested and no cancellation signal is passed, so the query cannot be
    // cancelled once started.
    Cursor cursor = DBUtil.query(database, statement, false, null);
    ArrayList<LibraryProductV2> products;
    try {
      int idIndex = m.k(cursor, "id");
      int nameIndex = m.k(cursor, "name");
      int urlIndex = m.k(cursor, "url");
      int linkTextIndex = m.k(cursor, "linkText");
      int includeInShopIndex = m.k(cursor, "includeInShop");
      int isForeignProductIndex = m.k(cursor, "isForeignProduct");
      int archivedIndex = m.k(cursor, "archived");
      int mediaIdIndex = m.k(cursor, "media_id");
      int mediaCardIdIndex = m.k(cursor, "media_cardId");
      int mediaGuideIdIndex = m.k(cursor, "media_guideId");
      int mediaTypeIndex = m.k(cursor, "media_type");
      int mediaExportedUrlIndex = m.k(cursor, "media_remoteExportedAssetUrl");
      int mediaOriginalUrlIndex = m.k(cursor, "media_remoteOriginalAssetUrl");
      int mediaHasAudioIndex = m.k(cursor, "media_hasAudio");
      int mediaPageTypeIndex = m.k(cursor, "media_pageType");
      int mediaKeyIndex = m.k(cursor, "media__key");
      // Sized to the row count so the list does not grow while rows are copied.
      products = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
        String linkText = cursor.isNull(linkTextIndex) ? null : cursor.getString(linkTextIndex);
        // Booleans are stored as integers; any nonzero value reads as true.
        boolean includeInShop = cursor.getInt(includeInShopIndex) != 0;
        boolean isForeignProduct = cursor.getInt(isForeignProductIndex) != 0;
        boolean archived = cursor.getInt(archivedIndex) != 0;
        MediaEntity media;
        // The embedded media is absent when all of its columns are null
        if (cursor.isNull(mediaIdIndex) && cursor.isNull(mediaCardIdIndex) && cursor.isNull(mediaGuideIdIndex)
            && cursor.isNull(mediaTypeIndex) && cursor.isNull(mediaExportedUrlIndex)
            && cursor.isNull(mediaOriginalUrlIndex)
            && (cursor.isNull(mediaHasAudioIndex) && (cursor.isNull(mediaPageTypeIndex) && cursor.isNull(mediaKeyIndex)))) {
          media = null;
        } else {
          // If even one embedded column is non-null a MediaEntity is built, so a row with only
          // media__key set yields a media whose id, cardId, guideId and URLs are all null.
          media = new MediaEntity();
          String mediaId;
          if (cursor.isNull(mediaIdIndex)) {
            mediaId = null;
          } else {
            mediaId = cursor.getString(mediaIdIndex);
          }
          // The id goes through setId, while the other media fields are assigned directly.
          media.setId(mediaId);
          media.cardId = cursor.isNull(mediaCardIdIndex) ? null : cursor.getString(mediaCardIdIndex);
          media.guideId = cursor.isNull(mediaGuideIdIndex) ? null : cursor.getString(mediaGuideIdIndex);
          String type = cursor.isNull(mediaTypeIndex) ? null : cursor.getString(mediaTypeIndex);
          // The raw string, possibly null, is handed to the converter, so what a missing type
          // becomes is decided by toHashAlgorithm.
          media.type = mediaTypeConverter.toHashAlgorithm(type);
          media.remoteExportedAssetUrl = cursor.isNull(mediaExportedUrlIndex) ? null : cursor.getString(mediaExportedUrlIndex);
          media.remoteOriginalAssetUrl = cursor.isNull(mediaOriginalUrlIndex) ? null : cursor.getString(mediaOriginalUrlIndex);
          media.hasAudio = cursor.getInt(mediaHasAudioIndex) != 0;
          String pageType = cursor.isNull(mediaPageTypeIndex) ? null : cursor.getString(mediaPageTypeIndex);
          media.pageType = pageTypeConverter.toItemKind(pageType);
          media._key = cursor.isNull(mediaKeyIndex) ? null : cursor.getString(mediaKeyIndex);
        }
        // The constructor takes media before the three flags, which differs from the column order
        // read above.
        products.add(new LibraryProductV2(id, name, url, linkText, media, includeInShop, isForeignProduct, archived));
      }
    } finally {
      // Closing and releasing in finally frees the cursor and returns the pooled query even when a
      // read throws; the statement must not be used after release.
      cursor.close();
      statement.release();
    }
    return products;
  }

  /**
   * Suspend query for products whose id starts with neither prefix and whose isForeignProduct flag
   * equals the argument.
   */
  @Override
  public Object getProductsExcludingPrefixes(String firstPrefix, String secondPrefix, boolean isForeignProduct,
      Continuation<? super List<LibraryProductV2>> $completion) {
    // "? || '%'" appends a wildcard to the bound prefix, so firstPrefix "ab" becomes the pattern
    // "ab%" and excludes ids such as "abc"; a % or _ inside a prefix also acts as a wildcard, and
    // SQLite's LIKE ignores ASCII case by default.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM LibraryProductV2 WHERE id NOT LIKE ? || '%' AND id NOT LIKE ? || '%' AND isForeignProduct = ?",
        3);
    if (firstPrefix == null) {
      // A null prefix makes the whole pattern NULL, so the NOT LIKE test is never true and the
      // query returns no rows.
      statement.bindNull(1);
    } else {
      statement.bindString(1, firstPrefix);
    }
    if (secondPrefix == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, secondPrefix);
    }
    // The flag is bound as 1 or 0 to match how booleans are stored in the table.
    statement.bindLong(3, (long) (isForeignProduct ? 1 : 0));
    CancellationSignal signal = new CancellationSignal();
    // Arguments are bound on the caller's thread; the Callable runs the query outside a
    // transaction, and the list reaches the caller through $completion.
    return CoroutinesRoom.execute(database, false, signal, new Callable<List<LibraryProductV2>>() {
      @Override
      public List<LibraryProductV2> call() throws Exception {
        Cursor cursor = DBUtil.query(database, statement, false, null);
        ArrayList<LibraryProductV2> products;
        try {
          int idIndex = m.k(cursor, "id");
          int nameIndex = m.k(cursor, "name");
          int urlIndex = m.k(cursor, "url");
          int linkTextIndex = m.k(cursor, "linkText");
          int includeInShopIndex = m.k(cursor, "includeInShop");
          int isForeignProductIndex = m.k(cursor, "isForeignProduct");
          int archivedIndex = m.k(cursor, "archived");
          int mediaIdIndex = m.k(cursor, "media_id");
          int mediaCardIdIndex = m.k(cursor, "media_cardId");
          int mediaGuideIdIndex = m.k(cursor, "media_guideId");
          int mediaTypeIndex = m.k(cursor, "media_type");
          int mediaExportedUrlIndex = m.k(cursor, "media_remoteExportedAssetUrl");
          int mediaOriginalUrlIndex = m.k(cursor, "media_remoteOriginalAssetUrl");
          int mediaHasAudioIndex = m.k(cursor, "media_hasAudio");
          int mediaPageTypeIndex = m.k(cursor, "media_pageType");
          int mediaKeyIndex = m.k(cursor, "media__key");
          products = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
            String linkText = cursor.isNull(linkTextIndex) ? null : cursor.getString(linkTextIndex);
            boolean includeInShop = cursor.getInt(includeInShopIndex) != 0;
            // Named foreignProduct so the row value stays apart from the isForeignProduct argument
            // bound above.
            boolean foreignProduct = cursor.getInt(isForeignProductIndex) != 0;
            boolean archived = cursor.getInt(archivedIndex) != 0;
            MediaEntity media;
            // The embedded media is absent when all of its columns are null
            if (cursor.isNull(mediaIdIndex) && cursor.isNull(mediaCardIdIndex) && cursor.isNull(mediaGuideIdIndex)
                && cursor.isNull(mediaTypeIndex) && cursor.isNull(mediaExportedUrlIndex)
                && cursor.isNull(mediaOriginalUrlIndex)
                && (cursor.isNull(mediaHasAudioIndex) && (cursor.isNull(mediaPageTypeIndex) && cursor.isNull(mediaKeyIndex)))) {
              media = null;
            } else {
              media = new MediaEntity();
              String mediaId;
              if (cursor.isNull(mediaIdIndex)) {
                mediaId = null;
              } else {
                mediaId = cursor.getString(mediaIdIndex);
              }
              media.setId(mediaId);
              media.cardId = cursor.isNull(mediaCardIdIndex) ? null : cursor.getString(mediaCardIdIndex);
              media.guideId = cursor.isNull(mediaGuideIdIndex) ? null : cursor.getString(mediaGuideIdIndex);
              String type = cursor.isNull(mediaTypeIndex) ? null : cursor.getString(mediaTypeIndex);
              media.type = mediaTypeConverter.toHashAlgorithm(type);
              media.remoteExportedAssetUrl = cursor.isNull(mediaExportedUrlIndex) ? null : cursor.getString(mediaExportedUrlIndex);
              media.remoteOriginalAssetUrl = cursor.isNull(mediaOriginalUrlIndex) ? null : cursor.getString(mediaOriginalUrlIndex);
              media.hasAudio = cursor.getInt(mediaHasAudioIndex) != 0;
              String pageType = cursor.isNull(mediaPageTypeIndex) ? null : cursor.getString(mediaPageTypeIndex);
              media.pageType = pageTypeConverter.toItemKind(pageType);
              media._key = cursor.isNull(mediaKeyIndex) ? null : cursor.getString(mediaKeyIndex);
            }
            products.add(new LibraryProductV2(id, name, url, linkText, media, includeInShop, foreignProduct, archived));
          }
        } finally {
          // Released here, inside call, so the statement lives until the query has actually run.
          cursor.close();
          statement.release();
        }
        return products;
      }
    }, $completion);
  }

  /**
   * Same as getProductsExcludingPrefixes with an extra archived filter, e.g. (true, "x", "y",
   * false) returns archived, non-foreign rows whose ids start with neither x nor y.
   */
  @Override
  public Object getProductsByArchivedExcludingPrefixes(boolean archived, String firstPrefix, String secondPrefix,
      boolean isForeignProduct, Continuation<? super List<LibraryProductV2>> $completion) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM LibraryProductV2 WHERE archived = ? AND id NOT LIKE ? || '%' AND id NOT LIKE ? || '%' AND isForeignProduct = ?",
        4);
    // Placeholders are bound in query order: archived at 1, the prefixes at 2 and 3,
    // isForeignProduct at 4.
    statement.bindLong(1, (long) (archived ? 1 : 0));
    if (firstPrefix == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, firstPrefix);
    }
    if (secondPrefix == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, secondPrefix);
    }
    statement.bindLong(4, (long) (isForeignProduct ? 1 : 0));
    CancellationSignal signal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, signal, new Callable<List<LibraryProductV2>>() {
      @Override
      public List<LibraryProductV2> call() throws Exception {
        Cursor cursor = DBUtil.query(database, statement, false, null);
        ArrayList<LibraryProductV2> products;
        try {
          int idIndex = m.k(cursor, "id");
          int nameIndex = m.k(cursor, "name");
          int urlIndex = m.k(cursor, "url");
          int linkTextIndex = m.k(cursor, "linkText");
          int includeInShopIndex = m.k(cursor, "includeInShop");
          int isForeignProductIndex = m.k(cursor, "isForeignProduct");
          int archivedIndex = m.k(cursor, "archived");
          int mediaIdIndex = m.k(cursor, "media_id");
          int mediaCardIdIndex = m.k(cursor, "media_cardId");
          int mediaGuideIdIndex = m.k(cursor, "media_guideId");
          int mediaTypeIndex = m.k(cursor, "media_type");
          int mediaExportedUrlIndex = m.k(cursor, "media_remoteExportedAssetUrl");
          int mediaOriginalUrlIndex = m.k(cursor, "media_remoteOriginalAssetUrl");
          int mediaHasAudioIndex = m.k(cursor, "media_hasAudio");
          int mediaPageTypeIndex = m.k(cursor, "media_pageType");
          int mediaKeyIndex = m.k(cursor, "media__key");
          products = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
            String linkText = cursor.isNull(linkTextIndex) ? null : cursor.getString(linkTextIndex);
            boolean includeInShop = cursor.getInt(includeInShopIndex) != 0;
            boolean foreignProduct = cursor.getInt(isForeignProductIndex) != 0;
            // Named isArchived to keep the row value apart from the archived argument.
            boolean isArchived = cursor.getInt(archivedIndex) != 0;
            MediaEntity media;
            // The embedded media is absent when all of its columns are null
            if (cursor.isNull(mediaIdIndex) && cursor.isNull(mediaCardIdIndex) && cursor.isNull(mediaGuideIdIndex)
                && cursor.isNull(mediaTypeIndex) && cursor.isNull(mediaExportedUrlIndex)
                && cursor.isNull(mediaOriginalUrlIndex)
                && (cursor.isNull(mediaHasAudioIndex) && (cursor.isNull(mediaPageTypeIndex) && cursor.isNull(mediaKeyIndex)))) {
              media = null;
            } else {
              media = new MediaEntity();
              String mediaId;
              if (cursor.isNull(mediaIdIndex)) {
                mediaId = null;
              } else {
                mediaId = cursor.getString(mediaIdIndex);
              }
              media.setId(mediaId);
              media.cardId = cursor.isNull(mediaCardIdIndex) ? null : cursor.getString(mediaCardIdIndex);
              media.guideId = cursor.isNull(mediaGuideIdIndex) ? null : cursor.getString(mediaGuideIdIndex);
              String type = cursor.isNull(mediaTypeIndex) ? null : cursor.getString(mediaTypeIndex);
              media.type = mediaTypeConverter.toHashAlgorithm(type);
              media.remoteExportedAssetUrl = cursor.isNull(mediaExportedUrlIndex) ? null : cursor.getString(mediaExportedUrlIndex);
              media.remoteOriginalAssetUrl = cursor.isNull(mediaOriginalUrlIndex) ? null : cursor.getString(mediaOriginalUrlIndex);
              media.hasAudio = cursor.getInt(mediaHasAudioIndex) != 0;
              String pageType = cursor.isNull(mediaPageTypeIndex) ? null : cursor.getString(mediaPageTypeIndex);
              media.pageType = pageTypeConverter.toItemKind(pageType);
              media._key = cursor.isNull(mediaKeyIndex) ? null : cursor.getString(mediaKeyIndex);
            }
            products.add(new LibraryProductV2(id, name, url, linkText, media, includeInShop, foreignProduct, isArchived));
          }
        } finally {
          cursor.close();
          statement.release();
        }
        return products;
      }
    }, $completion);
  }

  /**
   * Blocking lookup of one LocalMediaEntity by id; returns null when no row has that id.
   */
  @Override
  public LocalMediaEntity getMediaById(long id) {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select * From LocalMediaEntity where id = ? ", 1);
    statement.bindLong(1, id);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, statement, false, null);
    LocalMediaEntity media;
    try {
      int idIndex = m.k(cursor, "id");
      int remoteIdIndex = m.k(cursor, "remoteId");
      int localCardIdIndex = m.k(cursor, "localCardId");
      int selreDexIdIndex = m.k(cursor, "selreDexId");
      int typeIndex = m.k(cursor, "type");
      int secureUrlIndex = m.k(cursor, "secureUrl");
      int localOriginalFileUriIndex = m.k(cursor, "localOriginalFileUri");
      int localEditedFileUriIndex = m.k(cursor, "localEditedFileUri");
      int videoThumbnailFileUriIndex = m.k(cursor, "videoThumbnailFileUri");
      int progressIndex = m.k(cursor, "progress");
      int videoSpeedIndex = m.k(cursor, "videoSpeed");
      int trimStartMsIndex = m.k(cursor, "trimStartMs");
      int trimEndMsIndex = m.k(cursor, "trimEndMs");
      int hasAudioIndex = m.k(cursor, "hasAudio");
      int mutedIndex = m.k(cursor, "muted");
      int voiceOverUriIndex = m.k(cursor, "voiceOverUri");
      int outputFpsIndex = m.k(cursor, "outputFps");
      int boomerangIndex = m.k(cursor, "boomerang");
      int localProcessedFileUriIndex = m.k(cursor, "localProcessedFileUri");
      int ordernoIndex = m.k(cursor, "orderno");
      int isSelectedIndex = m.k(cursor, "isSelected");
      int filterIndex = m.k(cursor, "filter");
      int tapToEditLabelShownIndex = m.k(cursor, "tapToEditLabelShown");
      int allowsTrimmingIndex = m.k(cursor, "allowsTrimming");
      int mediaFileExtensionIndex = m.k(cursor, "mediaFileExtension");
      int uploadIdIndex = m.k(cursor, "uploadId");
      int stateIndex = m.k(cursor, "state");
      int pageTypeIndex = m.k(cursor, "pageType");
      int cropXIndex = m.k(cursor, "crop_x");
      int cropYIndex = m.k(cursor, "crop_y");
      int cropWidthIndex = m.k(cursor, "crop_width");
      int cropHeightIndex = m.k(cursor, "crop_height");
      int cropFlipIndex = m.k(cursor, "crop_flip");
      int cropScaleIndex = m.k(cursor, "crop_scale");
      // Only the first row is read, so if several rows shared the id the rest would be ignored.
      if (cursor.moveToFirst()) {
        ImageTransform crop;
        // The embedded crop is absent when all of its columns are null
        if (cursor.isNull(cropXIndex) && cursor.isNull(cropYIndex) && cursor.isNull(cropWidthIndex)
            && cursor.isNull(cropHeightIndex) && cursor.isNull(cropFlipIndex) && cursor.isNull(cropScaleIndex)) {
          crop = null;
        } else {
          // Once any crop column is non-null, an ImageTransform is built from all six columns
          // together.
          float cropX = cursor.getFloat(cropXIndex);
          float cropY = cursor.getFloat(cropYIndex);
          float cropWidth = cursor.getFloat(cropWidthIndex);
          float cropHeight = cursor.getFloat(cropHeightIndex);
          boolean cropFlip = cursor.getInt(cropFlipIndex) != 0;
          float cropScale = cursor.getFloat(cropScaleIndex);
          crop = new ImageTransform(cropX, cropY, cropWidth, cropHeight, cropFlip, cropScale);
        }
        // The crop is computed before the entity exists and attached last, after the scalar
        // fields.
        media = new LocalMediaEntity();
        media.id = cursor.getLong(idIndex);
        media.remoteId = cursor.isNull(remoteIdIndex) ? null : cursor.getString(remoteIdIndex);
        // Nullable numeric columns are boxed with Long.valueOf or Integer.valueOf so a SQL NULL
        // stays null, while progress, videoSpeed, orderno and uploadId are read as primitives.
        media.localCardId = cursor.isNull(localCardIdIndex) ? null : Long.valueOf(cursor.getLong(localCardIdIndex));
        media.selreDexId = cursor.isNull(selreDexIdIndex) ? null : Long.valueOf(cursor.getLong(selreDexIdIndex));
        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
        media.type = mediaTypeConverter.toHashAlgorithm(type);
        media.setSecureUrl(cursor.isNull(secureUrlIndex) ? null : cursor.getString(secureUrlIndex));
        media.localOriginalFileUri = cursor.isNull(localOriginalFileUriIndex) ? null : cursor.getString(localOriginalFileUriIndex);
        media.localEditedFileUri = cursor.isNull(localEditedFileUriIndex) ? null : cursor.getString(localEditedFileUriIndex);
        media.videoThumbnailFileUri = cursor.isNull(videoThumbnailFileUriIndex) ? null : cursor.getString(videoThumbnailFileUriIndex);
        media.progress = cursor.getDouble(progressIndex);
        media.videoSpeed = cursor.getFloat(videoSpeedIndex);
        media.trimStartMs = cursor.isNull(trimStartMsIndex) ? null : Long.valueOf(cursor.getLong(trimStartMsIndex));
        media.trimEndMs = cursor.isNull(trimEndMsIndex) ? null : Long.valueOf(cursor.getLong(trimEndMsIndex));
        media.hasAudio = cursor.getInt(hasAudioIndex) != 0;
        media.muted = cursor.getInt(mutedIndex) != 0;
        media.voiceOverUri = cursor.isNull(voiceOverUriIndex) ? null : cursor.getString(voiceOverUriIndex);
        media.outputFps = cursor.isNull(outputFpsIndex) ? null : Integer.valueOf(cursor.getInt(outputFpsIndex));
        media.boomerang = cursor.getInt(boomerangIndex) != 0;
        media.localProcessedFileUri = cursor.isNull(localProcessedFileUriIndex) ? null : cursor.getString(localProcessedFileUriIndex);
        media.orderno = cursor.getInt(ordernoIndex);
        media.isSelected = cursor.getInt(isSelectedIndex) != 0;
        String filter = cursor.isNull(filterIndex) ? null : cursor.getString(filterIndex);
        media.setFilter(enumNameConverter.toSyncMode(filter));
        // tapToEditLabelShown is read as a nullable Integer, not a boolean, and turned into its
        // field value by cropConverter.toCategory.
        Integer tapToEditLabelShown = cursor.isNull(tapToEditLabelShownIndex) ? null : Integer.valueOf(cursor.getInt(tapToEditLabelShownIndex));
        media.setTapToEditLabelShown(cropConverter.toCategory(tapToEditLabelShown));
        media.allowsTrimming = cursor.getInt(allowsTrimmingIndex) != 0;
        media.mediaFileExtension = cursor.isNull(mediaFileExtensionIndex) ? null : cursor.getString(mediaFileExtensionIndex);
        media.uploadId = cursor.getInt(uploadIdIndex);
        String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
        media.state = fontConverter.toSyncStatus(state);
        String pageType = cursor.isNull(pageTypeIndex) ? null : cursor.getString(pageTypeIndex);
        media.pageType = pageTypeConverter.toItemKind(pageType);
        media.crop = crop;
      } else {
        media = null;
      }
    } finally {
      cursor.close();
      statement.release();
    }
    return media;
  }

  /**
   * Inserts one SelreDexEntity as a suspend call and returns the new row id through $completion.
   */
  @Override
  public Object insertGuide(final SelreDexEntity entity,
      final Continuation<? super Long> $completion) {
    // Passing true makes CoroutinesRoom.execute run the Callable for a write, and the explicit
    // begin and end below wrap the adapter call in a transaction.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped, endTransaction rolls
        // the insert back, and the exception reaches the caller through $completion.
        database.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSelreDexEntity.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts a LocalCardEntity with the same transaction steps as insertGuide and returns its row
   * id.
   */
  @Override
  public Object insertCard(final LocalCardEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLocalCardEntity.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts a LibraryProductV2 with the same transaction steps and returns its row id.
   */
  @Override
  public Object insertProduct(final LibraryProductV2 product,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful must come after the insert and before endTransaction; without
        // it the insert is rolled back even when it succeeded.
        database.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLibraryProductV2.insertAndReturnId(product);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

}
