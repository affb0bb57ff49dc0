/*
 * Reads guide drafts and library products from a Room database and turns each result row into
 * model objects. The suspending draft lookup runs inside one transaction: it scans the rows once
 * to gather draft ids into keyed lists, hands those lists to attachCardsBySelreDexId and
 * loadBySelreDexId, then builds the draft with its style and theme and wraps it with the cards and
 * media found under its id. The library product readers map the flat product columns plus the
 * media_-prefixed columns into a LibraryProductV2 with an optional MediaEntity. One product reader
 * returns a single row at once, and the other two return LiveData that re-runs its query whenever
 * the LibraryProductV2 table changes. Converter fields hold the instances the readers use to turn
 * stored text and numbers into typed values.
 */
package app.guide.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import app.database.converters.DateConverter;
import app.database.converters.HashAlgorithmConverter;
import app.database.converters.ItemKindConverter;
import app.database.converters.ModeTypeConverter;
import app.database.converters.ProductTypeConverter;
import app.database.converters.StringListConverter;
import app.database.converters.SyncStatusConverter;
import app.selredex.entity.SelreDexEntity;
import app.selredex.entity.SelreDexWithRelations;
import app.guide.core.database.entity.draft.LocalCardEntity;
import app.selredex.entity.LocalCardWithRelations;
import app.selredex.entity.LocalMediaEntity;
import app.selredex.entity.LocalMediaEntityWithRelations;
import app.selredex.entity.LocalPlaceEntity;
import app.selredex.entity.ThemeEntity;
import app.guide.model.GuideStyle;
import app.guide.dto.MediaEntity;
import app.valrivel.model.LibraryProductV2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k3.u.m;
import kotlin.coroutines.Continuation;

/**
 * Implements the read queries of SelreDexDao shown here; every reader builds its statement, binds
 * arguments in placeholder order starting at 1, and releases the statement once it is no longer
 * needed.
 */
public final class SelreDexDaoImpl extends SelreDexDao {

    /**
     * Turns the stored saveDate number into the draft's saveDate value; the draft reader hands it
     * a null Long when the column is null.
     */
    public final DateConverter __dateConverter = new DateConverter();

    /**
     * Turns the stored tags text into the draft's tags list.
     */
    public final StringListConverter __stringListConverter = new StringListConverter();

    /**
     * Maps the textureTypeLocal text, possibly null, into the value stored on
     * GuideStyle.textureTypeLocal.
     */
    public final ModeTypeConverter __modeTypeConverter = new ModeTypeConverter();

    /**
     * Maps the media_type text of an embedded media into MediaEntity.type in all three library
     * product readers.
     */
    public final HashAlgorithmConverter __hashAlgorithmConverter = new HashAlgorithmConverter();

    public final SyncStatusConverter __syncStatusConverter = new SyncStatusConverter();

    /**
     * Maps the media_pageType text into MediaEntity.pageType in the library product readers.
     */
    public final ItemKindConverter __itemKindConverter = new ItemKindConverter();

    public final ProductTypeConverter __productTypeConverter = new ProductTypeConverter();

    /**
     * Database every reader queries; its transactions wrap the draft and LiveData reads, and its
     * invalidation tracker drives the LiveData re-queries.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SelreDexEntity> __insertionAdapterOfSelreDexEntity;

    public final EntityInsertionAdapter<LocalCardEntity> __insertionAdapterOfLocalCardEntity;

    public final EntityInsertionAdapter<LocalPlaceEntity> __insertionAdapterOfLocalPlaceEntity;

    public final EntityInsertionAdapter<LibraryProductV2> __insertionAdapterOfLibraryProductV2;

    public final EntityInsertionAdapter<LocalMediaEntity> __insertionAdapterOfLocalMediaEntity;

    public final EntityDeletionOrUpdateAdapter<LocalCardEntity> __updateAdapterOfLocalCardEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteSelreDexLocalById;

    public final SharedSQLiteStatement __preparedStmtOfDeleteSelreDexServerById;

    /**
     * Suspends until the draft row with the given id has been read together with its cards and
     * media, and resumes with null when no row matches; the work runs through Room's coroutine
     * support, so the calling thread is not blocked while it waits.
     */
    @Override

