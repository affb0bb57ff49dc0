/*
 * Loads `LocalMediaEntity` rows for a set of parent ids and appends each one, wrapped with its
 * sticker list as a `LocalMediaEntityWithRelations`, to lists the caller has already placed in a
 * `LongSparseArray`. `loadByLocalCardId` matches rows on `localCardId` and `loadBySelreDexId`
 * matches them on `selreDexId`. Neither method returns anything: results appear only as additions
 * to the caller's lists. Key sets larger than 999 are split into chunks, and the method recurses
 * on each chunk, so no single query binds more than 999 values. Each query's cursor is read twice,
 * first to collect media ids into a sticker map for `loadStickersForMedia`, then, after a rewind,
 * to build entities through the converter fields.
 */
package app.guide.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;

import app.database.converters.CategoryConverter;
import app.database.converters.HashAlgorithmConverter;
import app.database.converters.ItemKindConverter;
import app.database.converters.SyncModeConverter;
import app.database.converters.SyncStatusConverter;
import app.guide.model.ImageTransform;
import app.selredex.entity.LocalMediaEntity;
import app.selredex.entity.LocalMediaEntityWithRelations;
import app.selredex.entity.LocalStickerEntity;

import java.util.ArrayList;

import k3.u.m;
import k3.w.q;
import k3.w.u;

/**
 * Both load methods read through `__db` and decode enum-like columns with the converter fields
 * below. Those converters are created once per instance and reused for every row of every query.
 */
public final class SelreDexDaoImpl extends SelreDexDao {
  /**
   * Decodes the `type` text column into the entity's `type` field through `toHashAlgorithm`. A
   * database NULL is handed to it as a null String.
   */
  public final HashAlgorithmConverter __hashAlgorithmConverter = new HashAlgorithmConverter();

  /**
   * Used only for the `filter` text column, whose value goes through `toSyncMode` before
   * `setFilter` receives it.
   */
  public final SyncModeConverter __syncModeConverter = new SyncModeConverter();

  /**
   * Turns the integer `tapToEditLabelShown` column, or null, into the value passed to
   * `setMediaLabel`.
   */
  public final CategoryConverter __categoryConverter = new CategoryConverter();

  /**
   * Decodes the `state` text column into the entity's `state` field through `toSyncStatus`.
   */
  public final SyncStatusConverter __syncStatusConverter = new SyncStatusConverter();

  /**
   * Decodes the `pageType` text column through `toItemKind`.
   */
  public final ItemKindConverter __itemKindConverter = new ItemKindConverter();

  /**
   * Handed to every cursor query in both load methods. It is final, so it is set once in the
   * constructor and never reassigned.
   */
  public final q __db;

  /**
   * Only stores the handle and runs no query, so either load method can be called as soon as the
   * instance exists.
   */
  public SelreDexDaoImpl(final q __db) {
    this.__db = __db;
  }

  // Fills the map (keyed by localCardId) with the matching media rows and their stickers.
  // Keys are queried in batches of at most 999 bind arguments.
  public final void loadByLocalCardId(final LongSparseArray<ArrayList<LocalMediaEntityWithRelations>> _map) {
    // An empty map has no keys to bind, so no query runs and the map is left unchanged.
    if (_map.isEmpty()) {
      return;
    }
    // Above 999 keys, the map is cut into chunks of 999 and each chunk goes back through this same
    // method. For example, 2500 keys give calls with 999, 999 and 502 keys, and each of those is
    // small enough to reach the query branch below.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<LocalMediaEntityWithRelations>> _tmpInnerMap = new LongSparseArray<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the very same `ArrayList` objects as `_map` (Java copies only the
        // reference). Rows added during the recursive call therefore land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A chunk is sent as soon as it reaches 999 entries and is then replaced by a fresh map,
        // so a chunk is never sent twice.
        if (_tmpIndex == 999) {
          loadByLocalCardId(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover partial chunk. When the size is an exact multiple of 999, `_tmpIndex`
      // is already 0 here and no further call is made.
      if (_tmpIndex > 0) {
        loadByLocalCardId(_tmpInnerMap);
      }
      // The split path runs no query of its own; all work happened in the recursive calls.
      return;
    }
    // Only the IN list changes from call to call. It is completed below for exactly `_inputSize`
    // keys before the closing parenthesis.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`remoteId`,`localCardId`,`selreDexId`,`type`,`secureUrl`,`localOriginalFileUri`,`localEditedFileUri`,`videoThumbnailFileUri`,`progress`,`videoSpeed`,`trimStartMs`,`trimEndMs`,`hasAudio`,`muted`,`voiceOverUri`,`outputFps`,`boomerang`,`localProcessedFileUri`,`orderno`,`isSelected`,`filter`,`tapToEditLabelShown`,`allowsTrimming`,`mediaFileExtension`,`uploadId`,`state`,`pageType`,`crop_x`,`crop_y`,`crop_width`,`crop_height`,`crop_flip`,`crop_scale` FROM `LocalMediaEntity` WHERE `localCardId` IN (");
    final int _inputSize = _map.size();
    k3.w.b0.c.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // `_argCount` equals the number of keys, one bound value per key; 3 keys give a count of 3.
    final int _argCount = 0 + _inputSize;
    final u _stmt = u.F(_sql, _argCount);
    // Bind positions start at 1 and follow `keyAt` order, which in a `LongSparseArray` is
    // ascending key order.
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.c0(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = k3.w.b0.b_2.b(__db, _stmt, true, null);
    // The `finally` block closes the cursor on every path out of this block, including the early
    // return and any exception.
    try {
      final int _itemKeyIndex = m.j(_cursor, "localCardId");
      // With an index of -1 for the key column, no row could be routed to a list. The method
      // returns having added nothing, and the cursor is still closed.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Indices are fetched once per query and reused for every row. Several locals carry other
      // names than their columns: `orderno` feeds `orientation`, `isSelected` feeds `enabled`,
      // `tapToEditLabelShown` feeds the media label, `uploadId` feeds `sortOrder`, and `crop_flip`
      // feeds the rotation flag.
      final int _cursorIndexOfId = m.k(_cursor, "id");
      final int _cursorIndexOfRemoteId = m.k(_cursor, "remoteId");
      final int _cursorIndexOfLocalCardId = m.k(_cursor, "localCardId");
      final int _cursorIndexOfSelreDexId = m.k(_cursor, "selreDexId");
      final int _cursorIndexOfType = m.k(_cursor, "type");
      final int _cursorIndexOfSecureUrl = m.k(_cursor, "secureUrl");
      final int _cursorIndexOfLocalOriginalFileUri = m.k(_cursor, "localOriginalFileUri");
      final int _cursorIndexOfLocalEditedFileUri = m.k(_cursor, "localEditedFileUri");
      final int _cursorIndexOfVideoThumbnailFileUri = m.k(_cursor, "videoThumbnailFileUri");
      final int _cursorIndexOfProgress = m.k(_cursor, "progress");
      final int _cursorIndexOfVideoSpeed = m.k(_cursor, "videoSpeed");
      final int _cursorIndexOfTrimStartMs = m.k(_cursor, "trimStartMs");
      final int _cursorIndexOfTrimEndMs = m.k(_cursor, "trimEndMs");
      final int _cursorIndexOfHasAudio = m.k(_cursor, "hasAudio");
      final int _cursorIndexOfMuted = m.k(_cursor, "muted");
      final int _cursorIndexOfVoiceOverUri = m.k(_cursor, "voiceOverUri");
      final int _cursorIndexOfOutputFps = m.k(_cursor, "outputFps");
      final int _cursorIndexOfBoomerang = m.k(_cursor, "boomerang");
      final int _cursorIndexOfLocalProcessedFileUri = m.k(_cursor, "localProcessedFileUri");
      final int _cursorIndexOfOrientation = m.k(_cursor, "orderno");
      final int _cursorIndexOfEnabled = m.k(_cursor, "isSelected");
      final int _cursorIndexOfFilter = m.k(_cursor, "filter");
      final int _cursorIndexOfMediaLabel = m.k(_cursor, "tapToEditLabelShown");
      final int _cursorIndexOfAllowsTrimming = m.k(_cursor, "allowsTrimming");
      final int _cursorIndexOfMediaFileExtension = m.k(_cursor, "mediaFileExtension");
      final int _cursorIndexOfSortOrder = m.k(_cursor, "uploadId");
      final int _cursorIndexOfState = m.k(_cursor, "state");
      final int _cursorIndexOfPageType = m.k(_cursor, "pageType");
      final int _cursorIndexOfTranslationX = m.k(_cursor, "crop_x");
      final int _cursorIndexOfTranslationY = m.k(_cursor, "crop_y");
      final int _cursorIndexOfTranslationWidth = m.k(_cursor, "crop_width");
      final int _cursorIndexOfTranslationHeight = m.k(_cursor, "crop_height");
      final int _cursorIndexOfTranslationRotation = m.k(_cursor, "crop_flip");
      final int _cursorIndexOfTranslationScale = m.k(_cursor, "crop_scale");
      // Maps each media id in the result to its own sticker list. The capacity of 10 is only a
      // starting size and grows as ids are added.
      final LongSparseArray<ArrayList<LocalStickerEntity>> _collectionStickers = new LongSparseArray<ArrayList<LocalStickerEntity>>(10);
      // First pass: each row's id is registered once. Repeated ids share one list, so the map
      // holds one entry per distinct id.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<LocalStickerEntity> _tmpStickersCollection = _collectionStickers.get(_tmpKey);
        if (_tmpStickersCollection == null) {
          _tmpStickersCollection = new ArrayList<LocalStickerEntity>();
          _collectionStickers.put(_tmpKey, _tmpStickersCollection);
        }
      }
      // Rewinds to before the first row. Without this, the second loop's first `moveToNext` would
      // return false and no relation would be built.
      _cursor.moveToPosition(-1);
      // Runs between the two passes. The lists in `_collectionStickers` are the same objects later
      // given to each relation, so whatever `loadStickersForMedia` puts into them is what each
      // relation carries.
      loadStickersForMedia(_collectionStickers);
      while (_cursor.moveToNext()) {
        // Routes the row by its `localCardId` value. A row whose key has no list in `_map` is
        // skipped.
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        final ArrayList<LocalMediaEntityWithRelations> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final LocalMediaEntity _tmpMediaFile;
          // The entity is null only when every selected column is null. Even then, a relation is
          // still added below, pairing a null media entity with its sticker list.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfLocalCardId) && _cursor.isNull(_cursorIndexOfSelreDexId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSecureUrl) && _cursor.isNull(_cursorIndexOfLocalOriginalFileUri) && _cursor.isNull(_cursorIndexOfLocalEditedFileUri) && _cursor.isNull(_cursorIndexOfVideoThumbnailFileUri) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfVideoSpeed) && _cursor.isNull(_cursorIndexOfTrimStartMs) && _cursor.isNull(_cursorIndexOfTrimEndMs) && _cursor.isNull(_cursorIndexOfHasAudio) && _cursor.isNull(_cursorIndexOfMuted) && _cursor.isNull(_cursorIndexOfVoiceOverUri) && _cursor.isNull(_cursorIndexOfOutputFps) && _cursor.isNull(_cursorIndexOfBoomerang) && _cursor.isNull(_cursorIndexOfLocalProcessedFileUri) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfFilter) && _cursor.isNull(_cursorIndexOfMediaLabel) && _cursor.isNull(_cursorIndexOfAllowsTrimming) && _cursor.isNull(_cursorIndexOfMediaFileExtension) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfPageType) && _cursor.isNull(_cursorIndexOfTranslationX) && _cursor.isNull(_cursorIndexOfTranslationY) && _cursor.isNull(_cursorIndexOfTranslationWidth) && _cursor.isNull(_cursorIndexOfTranslationHeight) && _cursor.isNull(_cursorIndexOfTranslationRotation) && _cursor.isNull(_cursorIndexOfTranslationScale)) {
            _tmpMediaFile = null;
          } else {
            final ImageTransform _tmpTranslation;
            // The crop transform is null only when all six `crop_` columns are null. If even one
            // of them holds a value, all six are read and an `ImageTransform` is built.
            if (_cursor.isNull(_cursorIndexOfTranslationX) && _cursor.isNull(_cursorIndexOfTranslationY) && _cursor.isNull(_cursorIndexOfTranslationWidth) && _cursor.isNull(_cursorIndexOfTranslationHeight) && _cursor.isNull(_cursorIndexOfTranslationRotation) && _cursor.isNull(_cursorIndexOfTranslationScale)) {
              _tmpTranslation = null;
            } else {
              final float _tmpTranslationX;
              _tmpTranslationX = _cursor.getFloat(_cursorIndexOfTranslationX);
              final float _tmpTranslationY;
              _tmpTranslationY = _cursor.getFloat(_cursorIndexOfTranslationY);
              final float _tmpTranslationWidth;
              _tmpTranslationWidth = _cursor.getFloat(_cursorIndexOfTranslationWidth);
              final float _tmpTranslationHeight;
              _tmpTranslationHeight = _cursor.getFloat(_cursorIndexOfTranslationHeight);
              final boolean _tmpRotation;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfTranslationRotation);
              // `crop_flip` is stored as an integer: 0 gives false, and any other value, such as
              // 1, gives true.
              _tmpRotation = _tmp_1 != 0;
              final float _tmpScale;
              _tmpScale = _cursor.getFloat(_cursorIndexOfTranslationScale);
              _tmpTranslation = new ImageTransform(_tmpTranslationX,_tmpTranslationY,_tmpTranslationWidth,_tmpTranslationHeight,_tmpRotation,_tmpScale);
            }
            // The entity is created with its no-argument constructor and filled field by field.
            // `translation` is assigned last, after every other column.
            _tmpMediaFile = new LocalMediaEntity();
            final long _tmpMediaId;
            // `id` is read as a primitive long, unlike the nullable `Long` columns below that keep
            // NULL as null.
            _tmpMediaId = _cursor.getLong(_cursorIndexOfId);
            _tmpMediaFile.mediaId = _tmpMediaId;
            final String _tmpRemoteId;
            // Each nullable column is tested with `isNull` first so a database NULL stays null
            // rather than being read as a value. The same pattern repeats for every String, Long
            // and Integer field.
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            _tmpMediaFile.remoteId = _tmpRemoteId;
            final Long _tmpLocalCardId;
            if (_cursor.isNull(_cursorIndexOfLocalCardId)) {
              _tmpLocalCardId = null;
            } else {
              _tmpLocalCardId = _cursor.getLong(_cursorIndexOfLocalCardId);
            }
            _tmpMediaFile.localCardId = _tmpLocalCardId;
            final Long _tmpSelreDexId;
            if (_cursor.isNull(_cursorIndexOfSelreDexId)) {
              _tmpSelreDexId = null;
            } else {
              _tmpSelreDexId = _cursor.getLong(_cursorIndexOfSelreDexId);
            }
            _tmpMediaFile.selreDexId = _tmpSelreDexId;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfType);
            }
            // The `type` text, possibly null, passes through `__hashAlgorithmConverter` before it
            // is stored.
            _tmpMediaFile.type = __hashAlgorithmConverter.toHashAlgorithm(_tmp_2);
            final String _tmpSecureUrl;
            if (_cursor.isNull(_cursorIndexOfSecureUrl)) {
              _tmpSecureUrl = null;
            } else {
              _tmpSecureUrl = _cursor.getString(_cursorIndexOfSecureUrl);
            }
            // `secureUrl` is applied through a setter instead of a direct field assignment.
            _tmpMediaFile.setSecureUrl(_tmpSecureUrl);
            final String _tmpLocalOriginalFileUri;
            if (_cursor.isNull(_cursorIndexOfLocalOriginalFileUri)) {
              _tmpLocalOriginalFileUri = null;
            } else {
              _tmpLocalOriginalFileUri = _cursor.getString(_cursorIndexOfLocalOriginalFileUri);
            }
            _tmpMediaFile.localOriginalFileUri = _tmpLocalOriginalFileUri;
            final String _tmpLocalEditedFileUri;
            if (_cursor.isNull(_cursorIndexOfLocalEditedFileUri)) {
              _tmpLocalEditedFileUri = null;
            } else {
              _tmpLocalEditedFileUri = _cursor.getString(_cursorIndexOfLocalEditedFileUri);
            }
            _tmpMediaFile.localEditedFileUri = _tmpLocalEditedFileUri;
            final String _tmpVideoThumbnailFileUri;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailFileUri)) {
              _tmpVideoThumbnailFileUri = null;
            } else {
              _tmpVideoThumbnailFileUri = _cursor.getString(_cursorIndexOfVideoThumbnailFileUri);
            }
            _tmpMediaFile.videoThumbnailFileUri = _tmpVideoThumbnailFileUri;
            final double _tmpProgress;
            // `progress` and `videoSpeed` are read straight into primitives, with no `isNull`
            // test.
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            _tmpMediaFile.progress = _tmpProgress;
            final float _tmpVideoSpeed;
            _tmpVideoSpeed = _cursor.getFloat(_cursorIndexOfVideoSpeed);
            _tmpMediaFile.videoSpeed = _tmpVideoSpeed;
            final Long _tmpTrimStartMs;
            if (_cursor.isNull(_cursorIndexOfTrimStartMs)) {
              _tmpTrimStartMs = null;
            } else {
              _tmpTrimStartMs = _cursor.getLong(_cursorIndexOfTrimStartMs);
            }
            _tmpMediaFile.trimStartMs = _tmpTrimStartMs;
            final Long _tmpTrimEndMs;
            if (_cursor.isNull(_cursorIndexOfTrimEndMs)) {
              _tmpTrimEndMs = null;
            } else {
              _tmpTrimEndMs = _cursor.getLong(_cursorIndexOfTrimEndMs);
            }
            _tmpMediaFile.trimEndMs = _tmpTrimEndMs;
            final boolean _tmpHasAudio;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasAudio);
            // `hasAudio`, `muted`, `boomerang`, `isSelected` and `allowsTrimming` each become a
            // boolean by comparison with 0; 1 becomes true and 0 becomes false.
            _tmpHasAudio = _tmp_3 != 0;
            _tmpMediaFile.hasAudio = _tmpHasAudio;
            final boolean _tmpIsSilent;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfMuted);
            // The `muted` column is stored in the `isSilent` field.
            _tmpIsSilent = _tmp_4 != 0;
            _tmpMediaFile.isSilent = _tmpIsSilent;
            final String _tmpVoiceOverUri;
            if (_cursor.isNull(_cursorIndexOfVoiceOverUri)) {
              _tmpVoiceOverUri = null;
            } else {
              _tmpVoiceOverUri = _cursor.getString(_cursorIndexOfVoiceOverUri);
            }
            _tmpMediaFile.voiceOverUri = _tmpVoiceOverUri;
            final Integer _tmpOutputFps;
            if (_cursor.isNull(_cursorIndexOfOutputFps)) {
              _tmpOutputFps = null;
            } else {
              // `outputFps` keeps NULL as a null `Integer`, so a missing rate stays distinct from
              // 0.
              _tmpOutputFps = _cursor.getInt(_cursorIndexOfOutputFps);
            }
            _tmpMediaFile.outputFps = _tmpOutputFps;
            final boolean _tmpBoomerang;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfBoomerang);
            _tmpBoomerang = _tmp_5 != 0;
            _tmpMediaFile.boomerang = _tmpBoomerang;
            final String _tmpLocalProcessedFileUri;
            if (_cursor.isNull(_cursorIndexOfLocalProcessedFileUri)) {
              _tmpLocalProcessedFileUri = null;
            } else {
              _tmpLocalProcessedFileUri = _cursor.getString(_cursorIndexOfLocalProcessedFileUri);
            }
            _tmpMediaFile.localProcessedFileUri = _tmpLocalProcessedFileUri;
            final int _tmpOrientation;
            // `orderno` is read as a primitive int into `orientation`.
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            _tmpMediaFile.orientation = _tmpOrientation;
            final boolean _tmpEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_6 != 0;
            _tmpMediaFile.enabled = _tmpEnabled;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFilter)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFilter);
            }
            // The `filter` text is decoded by `__syncModeConverter` and applied through
            // `setFilter`.
            _tmpMediaFile.setFilter(__syncModeConverter.toSyncMode(_tmp_7));
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfMediaLabel)) {
              _tmp_8 = null;
            } else {
              // `tapToEditLabelShown` is read as an `Integer`, not as text. `__categoryConverter`
              // then turns it into the media label.
              _tmp_8 = _cursor.getInt(_cursorIndexOfMediaLabel);
            }
            _tmpMediaFile.setMediaLabel(__categoryConverter.toCategory(_tmp_8));
            final boolean _tmpAllowsTrimming;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAllowsTrimming);
            _tmpAllowsTrimming = _tmp_9 != 0;
            _tmpMediaFile.allowsTrimming = _tmpAllowsTrimming;
            final String _tmpMediaFileExtension;
            if (_cursor.isNull(_cursorIndexOfMediaFileExtension)) {
              _tmpMediaFileExtension = null;
            } else {
              _tmpMediaFileExtension = _cursor.getString(_cursorIndexOfMediaFileExtension);
            }
            _tmpMediaFile.mediaFileExtension = _tmpMediaFileExtension;
            final int _tmpSortOrder;
            // `uploadId` is read as a primitive int into `sortOrder`.
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _tmpMediaFile.sortOrder = _tmpSortOrder;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfState);
            }
            // `state` and `pageType` are both text columns, each decoded by its own converter.
            _tmpMediaFile.state = __syncStatusConverter.toSyncStatus(_tmp_10);
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPageType)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPageType);
            }
            _tmpMediaFile.pageType = __itemKindConverter.toItemKind(_tmp_11);
            // Attaches the `ImageTransform` built above, or null when every crop column was null.
            _tmpMediaFile.translation = _tmpTranslation;
          }
          // The first pass registered every row's id, so this lookup finds the list filled by
          // `loadStickersForMedia`. The fallback to a new empty list means a relation never
          // receives a null list.
          ArrayList<LocalStickerEntity> _tmpStickers_1 = _collectionStickers.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpStickers_1 == null) {
            _tmpStickers_1 = new ArrayList<LocalStickerEntity>();
          }
          // Each matched row adds exactly one relation to its key's list, in cursor order. Two
          // rows with the same `localCardId` both go into that one list.
          final LocalMediaEntityWithRelations _item_1 = new LocalMediaEntityWithRelations(_tmpMediaFile,_tmpStickers_1);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Runs after both passes, and also on the early return or any exception.
      _cursor.close();
    }
  }

  // Fills the map (keyed by selreDexId) with the matching media rows and their stickers.
  // Keys are queried in batches of at most 999 bind arguments.
  public final void loadBySelreDexId(
      final LongSparseArray<ArrayList<LocalMediaEntityWithRelations>> _map) {
    // Same flow as `loadByLocalCardId`, but `selreDexId` is both the matched and the routing
    // column. An empty map again means no query runs.
    if (_map.isEmpty()) {
      return;
    }
    // Uses the same chunking as `loadByLocalCardId`; for example, 1000 keys give one call with 999
    // keys and one with 1.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<LocalMediaEntityWithRelations>> _tmpInnerMap = new LongSparseArray<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk entries reuse the caller's `ArrayList` values, so the recursive calls append to
        // the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadBySelreDexId(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<>(999);
          _tmpIndex = 0;
        }
      }
      // The last partial chunk is sent only if it holds at least one key.
      if (_tmpIndex > 0) {
        loadBySelreDexId(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Same column list as the `localCardId` query; only the WHERE column differs.
    _stringBuilder.append("SELECT `id`,`remoteId`,`localCardId`,`selreDexId`,`type`,`secureUrl`,`localOriginalFileUri`,`localEditedFileUri`,`videoThumbnailFileUri`,`progress`,`videoSpeed`,`trimStartMs`,`trimEndMs`,`hasAudio`,`muted`,`voiceOverUri`,`outputFps`,`boomerang`,`localProcessedFileUri`,`orderno`,`isSelected`,`filter`,`tapToEditLabelShown`,`allowsTrimming`,`mediaFileExtension`,`uploadId`,`state`,`pageType`,`crop_x`,`crop_y`,`crop_width`,`crop_height`,`crop_flip`,`crop_scale` FROM `LocalMediaEntity` WHERE `selreDexId` IN (");
    final int _inputSize = _map.size();
    k3.w.b0.c.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound value per `selreDexId` key.
    final int _argCount = 0 + _inputSize;
    final u _stmt = u.F(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      // Keys are bound in ascending order starting at position 1.
      _stmt.c0(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = k3.w.b0.b_2.b(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = m.j(_cursor, "selreDexId");
      // The routing column here is `selreDexId`. An index of -1 returns with nothing added, and
      // the cursor is still closed.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Uses the same lookups and the same column-to-field pairings as `loadByLocalCardId`,
      // including `orderno` to `orientation` and `uploadId` to `sortOrder`.
      final int _cursorIndexOfId = m.k(_cursor, "id");
      final int _cursorIndexOfRemoteId = m.k(_cursor, "remoteId");
      final int _cursorIndexOfLocalCardId = m.k(_cursor, "localCardId");
      final int _cursorIndexOfSelreDexId = m.k(_cursor, "selreDexId");
      final int _cursorIndexOfType = m.k(_cursor, "type");
      final int _cursorIndexOfSecureUrl = m.k(_cursor, "secureUrl");
      final int _cursorIndexOfLocalOriginalFileUri = m.k(_cursor, "localOriginalFileUri");
      final int _cursorIndexOfLocalEditedFileUri = m.k(_cursor, "localEditedFileUri");
      final int _cursorIndexOfVideoThumbnailFileUri = m.k(_cursor, "videoThumbnailFileUri");
      final int _cursorIndexOfProgress = m.k(_cursor, "progress");
      final int _cursorIndexOfVideoSpeed = m.k(_cursor, "videoSpeed");
      final int _cursorIndexOfTrimStartMs = m.k(_cursor, "trimStartMs");
      final int _cursorIndexOfTrimEndMs = m.k(_cursor, "trimEndMs");
      final int _cursorIndexOfHasAudio = m.k(_cursor, "hasAudio");
      final int _cursorIndexOfMuted = m.k(_cursor, "muted");
      final int _cursorIndexOfVoiceOverUri = m.k(_cursor, "voiceOverUri");
      final int _cursorIndexOfOutputFps = m.k(_cursor, "outputFps");
      final int _cursorIndexOfBoomerang = m.k(_cursor, "boomerang");
      final int _cursorIndexOfLocalProcessedFileUri = m.k(_cursor, "localProcessedFileUri");
      final int _cursorIndexOfOrientation = m.k(_cursor, "orderno");
      final int _cursorIndexOfEnabled = m.k(_cursor, "isSelected");
      final int _cursorIndexOfFilter = m.k(_cursor, "filter");
      final int _cursorIndexOfMediaLabel = m.k(_cursor, "tapToEditLabelShown");
      final int _cursorIndexOfAllowsTrimming = m.k(_cursor, "allowsTrimming");
      final int _cursorIndexOfMediaFileExtension = m.k(_cursor, "mediaFileExtension");
      final int _cursorIndexOfSortOrder = m.k(_cursor, "uploadId");
      final int _cursorIndexOfState = m.k(_cursor, "state");
      final int _cursorIndexOfPageType = m.k(_cursor, "pageType");
      final int _cursorIndexOfTranslationX = m.k(_cursor, "crop_x");
      final int _cursorIndexOfTranslationY = m.k(_cursor, "crop_y");
      final int _cursorIndexOfTranslationWidth = m.k(_cursor, "crop_width");
      final int _cursorIndexOfTranslationHeight = m.k(_cursor, "crop_height");
      final int _cursorIndexOfTranslationRotation = m.k(_cursor, "crop_flip");
      final int _cursorIndexOfTranslationScale = m.k(_cursor, "crop_scale");
      // Sticker lists are keyed by media id, not by `selreDexId`, so several rows under one
      // `selreDexId` each get their own list.
      final LongSparseArray<ArrayList<LocalStickerEntity>> _collectionStickers = new LongSparseArray<ArrayList<LocalStickerEntity>>(10);
      // First pass registers each distinct media id once.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<LocalStickerEntity> _tmpStickersCollection = _collectionStickers.get(_tmpKey);
        if (_tmpStickersCollection == null) {
          _tmpStickersCollection = new ArrayList<LocalStickerEntity>();
          _collectionStickers.put(_tmpKey, _tmpStickersCollection);
        }
      }
      // Without this rewind the second loop would find no rows, and nothing would be added to
      // `_map`.
      _cursor.moveToPosition(-1);
      // Must run after the first pass has registered every id and before any relation is built,
      // because the relations receive these same list objects.
      loadStickersForMedia(_collectionStickers);
      while (_cursor.moveToNext()) {
        // Rows are routed by their selreDexId value. Keys absent from _map are skipped.
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        final ArrayList<LocalMediaEntityWithRelations> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final LocalMediaEntity _tmpMediaFile;
          // An entirely null row still yields a relation, with a null entity.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfLocalCardId) && _cursor.isNull(_cursorIndexOfSelreDexId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSecureUrl) && _cursor.isNull(_cursorIndexOfLocalOriginalFileUri) && _cursor.isNull(_cursorIndexOfLocalEditedFileUri) && _cursor.isNull(_cursorIndexOfVideoThumbnailFileUri) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfVideoSpeed) && _cursor.isNull(_cursorIndexOfTrimStartMs) && _cursor.isNull(_cursorIndexOfTrimEndMs) && _cursor.isNull(_cursorIndexOfHasAudio) && _cursor.isNull(_cursorIndexOfMuted) && _cursor.isNull(_cursorIndexOfVoiceOverUri) && _cursor.isNull(_cursorIndexOfOutputFps) && _cursor.isNull(_cursorIndexOfBoomerang) && _cursor.isNull(_cursorIndexOfLocalProcessedFileUri) && _cursor.isNull(_cursorIndexOfOrientation) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfFilter) && _cursor.isNull(_cursorIndexOfMediaLabel) && _cursor.isNull(_cursorIndexOfAllowsTrimming) && _cursor.isNull(_cursorIndexOfMediaFileExtension) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfPageType) && _cursor.isNull(_cursorIndexOfTranslationX) && _cursor.isNull(_cursorIndexOfTranslationY) && _cursor.isNull(_cursorIndexOfTranslationWidth) && _cursor.isNull(_cursorIndexOfTranslationHeight) && _cursor.isNull(_cursorIndexOfTranslationRotation) && _cursor.isNull(_cursorIndexOfTranslationScale)) {
            _tmpMediaFile = null;
          } else {
            final ImageTransform _tmpTranslation;
            // Only all six crop columns being null gives a null transform; any single value makes
            // all six get read.
            if (_cursor.isNull(_cursorIndexOfTranslationX) && _cursor.isNull(_cursorIndexOfTranslationY) && _cursor.isNull(_cursorIndexOfTranslationWidth) && _cursor.isNull(_cursorIndexOfTranslationHeight) && _cursor.isNull(_cursorIndexOfTranslationRotation) && _cursor.isNull(_cursorIndexOfTranslationScale)) {
              _tmpTranslation = null;
            } else {
              final float _tmpTranslationX;
              _tmpTranslationX = _cursor.getFloat(_cursorIndexOfTranslationX);
              final float _tmpTranslationY;
              _tmpTranslationY = _cursor.getFloat(_cursorIndexOfTranslationY);
              final float _tmpTranslationWidth;
              _tmpTranslationWidth = _cursor.getFloat(_cursorIndexOfTranslationWidth);
              final float _tmpTranslationHeight;
              _tmpTranslationHeight = _cursor.getFloat(_cursorIndexOfTranslationHeight);
              final boolean _tmpRotation;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfTranslationRotation);
              // A nonzero `crop_flip` such as 1 gives true, and 0 gives false.
              _tmpRotation = _tmp_1 != 0;
              final float _tmpScale;
              _tmpScale = _cursor.getFloat(_cursorIndexOfTranslationScale);
              _tmpTranslation = new ImageTransform(_tmpTranslationX,_tmpTranslationY,_tmpTranslationWidth,_tmpTranslationHeight,_tmpRotation,_tmpScale);
            }
            // Built with the no-argument constructor and filled field by field, with `translation`
            // set last.
            _tmpMediaFile = new LocalMediaEntity();
            final long _tmpMediaId;
            _tmpMediaId = _cursor.getLong(_cursorIndexOfId);
            _tmpMediaFile.mediaId = _tmpMediaId;
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            _tmpMediaFile.remoteId = _tmpRemoteId;
            final Long _tmpLocalCardId;
            if (_cursor.isNull(_cursorIndexOfLocalCardId)) {
              _tmpLocalCardId = null;
            } else {
              _tmpLocalCardId = _cursor.getLong(_cursorIndexOfLocalCardId);
            }
            _tmpMediaFile.localCardId = _tmpLocalCardId;
            final Long _tmpSelreDexId;
            if (_cursor.isNull(_cursorIndexOfSelreDexId)) {
              _tmpSelreDexId = null;
            } else {
              _tmpSelreDexId = _cursor.getLong(_cursorIndexOfSelreDexId);
            }
            _tmpMediaFile.selreDexId = _tmpSelreDexId;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfType);
            }
            // The `type` text, or null, is decoded by `__hashAlgorithmConverter`.
            _tmpMediaFile.type = __hashAlgorithmConverter.toHashAlgorithm(_tmp_2);
            final String _tmpSecureUrl;
            if (_cursor.isNull(_cursorIndexOfSecureUrl)) {
              _tmpSecureUrl = null;
            } else {
              _tmpSecureUrl = _cursor.getString(_cursorIndexOfSecureUrl);
            }
            _tmpMediaFile.setSecureUrl(_tmpSecureUrl);
            final String _tmpLocalOriginalFileUri;
            if (_cursor.isNull(_cursorIndexOfLocalOriginalFileUri)) {
              _tmpLocalOriginalFileUri = null;
            } else {
              _tmpLocalOriginalFileUri = _cursor.getString(_cursorIndexOfLocalOriginalFileUri);
            }
            _tmpMediaFile.localOriginalFileUri = _tmpLocalOriginalFileUri;
            final String _tmpLocalEditedFileUri;
            if (_cursor.isNull(_cursorIndexOfLocalEditedFileUri)) {
              _tmpLocalEditedFileUri = null;
            } else {
              _tmpLocalEditedFileUri = _cursor.getString(_cursorIndexOfLocalEditedFileUri);
            }
            _tmpMediaFile.localEditedFileUri = _tmpLocalEditedFileUri;
            final String _tmpVideoThumbnailFileUri;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailFileUri)) {
              _tmpVideoThumbnailFileUri = null;
            } else {
              _tmpVideoThumbnailFileUri = _cursor.getString(_cursorIndexOfVideoThumbnailFileUri);
            }
            _tmpMediaFile.videoThumbnailFileUri = _tmpVideoThumbnailFileUri;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            _tmpMediaFile.progress = _tmpProgress;
            final float _tmpVideoSpeed;
            _tmpVideoSpeed = _cursor.getFloat(_cursorIndexOfVideoSpeed);
            _tmpMediaFile.videoSpeed = _tmpVideoSpeed;
            final Long _tmpTrimStartMs;
            if (_cursor.isNull(_cursorIndexOfTrimStartMs)) {
              _tmpTrimStartMs = null;
            } else {
              _tmpTrimStartMs = _cursor.getLong(_cursorIndexOfTrimStartMs);
            }
            _tmpMediaFile.trimStartMs = _tmpTrimStartMs;
            final Long _tmpTrimEndMs;
            if (_cursor.isNull(_cursorIndexOfTrimEndMs)) {
              _tmpTrimEndMs = null;
            } else {
              _tmpTrimEndMs = _cursor.getLong(_cursorIndexOfTrimEndMs);
            }
            _tmpMediaFile.trimEndMs = _tmpTrimEndMs;
            final boolean _tmpHasAudio;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasAudio);
            _tmpHasAudio = _tmp_3 != 0;
            _tmpMediaFile.hasAudio = _tmpHasAudio;
            final boolean _tmpIsSilent;
            final int _tmp_4;
            // `muted` becomes `isSilent`; any nonzero integer means true.
            _tmp_4 = _cursor.getInt(_cursorIndexOfMuted);
            _tmpIsSilent = _tmp_4 != 0;
            _tmpMediaFile.isSilent = _tmpIsSilent;
            final String _tmpVoiceOverUri;
            if (_cursor.isNull(_cursorIndexOfVoiceOverUri)) {
              _tmpVoiceOverUri = null;
            } else {
              _tmpVoiceOverUri = _cursor.getString(_cursorIndexOfVoiceOverUri);
            }
            _tmpMediaFile.voiceOverUri = _tmpVoiceOverUri;
            final Integer _tmpOutputFps;
            if (_cursor.isNull(_cursorIndexOfOutputFps)) {
              _tmpOutputFps = null;
            } else {
              _tmpOutputFps = _cursor.getInt(_cursorIndexOfOutputFps);
            }
            _tmpMediaFile.outputFps = _tmpOutputFps;
            final boolean _tmpBoomerang;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfBoomerang);
            _tmpBoomerang = _tmp_5 != 0;
            _tmpMediaFile.boomerang = _tmpBoomerang;
            final String _tmpLocalProcessedFileUri;
            if (_cursor.isNull(_cursorIndexOfLocalProcessedFileUri)) {
              _tmpLocalProcessedFileUri = null;
            } else {
              _tmpLocalProcessedFileUri = _cursor.getString(_cursorIndexOfLocalProcessedFileUri);
            }
            _tmpMediaFile.localProcessedFileUri = _tmpLocalProcessedFileUri;
            final int _tmpOrientation;
            _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            _tmpMediaFile.orientation = _tmpOrientation;
            final boolean _tmpEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_6 != 0;
            _tmpMediaFile.enabled = _tmpEnabled;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfFilter)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfFilter);
            }
            // `filter` text goes through `toSyncMode` and then `setFilter`.
            _tmpMediaFile.setFilter(__syncModeConverter.toSyncMode(_tmp_7));
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfMediaLabel)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfMediaLabel);
            }
            // The integer `tapToEditLabelShown` goes through `toCategory` and then
            // `setMediaLabel`.
            _tmpMediaFile.setMediaLabel(__categoryConverter.toCategory(_tmp_8));
            final boolean _tmpAllowsTrimming;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAllowsTrimming);
            _tmpAllowsTrimming = _tmp_9 != 0;
            _tmpMediaFile.allowsTrimming = _tmpAllowsTrimming;
            final String _tmpMediaFileExtension;
            if (_cursor.isNull(_cursorIndexOfMediaFileExtension)) {
              _tmpMediaFileExtension = null;
            } else {
              _tmpMediaFileExtension = _cursor.getString(_cursorIndexOfMediaFileExtension);
            }
            _tmpMediaFile.mediaFileExtension = _tmpMediaFileExtension;
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            // `uploadId` is stored as `sortOrder`, read as a primitive int.
            _tmpMediaFile.sortOrder = _tmpSortOrder;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfState);
            }
            // `state` is decoded by `__syncStatusConverter`, and `pageType` below by
            // `__itemKindConverter`.
            _tmpMediaFile.state = __syncStatusConverter.toSyncStatus(_tmp_10);
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPageType)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPageType);
            }
            _tmpMediaFile.pageType = __itemKindConverter.toItemKind(_tmp_11);
            // Attaches the crop transform, or null.
            _tmpMediaFile.translation = _tmpTranslation;
          }
          // Finds the list registered for this row's id in the first pass. The empty fallback
          // keeps the relation's list non-null.
          ArrayList<LocalStickerEntity> _tmpStickers_1 = _collectionStickers.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpStickers_1 == null) {
            _tmpStickers_1 = new ArrayList<LocalStickerEntity>();
          }
          final LocalMediaEntityWithRelations _item_1 = new LocalMediaEntityWithRelations(_tmpMediaFile,_tmpStickers_1);
          // Appends one relation per matched row, in cursor order, to the caller's list for that
          // `selreDexId`.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closes the cursor after both passes, on the early return, or when an exception propagates.
      _cursor.close();
    }
  }
}