    public Object getSelreDexById(final long selreDexId,

                                    final Continuation<? super SelreDexWithRelations> $completion) {

        // Selects every column, so the row carries the draft fields and the flattened style and
        // theme fields read below; only the first returned row becomes the result.
        final String _sql = "Select * From SelreDexEntity where id = ?";

        // One argument slot for the single placeholder; the statement is released in the inner
        // finally, because this read runs just once.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;

        _statement.bindLong(_argIndex, selreDexId);

        // Passed only to the coroutine runner, which ties it to the cancellation of the waiting
        // coroutine.
        final CancellationSignal _cancellationSignal = new CancellationSignal();

        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<SelreDexWithRelations>() {

            @Override

            public SelreDexWithRelations call() throws Exception {

                // Opens the transaction before the query so the draft row and the card and media
                // lookups made through the two helper calls all see one consistent state of the
                // database.
                __db.beginTransaction();

                try {

                    // The cursor is closed in the inner finally, before the outer finally ends the
                    // transaction, so it never outlives the transaction.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);

                    try {

                        // Each index is computed once here, before any row is read, and reused for
                        // every row below.
                        final int _cursorIndexOfId = m.k(_cursor, "id");

                        final int _cursorIndexOfLocalId = m.k(_cursor, "localId");

                        final int _cursorIndexOfRemoteId = m.k(_cursor, "remoteId");

                        final int _cursorIndexOfSaveDate = m.k(_cursor, "saveDate");

                        final int _cursorIndexOfTitle = m.k(_cursor, "title");

                        final int _cursorIndexOfCategoryId = m.k(_cursor, "categoryId");

                        final int _cursorIndexOfMusicUrl = m.k(_cursor, "musicUrl");

                        final int _cursorIndexOfAppVersion = m.k(_cursor, "appVersion");

                        final int _cursorIndexOfPractise = m.k(_cursor, "practise");

                        final int _cursorIndexOfThemeSelected = m.k(_cursor, "themeSelected");

                        final int _cursorIndexOfLink = m.k(_cursor, "link");

                        final int _cursorIndexOfTags = m.k(_cursor, "tags");

                        final int _cursorIndexOfEmoji = m.k(_cursor, "emoji");

                        final int _cursorIndexOfIncludeProductsInExport = m.k(_cursor, "includeProductsInExport");

                        final int _cursorIndexOfColor = m.k(_cursor, "color");

                        final int _cursorIndexOfTextureTypeLocal = m.k(_cursor, "textureTypeLocal");

                        final int _cursorIndexOfStyle = m.k(_cursor, "style");

                        final int _cursorIndexOfPrimaryColor = m.k(_cursor, "primaryColor");

                        final int _cursorIndexOfSecondaryColor = m.k(_cursor, "secondaryColor");

                        final int _cursorIndexOfTertiaryColor = m.k(_cursor, "tertiaryColor");

                        final int _cursorIndexOfPrimaryFont = m.k(_cursor, "primaryFont");

                        final int _cursorIndexOfSecondaryFont = m.k(_cursor, "secondaryFont");

                        final int _cursorIndexOfTertiaryFont = m.k(_cursor, "tertiaryFont");

                        final int _cursorIndexOfFramed = m.k(_cursor, "framed");

                        final int _cursorIndexOfTransition = m.k(_cursor, "transition");

                        // Both maps are keyed by draft id and hold one list per distinct id; 10 is
                        // only the starting capacity, and they grow if more ids appear.
                        final LongSparseArray<ArrayList<LocalCardWithRelations>> _collectionCards = new LongSparseArray<>(10);

                        final LongSparseArray<ArrayList<LocalMediaEntityWithRelations>> _collectionMediaEntities = new LongSparseArray<>(10);

                        // Collect every draft id first so related cards and media are loaded in one pass.
                        while (_cursor.moveToNext()) {

                            // With a row whose id is 7, key 7 is created in both maps; a second
                            // row with the same id would reuse the existing lists instead of
                            // replacing them.
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);

                            ArrayList<LocalCardWithRelations> _tmpCardsCollection = _collectionCards.get(_tmpKey);

                            // get returns null for an id not seen yet, and only then is a fresh
                            // empty list stored under it.
                            if (_tmpCardsCollection == null) {

                                _tmpCardsCollection = new ArrayList<LocalCardWithRelations>();

                                _collectionCards.put(_tmpKey, _tmpCardsCollection);

                            }

                            // The id is read again for the media map, so both maps end up with
                            // exactly the same keys.
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);

                            ArrayList<LocalMediaEntityWithRelations> _tmpMediaEntitiesCollection = _collectionMediaEntities.get(_tmpKey_1);

                            if (_tmpMediaEntitiesCollection == null) {

                                _tmpMediaEntitiesCollection = new ArrayList<LocalMediaEntityWithRelations>();

                                _collectionMediaEntities.put(_tmpKey_1, _tmpMediaEntitiesCollection);

                            }

                        }

                        // The scan left the cursor past the last row; it is rewound to before the
                        // first row before mapping begins.
                        _cursor.moveToPosition(-1);

                        // The lists stored under each id are read back by that id below, so
                        // whatever this call adds to them becomes that draft's cards; it has to
                        // run before the row is mapped.
                        SelreDexDaoImpl.this.attachCardsBySelreDexId(_collectionCards);

                        // Same contract for media: entries this call adds to a draft id's list
                        // show up as that draft's media entities in the result.
                        SelreDexDaoImpl.this.loadBySelreDexId(_collectionMediaEntities);

                        final SelreDexWithRelations _result;

                        // An empty result, for example when no row has that id, makes moveToFirst
                        // return false, and the coroutine resumes with null.
                        if (_cursor.moveToFirst()) {

                            final SelreDexEntity _tmpSelreDexEntity;

                            // The draft entity stays null only when every one of its columns is null.
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLocalId)

                                        && _cursor.isNull(_cursorIndexOfRemoteId)

                                        && _cursor.isNull(_cursorIndexOfSaveDate)

                                        && _cursor.isNull(_cursorIndexOfTitle)

                                        && _cursor.isNull(_cursorIndexOfCategoryId)

                                        && _cursor.isNull(_cursorIndexOfMusicUrl)

                                        && _cursor.isNull(_cursorIndexOfAppVersion)

                                        && _cursor.isNull(_cursorIndexOfPractise)

                                        && _cursor.isNull(_cursorIndexOfThemeSelected)

                                        && _cursor.isNull(_cursorIndexOfLink)

                                        && _cursor.isNull(_cursorIndexOfTags)

                                        && _cursor.isNull(_cursorIndexOfEmoji)

                                        && _cursor.isNull(_cursorIndexOfIncludeProductsInExport)

                                        && _cursor.isNull(_cursorIndexOfColor)

                                        && _cursor.isNull(_cursorIndexOfTextureTypeLocal)

                                        && _cursor.isNull(_cursorIndexOfStyle)

                                        && _cursor.isNull(_cursorIndexOfPrimaryColor)

                                        && _cursor.isNull(_cursorIndexOfSecondaryColor)

                                        && _cursor.isNull(_cursorIndexOfTertiaryColor)

                                        && _cursor.isNull(_cursorIndexOfPrimaryFont)

                                        && _cursor.isNull(_cursorIndexOfSecondaryFont)

                                        && _cursor.isNull(_cursorIndexOfTertiaryFont)

                                        && _cursor.isNull(_cursorIndexOfFramed)

                                        && _cursor.isNull(_cursorIndexOfTransition))) {

                                // The style object is created for every non-empty row even when
                                // color and textureTypeLocal are both null, so setStyle below
                                // never receives null.
                                final GuideStyle _tmpStyle = new GuideStyle();

                                // color is copied as text; a null column stays null rather than
                                // becoming an empty string.
                                if (_cursor.isNull(_cursorIndexOfColor)) {

                                    _tmpStyle.color = null;

                                } else {

                                    _tmpStyle.color = _cursor.getString(_cursorIndexOfColor);

                                }

                                final String _tmp_8;

                                if (_cursor.isNull(_cursorIndexOfTextureTypeLocal)) {

                                    _tmp_8 = null;

                                } else {

                                    _tmp_8 = _cursor.getString(_cursorIndexOfTextureTypeLocal);

                                }

                                // The converter receives null when the column is null, so its own
                                // handling of null decides the resulting texture type.
                                _tmpStyle.textureTypeLocal = __modeTypeConverter.toModeType(_tmp_8);

                                final ThemeEntity _tmpTheme;

                                // The theme is left null only when all nine theme columns are
                                // null; a single non-null column, for example only primaryFont
                                // set, builds a ThemeEntity whose other eight fields are null.
                                if (_cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfPrimaryColor)

                                        && _cursor.isNull(_cursorIndexOfSecondaryColor)

                                        && _cursor.isNull(_cursorIndexOfTertiaryColor)

                                        && _cursor.isNull(_cursorIndexOfPrimaryFont)

                                        && _cursor.isNull(_cursorIndexOfSecondaryFont)

                                        && _cursor.isNull(_cursorIndexOfTertiaryFont)

                                        && _cursor.isNull(_cursorIndexOfFramed)

                                        && _cursor.isNull(_cursorIndexOfTransition)) {

                                    _tmpTheme = null;

                                } else {

                                    final String _tmpStyle_1;

                                    if (_cursor.isNull(_cursorIndexOfStyle)) {

                                        _tmpStyle_1 = null;

                                    } else {

                                        _tmpStyle_1 = _cursor.getString(_cursorIndexOfStyle);

                                    }

                                    final String _tmpPrimaryColor;

                                    if (_cursor.isNull(_cursorIndexOfPrimaryColor)) {

                                        _tmpPrimaryColor = null;

                                    } else {

                                        _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);

                                    }

                                    final String _tmpSecondaryColor;

                                    if (_cursor.isNull(_cursorIndexOfSecondaryColor)) {

                                        _tmpSecondaryColor = null;

                                    } else {

                                        _tmpSecondaryColor = _cursor.getString(_cursorIndexOfSecondaryColor);

                                    }

                                    final String _tmpTertiaryColor;

                                    if (_cursor.isNull(_cursorIndexOfTertiaryColor)) {

                                        _tmpTertiaryColor = null;

                                    } else {

                                        _tmpTertiaryColor = _cursor.getString(_cursorIndexOfTertiaryColor);

                                    }

                                    final String _tmpPrimaryFont;

                                    if (_cursor.isNull(_cursorIndexOfPrimaryFont)) {

                                        _tmpPrimaryFont = null;

                                    } else {

                                        _tmpPrimaryFont = _cursor.getString(_cursorIndexOfPrimaryFont);

                                    }

                                    final String _tmpSecondaryFont;

                                    if (_cursor.isNull(_cursorIndexOfSecondaryFont)) {

                                        _tmpSecondaryFont = null;

                                    } else {

                                        _tmpSecondaryFont = _cursor.getString(_cursorIndexOfSecondaryFont);

                                    }

                                    final String _tmpTertiaryFont;

                                    if (_cursor.isNull(_cursorIndexOfTertiaryFont)) {

                                        _tmpTertiaryFont = null;

                                    } else {

                                        _tmpTertiaryFont = _cursor.getString(_cursorIndexOfTertiaryFont);

                                    }

                                    // framed is read into a nullable Integer first, so a null
                                    // column stays distinct from a stored 0.
                                    final Integer _tmpFramed;

                                    if (_cursor.isNull(_cursorIndexOfFramed)) {

                                        _tmpFramed = null;

                                    } else {

                                        _tmpFramed = _cursor.getInt(_cursorIndexOfFramed);

                                    }

                                    final Boolean _tmpFramed_1;

                                    // Turns the stored number into a three-state flag: null stays
                                    // null, 0 becomes false, and any other value, for example 1 or
                                    // 2, becomes true.
                                    if (_tmpFramed == null) {

                                        _tmpFramed_1 = null;

                                    } else {

                                        _tmpFramed_1 = _tmpFramed != 0;

                                    }

                                    final String _tmpTransition;

                                    if (_cursor.isNull(_cursorIndexOfTransition)) {

                                        _tmpTransition = null;

                                    } else {

                                        _tmpTransition = _cursor.getString(_cursorIndexOfTransition);

                                    }

                                    // Arguments follow ThemeEntity's constructor order: style, the
                                    // three colors, the three fonts, framed, then transition.
                                    _tmpTheme = new ThemeEntity(_tmpStyle_1, _tmpPrimaryColor, _tmpSecondaryColor, _tmpTertiaryColor, _tmpPrimaryFont, _tmpSecondaryFont, _tmpTertiaryFont, _tmpFramed_1, _tmpTransition);

                                }

                                // Fields are set one by one from the columns, some directly and
                                // some through setters.
                                _tmpSelreDexEntity = new SelreDexEntity();

                                final long _tmpRowId;

                                // The id is read without a null check, and this same long value is
                                // the key used to find the draft's cards and media lists below.
                                _tmpRowId = _cursor.getLong(_cursorIndexOfId);

                                _tmpSelreDexEntity.rowId = _tmpRowId;

                                final String _tmpLocalId;

                                if (_cursor.isNull(_cursorIndexOfLocalId)) {

                                    _tmpLocalId = null;

                                } else {

                                    _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);

                                }

                                _tmpSelreDexEntity.localId = _tmpLocalId;

                                final String _tmpRemoteId;

                                if (_cursor.isNull(_cursorIndexOfRemoteId)) {

                                    _tmpRemoteId = null;

                                } else {

                                    _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);

                                }

                                _tmpSelreDexEntity.remoteId = _tmpRemoteId;

                                // saveDate is read into a nullable Long, so a null column reaches
                                // the converter as null instead of 0.
                                final Long _tmp_9;

                                if (_cursor.isNull(_cursorIndexOfSaveDate)) {

                                    _tmp_9 = null;

                                } else {

                                    _tmp_9 = _cursor.getLong(_cursorIndexOfSaveDate);

                                }

                                _tmpSelreDexEntity.saveDate = __dateConverter.toDate(_tmp_9);

                                final String _tmpTitle;

                                if (_cursor.isNull(_cursorIndexOfTitle)) {

                                    _tmpTitle = null;

                                } else {

                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                                }

                                _tmpSelreDexEntity.setTitle(_tmpTitle);

                                final String _tmpCategoryId;

                                if (_cursor.isNull(_cursorIndexOfCategoryId)) {

                                    _tmpCategoryId = null;

                                } else {

                                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);

                                }

                                _tmpSelreDexEntity.setCategoryId(_tmpCategoryId);

                                final String _tmpMusicUrl;

                                if (_cursor.isNull(_cursorIndexOfMusicUrl)) {

                                    _tmpMusicUrl = null;

                                } else {

                                    _tmpMusicUrl = _cursor.getString(_cursorIndexOfMusicUrl);

                                }

                                _tmpSelreDexEntity.musicUrl = _tmpMusicUrl;

                                final String _tmpAppVersion;

                                if (_cursor.isNull(_cursorIndexOfAppVersion)) {

                                    _tmpAppVersion = null;

                                } else {

                                    _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);

                                }

                                _tmpSelreDexEntity.appVersion = _tmpAppVersion;

                                final Integer _tmpPractise;

                                if (_cursor.isNull(_cursorIndexOfPractise)) {

                                    _tmpPractise = null;

                                } else {

                                    _tmpPractise = _cursor.getInt(_cursorIndexOfPractise);

                                }

                                // practise uses the same three-state rule as framed: null stays
                                // null, 0 becomes false, other numbers become true.
                                final Boolean _tmpPractise_1;

                                if (_tmpPractise == null) {

                                    _tmpPractise_1 = null;

                                } else {

                                    _tmpPractise_1 = _tmpPractise != 0;

                                }

                                _tmpSelreDexEntity.practise = _tmpPractise_1;

                                final Integer _tmpThemeSelected;

                                if (_cursor.isNull(_cursorIndexOfThemeSelected)) {

                                    _tmpThemeSelected = null;

                                } else {

                                    _tmpThemeSelected = _cursor.getInt(_cursorIndexOfThemeSelected);

                                }

                                // themeSelected follows the same three-state rule.
                                final Boolean _tmpThemeSelected_1;

                                if (_tmpThemeSelected == null) {

                                    _tmpThemeSelected_1 = null;

                                } else {

                                    _tmpThemeSelected_1 = _tmpThemeSelected != 0;

                                }

                                _tmpSelreDexEntity.themeSelected = _tmpThemeSelected_1;

                                final String _tmpLink;

                                if (_cursor.isNull(_cursorIndexOfLink)) {

                                    _tmpLink = null;

                                } else {

                                    _tmpLink = _cursor.getString(_cursorIndexOfLink);

                                }

                                _tmpSelreDexEntity.link = _tmpLink;

                                final String _tmp_10;

                                if (_cursor.isNull(_cursorIndexOfTags)) {

                                    _tmp_10 = null;

                                } else {

                                    _tmp_10 = _cursor.getString(_cursorIndexOfTags);

                                }

                                // The stored tags text, or null, is turned into the list form by
                                // the string list converter.
                                _tmpSelreDexEntity.tags = __stringListConverter.splitSemicolons(_tmp_10);

                                final String _tmpEmoji;

                                if (_cursor.isNull(_cursorIndexOfEmoji)) {

                                    _tmpEmoji = null;

                                } else {

                                    _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);

                                }

                                _tmpSelreDexEntity.emoji = _tmpEmoji;

                                // Unlike the Boolean columns above, includeProductsInExport is
                                // read into a primitive boolean without a null check; any nonzero
                                // value gives true.
                                final boolean _tmpIncludeProductsInExport;

                                final int _tmp_11;

                                _tmp_11 = _cursor.getInt(_cursorIndexOfIncludeProductsInExport);

                                _tmpIncludeProductsInExport = _tmp_11 != 0;

                                _tmpSelreDexEntity.includeProductsInExport = _tmpIncludeProductsInExport;

                                // Style and theme are assigned last, from the objects built before
                                // the entity was created.
                                _tmpSelreDexEntity.setStyle(_tmpStyle);

                                _tmpSelreDexEntity.theme = _tmpTheme;

                            } else {

                                _tmpSelreDexEntity = null;

                            }

                            // The lists are fetched again by the row's id; the fallback to a new
                            // empty list keeps cards non-null even if that id were absent from the
                            // map.
                            ArrayList<LocalCardWithRelations> _tmpCardsCollection_1 = _collectionCards.get(_cursor.getLong(_cursorIndexOfId));

                            if (_tmpCardsCollection_1 == null) {

                                _tmpCardsCollection_1 = new ArrayList<LocalCardWithRelations>();

                            }

                            // Same fallback for media, so the wrapper never receives a null media
                            // list.
                            ArrayList<LocalMediaEntityWithRelations> _tmpMediaEntitiesCollection_1 = _collectionMediaEntities.get(_cursor.getLong(_cursorIndexOfId));

                            if (_tmpMediaEntitiesCollection_1 == null) {

                                _tmpMediaEntitiesCollection_1 = new ArrayList<LocalMediaEntityWithRelations>();

                            }

                            // The wrapper is built whenever a row exists, even if every draft
                            // column was null and selreDex is null.
                            _result = new SelreDexWithRelations();

                            _result.selreDex = _tmpSelreDexEntity;

                            // The lists passed on are the same objects the helper calls filled,
                            // not copies.
                            _result.setCards(_tmpCardsCollection_1);

                            _result.setMediaEntities(_tmpMediaEntitiesCollection_1);

                        } else {

                            _result = null;

                        }

                        // Marked successful only after the result is built; an exception thrown
                        // earlier skips this, so endTransaction rolls back instead of committing.
                        __db.setTransactionSuccessful();

                        return _result;

                    } finally {

                        // The cursor is closed and the statement released whether mapping
                        // succeeded or threw.
                        _cursor.close();

                        _statement.release();

                    }

                } finally {

                    // Ends the transaction in the outer finally, after the cursor is closed, on
                    // both success and failure.
                    __db.endTransaction();

                }

            }

        }, $completion);

    }

    /**
     * Reads one library product by id, blocking on the calling thread, and returns null when no
     * row matches.
     */
    @Override

    public LibraryProductV2 getLibraryProductById(String id) {

        final String _sql = "SELECT * FROM LibraryProductV2 WHERE id = ?";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;

        // The id is bound as text to the single placeholder at position 1.
        _statement.bindString(_argIndex, id);

        // Rejects the call while a suspending transaction is in progress, because this read blocks
        // the current thread.
        __db.assertNotSuspendingTransaction();

        // No transaction is opened here, since a single query over one table needs no consistency
        // across several reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);

        try {

            // Indices for the product columns and for the media_-prefixed columns of the embedded
            // media are computed once, before the row is read.
            final int _cursorIndexOfId = m.k(_cursor, "id");

            final int _cursorIndexOfName = m.k(_cursor, "name");

            final int _cursorIndexOfUrl = m.k(_cursor, "url");

            final int _cursorIndexOfLinkText = m.k(_cursor, "linkText");

            final int _cursorIndexOfIncludeInShop = m.k(_cursor, "includeInShop");

            final int _cursorIndexOfIsForeignProduct = m.k(_cursor, "isForeignProduct");

            final int _cursorIndexOfArchived = m.k(_cursor, "archived");

            final int _cursorIndexOfMediaId = m.k(_cursor, "media_id");

            final int _cursorIndexOfMediaCardId = m.k(_cursor, "media_cardId");

            final int _cursorIndexOfMediaGuideId = m.k(_cursor, "media_guideId");

            final int _cursorIndexOfMediaType = m.k(_cursor, "media_type");

            final int _cursorIndexOfMediaRemoteExportedAssetUrl = m.k(_cursor, "media_remoteExportedAssetUrl");

            final int _cursorIndexOfMediaRemoteOriginalAssetUrl = m.k(_cursor, "media_remoteOriginalAssetUrl");

            final int _cursorIndexOfMediaHasAudio = m.k(_cursor, "media_hasAudio");

            final int _cursorIndexOfMediaPageType = m.k(_cursor, "media_pageType");

            final int _cursorIndexOfMediaKey = m.k(_cursor, "media__key");

            final LibraryProductV2 _result;

            // Only the first matching row is mapped; any further rows are ignored.
            if (_cursor.moveToFirst()) {

                final String _tmpId;

                if (_cursor.isNull(_cursorIndexOfId)) {

                    _tmpId = null;

                } else {

                    _tmpId = _cursor.getString(_cursorIndexOfId);

                }

                final String _tmpName;

                if (_cursor.isNull(_cursorIndexOfName)) {

                    _tmpName = null;

                } else {

                    _tmpName = _cursor.getString(_cursorIndexOfName);

                }

                final String _tmpUrl;

                if (_cursor.isNull(_cursorIndexOfUrl)) {

                    _tmpUrl = null;

                } else {

                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);

                }

                final String _tmpLinkText;

                if (_cursor.isNull(_cursorIndexOfLinkText)) {

                    _tmpLinkText = null;

                } else {

                    _tmpLinkText = _cursor.getString(_cursorIndexOfLinkText);

                }

                // The three flags are read into primitives without null checks; any nonzero stored
                // value becomes true.
                final boolean _tmpIncludeInShop;

                final int _tmp;

                _tmp = _cursor.getInt(_cursorIndexOfIncludeInShop);

                _tmpIncludeInShop = _tmp != 0;

                final boolean _tmpIsForeignProduct;

                final int _tmp_1;

                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForeignProduct);

                _tmpIsForeignProduct = _tmp_1 != 0;

                final boolean _tmpArchived;

                final int _tmp_2;

                _tmp_2 = _cursor.getInt(_cursorIndexOfArchived);

                _tmpArchived = _tmp_2 != 0;

                final MediaEntity _tmpMedia;

                // The embedded media stays null only when all of its columns are null.
                if (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfMediaCardId)

                        && _cursor.isNull(_cursorIndexOfMediaGuideId)

                        && _cursor.isNull(_cursorIndexOfMediaType)

                        && _cursor.isNull(_cursorIndexOfMediaRemoteExportedAssetUrl)

                        && _cursor.isNull(_cursorIndexOfMediaRemoteOriginalAssetUrl)

                        && _cursor.isNull(_cursorIndexOfMediaHasAudio)

                        && _cursor.isNull(_cursorIndexOfMediaPageType)

                        && _cursor.isNull(_cursorIndexOfMediaKey)) {

                    _tmpMedia = null;

                } else {

                    // Created when at least one media_ column is non-null; each field is then
                    // filled from its column, and null columns stay null.
                    _tmpMedia = new MediaEntity();

                    final String _tmpId_1;

                    if (_cursor.isNull(_cursorIndexOfMediaId)) {

                        _tmpId_1 = null;

                    } else {

                        _tmpId_1 = _cursor.getString(_cursorIndexOfMediaId);

                    }

                    _tmpMedia.setId(_tmpId_1);

                    final String _tmpCardId;

                    if (_cursor.isNull(_cursorIndexOfMediaCardId)) {

                        _tmpCardId = null;

                    } else {

                        _tmpCardId = _cursor.getString(_cursorIndexOfMediaCardId);

                    }

                    _tmpMedia.cardId = _tmpCardId;

                    final String _tmpGuideId;

                    if (_cursor.isNull(_cursorIndexOfMediaGuideId)) {

                        _tmpGuideId = null;

                    } else {

                        _tmpGuideId = _cursor.getString(_cursorIndexOfMediaGuideId);

                    }

                    _tmpMedia.guideId = _tmpGuideId;

                    final String _tmp_3;

                    if (_cursor.isNull(_cursorIndexOfMediaType)) {

                        _tmp_3 = null;

                    } else {

                        _tmp_3 = _cursor.getString(_cursorIndexOfMediaType);

                    }

                    // The media_type text goes through the hash algorithm converter to become
                    // MediaEntity.type.
                    _tmpMedia.type = __hashAlgorithmConverter.toHashAlgorithm(_tmp_3);

                    final String _tmpRemoteExportedAssetUrl;

                    if (_cursor.isNull(_cursorIndexOfMediaRemoteExportedAssetUrl)) {

                        _tmpRemoteExportedAssetUrl = null;

                    } else {

                        _tmpRemoteExportedAssetUrl = _cursor.getString(_cursorIndexOfMediaRemoteExportedAssetUrl);

                    }

                    _tmpMedia.remoteExportedAssetUrl = _tmpRemoteExportedAssetUrl;

                    final String _tmpRemoteOriginalAssetUrl;

                    if (_cursor.isNull(_cursorIndexOfMediaRemoteOriginalAssetUrl)) {

                        _tmpRemoteOriginalAssetUrl = null;

                    } else {

                        _tmpRemoteOriginalAssetUrl = _cursor.getString(_cursorIndexOfMediaRemoteOriginalAssetUrl);

                    }

                    _tmpMedia.remoteOriginalAssetUrl = _tmpRemoteOriginalAssetUrl;

                    // hasAudio is read without a null check, so an embedded media whose
                    // media_hasAudio is null still gets a primitive flag.
                    final boolean _tmpHasAudio;

                    final int _tmp_4;

                    _tmp_4 = _cursor.getInt(_cursorIndexOfMediaHasAudio);

                    _tmpHasAudio = _tmp_4 != 0;

                    _tmpMedia.hasAudio = _tmpHasAudio;

                    final String _tmp_5;

                    if (_cursor.isNull(_cursorIndexOfMediaPageType)) {

                        _tmp_5 = null;

                    } else {

                        _tmp_5 = _cursor.getString(_cursorIndexOfMediaPageType);

                    }

                    // The pageType text is mapped through the item kind converter, which also
                    // receives null for a null column.
                    _tmpMedia.pageType = __itemKindConverter.toItemKind(_tmp_5);

                    final String _tmpKey;

                    if (_cursor.isNull(_cursorIndexOfMediaKey)) {

                        _tmpKey = null;

                    } else {

                        _tmpKey = _cursor.getString(_cursorIndexOfMediaKey);

                    }

                    _tmpMedia.key = _tmpKey;

                }

                // The constructor takes the media after the four text fields and before the three
                // flags.
                _result = new LibraryProductV2(_tmpId, _tmpName, _tmpUrl, _tmpLinkText, _tmpMedia, _tmpIncludeInShop, _tmpIsForeignProduct, _tmpArchived);

            } else {

                _result = null;

            }

            return _result;

        } finally {

            // Cursor and statement are freed in finally, so an exception during mapping still
            // releases them.
            _cursor.close();

            _statement.release();

        }

    }

    /**
     * Returns LiveData of the products with the given foreign flag whose ids start with neither
     * excluded prefix; the list is queried again each time the LibraryProductV2 table is
     * invalidated while the LiveData is observed.
     */
    @Override

    public LiveData<List<LibraryProductV2>> getLibraryProductsLiveData(final String excludeId1,

                                                                       final String excludeId2, final boolean isForeignProduct) {

        // Each exclusion is a prefix match: with excludeId1 = "abc" the pattern is "abc%", which
        // drops ids "abc" and "abc-2" but keeps "xabc"; SQLite's LIKE also ignores ASCII case and
        // treats % and _ inside the argument as wildcards.
        final String _sql = "SELECT * FROM LibraryProductV2 WHERE id NOT LIKE ? || '%' AND id NOT LIKE ? || '%' AND isForeignProduct = ?";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);

        int _argIndex = 1;

        // A null exclusion is bound as SQL NULL; NULL || '%' is NULL, so NOT LIKE yields NULL for
        // every row and the query returns an empty list.
        if (excludeId1 == null) {

            _statement.bindNull(_argIndex);

        } else {

            _statement.bindString(_argIndex, excludeId1);

        }

        // Each placeholder's index is set explicitly, so reordering the SQL conditions means
        // renumbering these bindings.
        _argIndex = 2;

        if (excludeId2 == null) {

            _statement.bindNull(_argIndex);

        } else {

            _statement.bindString(_argIndex, excludeId2);

        }

        _argIndex = 3;

        // The boolean is bound as 1 or 0 and compared with = against the stored flag column.
        final int _tmp = isForeignProduct ? 1 : 0;

        _statement.bindLong(_argIndex, _tmp);

        // The statement is bound once, before the LiveData exists, and every re-run of the
        // callable reuses it, so this LiveData's filter arguments never change.
        return __db.mInvalidationTracker.createLiveData(new String[]{"LibraryProductV2"}, true, new Callable<List<LibraryProductV2>>() {

            @Override

            public List<LibraryProductV2> call() throws Exception {

                // Each run of the callable opens its own transaction around the read and commits
                // it after the list is built.
                __db.beginTransaction();

                try {

                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);

                    try {

                        // Indices are computed again on every run, since each run opens a new
                        // cursor.
                        final int _cursorIndexOfId = m.k(_cursor, "id");

                        final int _cursorIndexOfName = m.k(_cursor, "name");

                        final int _cursorIndexOfUrl = m.k(_cursor, "url");

                        final int _cursorIndexOfLinkText = m.k(_cursor, "linkText");

                        final int _cursorIndexOfIncludeInShop = m.k(_cursor, "includeInShop");

                        final int _cursorIndexOfIsForeignProduct = m.k(_cursor, "isForeignProduct");

                        final int _cursorIndexOfArchived = m.k(_cursor, "archived");

                        final int _cursorIndexOfMediaId = m.k(_cursor, "media_id");

                        final int _cursorIndexOfMediaCardId = m.k(_cursor, "media_cardId");

                        final int _cursorIndexOfMediaGuideId = m.k(_cursor, "media_guideId");

                        final int _cursorIndexOfMediaType = m.k(_cursor, "media_type");

                        final int _cursorIndexOfMediaRemoteExportedAssetUrl = m.k(_cursor, "media_remoteExportedAssetUrl");

                        final int _cursorIndexOfMediaRemoteOriginalAssetUrl = m.k(_cursor, "media_remoteOriginalAssetUrl");

                        final int _cursorIndexOfMediaHasAudio = m.k(_cursor, "media_hasAudio");

                        final int _cursorIndexOfMediaPageType = m.k(_cursor, "media_pageType");

                        final int _cursorIndexOfMediaKey = m.k(_cursor, "media__key");

                        // The list is sized from the row count up front; an empty result yields an
                        // empty list, not null.
                        final List<LibraryProductV2> _result = new ArrayList<LibraryProductV2>(_cursor.getCount());

                        // Every row becomes one product, kept in cursor order; no row is skipped.
                        while (_cursor.moveToNext()) {

                            final LibraryProductV2 _item;

                            final String _tmpId;

                            if (_cursor.isNull(_cursorIndexOfId)) {

                                _tmpId = null;

                            } else {

                                _tmpId = _cursor.getString(_cursorIndexOfId);

                            }

                            final String _tmpName;

                            if (_cursor.isNull(_cursorIndexOfName)) {

                                _tmpName = null;

                            } else {

                                _tmpName = _cursor.getString(_cursorIndexOfName);

                            }

                            final String _tmpUrl;

                            if (_cursor.isNull(_cursorIndexOfUrl)) {

                                _tmpUrl = null;

                            } else {

                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);

                            }

                            final String _tmpLinkText;

                            if (_cursor.isNull(_cursorIndexOfLinkText)) {

                                _tmpLinkText = null;

                            } else {

                                _tmpLinkText = _cursor.getString(_cursorIndexOfLinkText);

                            }

                            final boolean _tmpIncludeInShop;

                            final int _tmp_1;

                            _tmp_1 = _cursor.getInt(_cursorIndexOfIncludeInShop);

                            _tmpIncludeInShop = _tmp_1 != 0;

                            final boolean _tmpIsForeignProduct;

                            final int _tmp_2;

                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsForeignProduct);

                            _tmpIsForeignProduct = _tmp_2 != 0;

                            final boolean _tmpArchived;

                            final int _tmp_3;

                            _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);

                            _tmpArchived = _tmp_3 != 0;

                            final MediaEntity _tmpMedia;

                            // The same all-null test as in the single-product reader decides
                            // whether this row gets a MediaEntity.
                            if (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfMediaCardId)

                                        && _cursor.isNull(_cursorIndexOfMediaGuideId)

                                        && _cursor.isNull(_cursorIndexOfMediaType)

                                        && _cursor.isNull(_cursorIndexOfMediaRemoteExportedAssetUrl)

                                        && _cursor.isNull(_cursorIndexOfMediaRemoteOriginalAssetUrl)

                                        && _cursor.isNull(_cursorIndexOfMediaHasAudio)

                                        && _cursor.isNull(_cursorIndexOfMediaPageType)

                                        && _cursor.isNull(_cursorIndexOfMediaKey)) {

                                _tmpMedia = null;

                            } else {

                                _tmpMedia = new MediaEntity();

                                final String _tmpId_1;

                                if (_cursor.isNull(_cursorIndexOfMediaId)) {

                                    _tmpId_1 = null;

                                } else {

                                    _tmpId_1 = _cursor.getString(_cursorIndexOfMediaId);

                                }

                                _tmpMedia.setId(_tmpId_1);

                                final String _tmpCardId;

                                if (_cursor.isNull(_cursorIndexOfMediaCardId)) {

                                    _tmpCardId = null;

                                } else {

                                    _tmpCardId = _cursor.getString(_cursorIndexOfMediaCardId);

                                }

                                _tmpMedia.cardId = _tmpCardId;

                                final String _tmpGuideId;

                                if (_cursor.isNull(_cursorIndexOfMediaGuideId)) {

                                    _tmpGuideId = null;

                                } else {

                                    _tmpGuideId = _cursor.getString(_cursorIndexOfMediaGuideId);

                                }

                                _tmpMedia.guideId = _tmpGuideId;

                                final String _tmp_4;

                                if (_cursor.isNull(_cursorIndexOfMediaType)) {

                                    _tmp_4 = null;

                                } else {

                                    _tmp_4 = _cursor.getString(_cursorIndexOfMediaType);

                                }

                                // The same converters as in the single-product reader map the type
                                // and, below, the pageType, so all three product readers produce
                                // matching values.
                                _tmpMedia.type = __hashAlgorithmConverter.toHashAlgorithm(_tmp_4);

                                final String _tmpRemoteExportedAssetUrl;

                                if (_cursor.isNull(_cursorIndexOfMediaRemoteExportedAssetUrl)) {

                                    _tmpRemoteExportedAssetUrl = null;

                                } else {

                                    _tmpRemoteExportedAssetUrl = _cursor.getString(_cursorIndexOfMediaRemoteExportedAssetUrl);

                                }

                                _tmpMedia.remoteExportedAssetUrl = _tmpRemoteExportedAssetUrl;

                                final String _tmpRemoteOriginalAssetUrl;

                                if (_cursor.isNull(_cursorIndexOfMediaRemoteOriginalAssetUrl)) {

                                    _tmpRemoteOriginalAssetUrl = null;

                                } else {

                                    _tmpRemoteOriginalAssetUrl = _cursor.getString(_cursorIndexOfMediaRemoteOriginalAssetUrl);

                                }

                                _tmpMedia.remoteOriginalAssetUrl = _tmpRemoteOriginalAssetUrl;

                                final boolean _tmpHasAudio;

                                final int _tmp_5;

                                _tmp_5 = _cursor.getInt(_cursorIndexOfMediaHasAudio);

                                _tmpHasAudio = _tmp_5 != 0;

                                _tmpMedia.hasAudio = _tmpHasAudio;

                                final String _tmp_6;

                                if (_cursor.isNull(_cursorIndexOfMediaPageType)) {

                                    _tmp_6 = null;

                                } else {

                                    _tmp_6 = _cursor.getString(_cursorIndexOfMediaPageType);

                                }

                                _tmpMedia.pageType = __itemKindConverter.toItemKind(_tmp_6);

                                final String _tmpKey;

                                if (_cursor.isNull(_cursorIndexOfMediaKey)) {

                                    _tmpKey = null;

                                } else {

                                    _tmpKey = _cursor.getString(_cursorIndexOfMediaKey);

                                }

                                _tmpMedia.key = _tmpKey;

                            }

                            // The constructor takes the media after the four text fields and
                            // before the includeInShop, isForeignProduct and archived flags.
                            _item = new LibraryProductV2(_tmpId, _tmpName, _tmpUrl, _tmpLinkText, _tmpMedia, _tmpIncludeInShop, _tmpIsForeignProduct, _tmpArchived);

                            _result.add(_item);

                        }

                        // The commit comes only after every row is mapped, so a failure partway
                        // through gives no list from this run.
                        __db.setTransactionSuccessful();

                        return _result;

                    } finally {

                        // Only the cursor is closed here; the statement has to outlive this run
                        // because later invalidations run the callable again with it.
                        _cursor.close();

                    }

                } finally {

                    __db.endTransaction();

                }

            }

            // Releases the statement only when the garbage collector finalizes this callable, so
            // it stays bound for every re-run until then.
            @Override

            public void finalize() {

                _statement.release();

            }

        });

    }

    /**
     * Works like getLibraryProductsLiveData with an extra filter on the archived flag; arguments
     * are bound in the order archived, excludeId1, excludeId2, foreign flag.
     */
    @Override

    public LiveData<List<LibraryProductV2>> getArchivedLibraryProductsLiveData(

            final boolean isArchived, final String excludeId1, final String excludeId2,

            final boolean isForeignProduct) {

        // Four placeholders; for example, isArchived true, excludeId1 "a", excludeId2 "b" and
        // isForeignProduct false select archived, non-foreign products whose ids start with
        // neither "a" nor "b".
        final String _sql = "SELECT * FROM LibraryProductV2 WHERE archived = ? AND id NOT LIKE ? || '%' AND id NOT LIKE ? || '%' AND isForeignProduct = ?";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);

        int _argIndex = 1;

        // archived is bound as 1 or 0, so a stored 2 would not match archived = 1 even though the
        // readers turn 2 into true.
        final int _tmp = isArchived ? 1 : 0;

        _statement.bindLong(_argIndex, _tmp);

        _argIndex = 2;

        // A null exclusion behaves as in the other LiveData reader: the NOT LIKE test becomes
        // NULL, and no row is returned.
        if (excludeId1 == null) {

            _statement.bindNull(_argIndex);

        } else {

            _statement.bindString(_argIndex, excludeId1);

        }

        _argIndex = 3;

        if (excludeId2 == null) {

            _statement.bindNull(_argIndex);

        } else {

            _statement.bindString(_argIndex, excludeId2);

        }

        _argIndex = 4;

        // The foreign flag uses the same 1/0 encoding and is compared with = against the stored
        // column.
        final int _tmp_1 = isForeignProduct ? 1 : 0;

        _statement.bindLong(_argIndex, _tmp_1);

        // Re-runs on LibraryProductV2 invalidation with the same bound statement, so changing the
        // archived filter requires calling this method again for a new LiveData.
        return __db.mInvalidationTracker.createLiveData(new String[]{"LibraryProductV2"}, true, new Callable<List<LibraryProductV2>>() {

            @Override

            public List<LibraryProductV2> call() throws Exception {

                // Each re-run wraps its read in its own transaction.
                __db.beginTransaction();

                try {

                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);

                    try {

                        final int _cursorIndexOfId = m.k(_cursor, "id");

                        final int _cursorIndexOfName = m.k(_cursor, "name");

                        final int _cursorIndexOfUrl = m.k(_cursor, "url");

                        final int _cursorIndexOfLinkText = m.k(_cursor, "linkText");

                        final int _cursorIndexOfIncludeInShop = m.k(_cursor, "includeInShop");

                        final int _cursorIndexOfIsForeignProduct = m.k(_cursor, "isForeignProduct");

                        final int _cursorIndexOfArchived = m.k(_cursor, "archived");

                        final int _cursorIndexOfMediaId = m.k(_cursor, "media_id");

                        final int _cursorIndexOfMediaCardId = m.k(_cursor, "media_cardId");

                        final int _cursorIndexOfMediaGuideId = m.k(_cursor, "media_guideId");

                        final int _cursorIndexOfMediaType = m.k(_cursor, "media_type");

                        final int _cursorIndexOfMediaRemoteExportedAssetUrl = m.k(_cursor, "media_remoteExportedAssetUrl");

                        final int _cursorIndexOfMediaRemoteOriginalAssetUrl = m.k(_cursor, "media_remoteOriginalAssetUrl");

                        final int _cursorIndexOfMediaHasAudio = m.k(_cursor, "media_hasAudio");

                        final int _cursorIndexOfMediaPageType = m.k(_cursor, "media_pageType");

                        final int _cursorIndexOfMediaKey = m.k(_cursor, "media__key");

                        // An empty result gives an empty list; this callable either returns a list
                        // or throws, never null.
                        final List<LibraryProductV2> _result = new ArrayList<LibraryProductV2>(_cursor.getCount());

                        while (_cursor.moveToNext()) {

                            final LibraryProductV2 _item;

                            final String _tmpId;

                            if (_cursor.isNull(_cursorIndexOfId)) {

                                _tmpId = null;

                            } else {

                                _tmpId = _cursor.getString(_cursorIndexOfId);

                            }

                            final String _tmpName;

                            if (_cursor.isNull(_cursorIndexOfName)) {

                                _tmpName = null;

                            } else {

                                _tmpName = _cursor.getString(_cursorIndexOfName);

                            }

                            final String _tmpUrl;

                            if (_cursor.isNull(_cursorIndexOfUrl)) {

                                _tmpUrl = null;

                            } else {

                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);

                            }

                            final String _tmpLinkText;

                            if (_cursor.isNull(_cursorIndexOfLinkText)) {

                                _tmpLinkText = null;

                            } else {

                                _tmpLinkText = _cursor.getString(_cursorIndexOfLinkText);

                            }

                            final boolean _tmpIncludeInShop;

                            final int _tmp_2;

                            _tmp_2 = _cursor.getInt(_cursorIndexOfIncludeInShop);

                            _tmpIncludeInShop = _tmp_2 != 0;

                            final boolean _tmpIsForeignProduct;

                            final int _tmp_3;

                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsForeignProduct);

                            _tmpIsForeignProduct = _tmp_3 != 0;

                            final boolean _tmpArchived;

                            final int _tmp_4;

                            _tmp_4 = _cursor.getInt(_cursorIndexOfArchived);

                            _tmpArchived = _tmp_4 != 0;

                            final MediaEntity _tmpMedia;

                            // The same media test as in the other product readers: one non-null
                            // media_ column is enough to build a MediaEntity.
                            if (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfMediaCardId)

                                        && _cursor.isNull(_cursorIndexOfMediaGuideId)

                                        && _cursor.isNull(_cursorIndexOfMediaType)

                                        && _cursor.isNull(_cursorIndexOfMediaRemoteExportedAssetUrl)

                                        && _cursor.isNull(_cursorIndexOfMediaRemoteOriginalAssetUrl)

                                        && _cursor.isNull(_cursorIndexOfMediaHasAudio)

                                        && _cursor.isNull(_cursorIndexOfMediaPageType)

                                        && _cursor.isNull(_cursorIndexOfMediaKey)) {

                                _tmpMedia = null;

                            } else {

                                _tmpMedia = new MediaEntity();

                                final String _tmpId_1;

                                if (_cursor.isNull(_cursorIndexOfMediaId)) {

                                    _tmpId_1 = null;

                                } else {

                                    _tmpId_1 = _cursor.getString(_cursorIndexOfMediaId);

                                }

                                _tmpMedia.setId(_tmpId_1);

                                final String _tmpCardId;

                                if (_cursor.isNull(_cursorIndexOfMediaCardId)) {

                                    _tmpCardId = null;

                                } else {

                                    _tmpCardId = _cursor.getString(_cursorIndexOfMediaCardId);

                                }

                                _tmpMedia.cardId = _tmpCardId;

                                final String _tmpGuideId;

                                if (_cursor.isNull(_cursorIndexOfMediaGuideId)) {

                                    _tmpGuideId = null;

                                } else {

                                    _tmpGuideId = _cursor.getString(_cursorIndexOfMediaGuideId);

                                }

                                _tmpMedia.guideId = _tmpGuideId;

                                final String _tmp_5;

                                if (_cursor.isNull(_cursorIndexOfMediaType)) {

                                    _tmp_5 = null;

                                } else {

                                    _tmp_5 = _cursor.getString(_cursorIndexOfMediaType);

                                }

                                // The media_type text is converted exactly as in the other product
                                // readers.
                                _tmpMedia.type = __hashAlgorithmConverter.toHashAlgorithm(_tmp_5);

                                final String _tmpRemoteExportedAssetUrl;

                                if (_cursor.isNull(_cursorIndexOfMediaRemoteExportedAssetUrl)) {

                                    _tmpRemoteExportedAssetUrl = null;

                                } else {

                                    _tmpRemoteExportedAssetUrl = _cursor.getString(_cursorIndexOfMediaRemoteExportedAssetUrl);

                                }

                                _tmpMedia.remoteExportedAssetUrl = _tmpRemoteExportedAssetUrl;

                                final String _tmpRemoteOriginalAssetUrl;

                                if (_cursor.isNull(_cursorIndexOfMediaRemoteOriginalAssetUrl)) {

                                    _tmpRemoteOriginalAssetUrl = null;

                                } else {

                                    _tmpRemoteOriginalAssetUrl = _cursor.getString(_cursorIndexOfMediaRemoteOriginalAssetUrl);

                                }

                                _tmpMedia.remoteOriginalAssetUrl = _tmpRemoteOriginalAssetUrl;

                                final boolean _tmpHasAudio;

                                final int _tmp_6;

                                _tmp_6 = _cursor.getInt(_cursorIndexOfMediaHasAudio);

                                _tmpHasAudio = _tmp_6 != 0;

                                _tmpMedia.hasAudio = _tmpHasAudio;

                                final String _tmp_7;

                                if (_cursor.isNull(_cursorIndexOfMediaPageType)) {

                                    _tmp_7 = null;

                                } else {

                                    _tmp_7 = _cursor.getString(_cursorIndexOfMediaPageType);

                                }

                                _tmpMedia.pageType = __itemKindConverter.toItemKind(_tmp_7);

                                final String _tmpKey;

                                if (_cursor.isNull(_cursorIndexOfMediaKey)) {

                                    _tmpKey = null;

                                } else {

                                    _tmpKey = _cursor.getString(_cursorIndexOfMediaKey);

                                }

                                _tmpMedia.key = _tmpKey;

                            }

                            // Each product is appended in cursor order; the SQL has no ORDER BY,
                            // so the order is whatever SQLite returns.
                            _item = new LibraryProductV2(_tmpId, _tmpName, _tmpUrl, _tmpLinkText, _tmpMedia, _tmpIncludeInShop, _tmpIsForeignProduct, _tmpArchived);

                            _result.add(_item);

                        }

                        // Committed only after all rows are mapped; an exception skips this, and
                        // endTransaction rolls back.
                        __db.setTransactionSuccessful();

                        return _result;

                    } finally {

                        // The cursor is closed on each run, while the statement stays bound for
                        // later runs.
                        _cursor.close();

                    }

                } finally {

                    __db.endTransaction();

                }

            }

            // The statement is freed only when the garbage collector finalizes this callable, not
            // after each run.
            @Override

            public void finalize() {

                _statement.release();

            }

        });

    }

}
