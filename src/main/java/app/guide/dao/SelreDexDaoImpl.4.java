/*
 * Loads child rows for a set of parent ids and attaches them to the keyed container the caller
 * passes in, and wraps each write in a Callable handed to k3.w.g.b together with database. The
 * three loaders share one shape: return at once on an empty container, split more than 999 keys
 * into batches and recurse on each, otherwise run one SELECT with an IN list of the keys and
 * attach matching rows by key. Each write except saveDraft calls database.c() before its
 * statement, database.o() only after the statement returns, and database.g() in a finally block.
 * saveDraft instead hands its work to SelreDexDao.performSaveDraft through m.A.
 */
package app.guide.dao;

import android.database.Cursor;

import app.database.converters.CategoryConverter;
import app.database.converters.ModeTypeConverter;
import app.database.converters.SyncModeConverter;
import app.selredex.entity.SelreDexEntity;
import app.guide.local.entity.LocalCardEntity;
import app.selredex.entity.LocalPlaceEntity;
import app.selredex.entity.LocalProductV2InstanceEntity;
import app.selredex.entity.LocalStickerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k3.u.m;
import k3.w.j;
import k3.w.k;
import k3.w.q;
import k3.w.u;
import k3.w.x_2;

/*
 * Room DAO implementation for guide drafts: batched loaders for the places, product
 * instances and stickers related to cards or media, plus inserts and deletes that run
 * as database callables.
 */
public final class SelreDexDaoImpl extends SelreDexDao {
    /**
     * Every query and write in this class goes through this one database object, and each loader
     * passes it with its statement to k3.w.b0.b_2.b to get its Cursor.
     */
    public final q database;

    public final k<LocalCardEntity> cardInsertionAdapter;

    public final k<LocalStickerEntity> stickerInsertionAdapter;

    public final j<LocalCardEntity> cardDeletionAdapter;

    /**
     * This field and the next three are each used by exactly one write method, which takes a
     * statement with a(), binds index 1, runs it, and hands it back with c() inside finally after
     * database.g().
     */
    public final x_2 deleteSelreDexStatement;

    public final x_2 deleteByIdStatement;

    public final x_2 cacheState;

    public final x_2 deleteForeignProductsStatement;

    public final x_2 clearAllStatement;

    public final ModeTypeConverter modeTypeConverter = new ModeTypeConverter();

    public final SyncModeConverter syncModeConverter = new SyncModeConverter();

    public final CategoryConverter categoryConverter = new CategoryConverter();

    /**
     * Keys of _map are card ids, and each matching row of LocalPlaceEntity becomes the value
     * stored under its card id. Ids with no place row get no value from the query. For 10 keys the
     * method builds one query with 10 bound ids and reads every returned row.
     */
    public final void loadPlacesForCards(final k3.f.e<LocalPlaceEntity> _map) {
        // An empty map needs no query, so the method returns before building any SQL or opening a
        // cursor.
        if (_map.i()) {
            return;
        }
        // Above 999 keys the work is split, for example 2500 keys run as batches of 999, 999 and
        // 502. Each batch recurses into this same method and falls into the single-query path
        // below because it holds at most 999 keys.
        if (_map.n() > 999) {
            // Query in batches that fit the bind-parameter limit, then copy the results back
            k3.f.e<LocalPlaceEntity> _tmpInnerMap = new k3.f.e<>(999);
            final int _limit = _map.n();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                // Batch entries carry only the key with a null value; the recursive call fills the
                // value, and the line after it brings the batch back into _map.
                _tmpInnerMap.k(_map.j(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch is processed at once and a fresh container starts the next one, so
                // no batch ever holds more than 999 keys.
                if (_tmpIndex == 999) {
                    loadPlacesForCards(_tmpInnerMap);
                    _map.l(_tmpInnerMap);
                    _tmpInnerMap = new k3.f.e<>(999);
                    _tmpIndex = 0;
                }
            }
            // This handles the last partial batch. With exactly 1998 keys both batches fill inside
            // the loop, _tmpIndex ends at 0, and no empty call is made.
            if (_tmpIndex > 0) {
                loadPlacesForCards(_tmpInnerMap);
                _map.l(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // localCardId is selected both as the lookup key and as a field of the entity, so one
        // column serves both roles.
        _stringBuilder.append("SELECT `id`,`remoteId`,`localCardId`,`googlePlaceId`,`name`,`latitude`,`longitude` FROM `LocalPlaceEntity` WHERE `localCardId` IN (");
        final int _inputSize = _map.n();
        // The count passed here is _inputSize, the same number of ids bound in the loop below, so
        // the SQL text and the arguments stay in step.
        k3.w.b0.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final u _stmt = u.F(_sql, _argCount);
        // Bind indices start at 1, so n ids fill positions 1 through n in the order _map.j returns
        // them.
        int _argIndex = 1;
        for (int i = 0; i < _map.n(); i++) {
            final long _item = _map.j(i);
            _stmt.c0(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = k3.w.b0.b_2.b(database, _stmt, false, null);
        // The cursor is closed in finally, which also covers the early return when the key column
        // lookup fails.
        try {
            final int _itemKeyIndex = m.j(_cursor, "localCardId");
            // When the key column lookup gives -1 the method returns without storing any value in
            // _map.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = m.k(_cursor, "id");
            final int _cursorIndexOfRemoteId = m.k(_cursor, "remoteId");
            final int _cursorIndexOfLocalCardId = m.k(_cursor, "localCardId");
            final int _cursorIndexOfGooglePlaceId = m.k(_cursor, "googlePlaceId");
            final int _cursorIndexOfName = m.k(_cursor, "name");
            final int _cursorIndexOfLatitude = m.k(_cursor, "latitude");
            final int _cursorIndexOfLongitude = m.k(_cursor, "longitude");
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows whose card id is not a key of _map are skipped, so only requested cards
                // receive values.
                if (_map.e(_tmpKey)) {
                    final LocalPlaceEntity _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpRemoteId;
                    // Each nullable text or number column becomes null when the cursor reports
                    // NULL; id and localCardId are read directly as long.
                    if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                        _tmpRemoteId = null;
                    } else {
                        _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
                    }
                    final long _tmpLocalCardId;
                    _tmpLocalCardId = _cursor.getLong(_cursorIndexOfLocalCardId);
                    final String _tmpGooglePlaceId;
                    if (_cursor.isNull(_cursorIndexOfGooglePlaceId)) {
                        _tmpGooglePlaceId = null;
                    } else {
                        _tmpGooglePlaceId = _cursor.getString(_cursorIndexOfGooglePlaceId);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final Double _tmpLatitude;
                    if (_cursor.isNull(_cursorIndexOfLatitude)) {
                        _tmpLatitude = null;
                    } else {
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    }
                    final Double _tmpLongitude;
                    if (_cursor.isNull(_cursorIndexOfLongitude)) {
                        _tmpLongitude = null;
                    } else {
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    }
                    _item_1 = new LocalPlaceEntity(_tmpId, _tmpRemoteId, _tmpLocalCardId, _tmpGooglePlaceId, _tmpName, _tmpLatitude, _tmpLongitude);
                    // The entity is stored under the row's card id; if a card has several place
                    // rows, each later row is written under that same key after the earlier one.
                    _map.k(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Values in _map are lists that the caller must already have placed under each card id, and
     * every matching LocalProductV2InstanceEntity row is appended to its card's list. The same
     * batching limit of 999 keys applies as in loadPlacesForCards.
     */
    public final void loadProductInstancesForCards(final k3.f.e<ArrayList<LocalProductV2InstanceEntity>> _map) {
        if (_map.i()) {
            return;
        }
        // Unlike loadPlacesForCards there is no copy-back step after each recursive call, because
        // the rows are added to the lists themselves.
        if (_map.n() > 999) {
            // Query in batches that fit the bind-parameter limit; the lists are shared with _map
            k3.f.e<ArrayList<LocalProductV2InstanceEntity>> _tmpInnerMap = new k3.f.e<>(999);
            final int _limit = _map.n();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                // Each batch entry pairs the key with the value _map.o gives at the same index, so
                // the recursive call writes into the caller's lists.
                _tmpInnerMap.k(_map.j(_mapIndex), _map.o(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadProductInstancesForCards(_tmpInnerMap);
                    _tmpInnerMap = new k3.f.e<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadProductInstancesForCards(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`localCardId`,`productId`,`description`,`quantity`,`units`,`rangeStart`,`rangeLength` FROM `LocalProductV2InstanceEntity` WHERE `localCardId` IN (");
        final int _inputSize = _map.n();
        k3.w.b0.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final u _stmt = u.F(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.n(); i++) {
            final long _item = _map.j(i);
            _stmt.c0(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = k3.w.b0.b_2.b(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = m.j(_cursor, "localCardId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = m.k(_cursor, "id");
            final int _cursorIndexOfLocalCardId = m.k(_cursor, "localCardId");
            final int _cursorIndexOfProductId = m.k(_cursor, "productId");
            final int _cursorIndexOfDescription = m.k(_cursor, "description");
            final int _cursorIndexOfQuantity = m.k(_cursor, "quantity");
            final int _cursorIndexOfUnits = m.k(_cursor, "units");
            final int _cursorIndexOfRangeStart = m.k(_cursor, "rangeStart");
            final int _cursorIndexOfRangeLength = m.k(_cursor, "rangeLength");
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // _map.g yields the list for the row's card id; a null result means no list was
                // supplied for that id, and the row is dropped.
                ArrayList<LocalProductV2InstanceEntity> _tmpRelation = _map.g(_tmpKey);
                if (_tmpRelation != null) {
                    final LocalProductV2InstanceEntity _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final long _tmpLocalCardId;
                    _tmpLocalCardId = _cursor.getLong(_cursorIndexOfLocalCardId);
                    final String _tmpProductId;
                    if (_cursor.isNull(_cursorIndexOfProductId)) {
                        _tmpProductId = null;
                    } else {
                        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpQuantity;
                    if (_cursor.isNull(_cursorIndexOfQuantity)) {
                        _tmpQuantity = null;
                    } else {
                        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
                    }
                    final String _tmpUnits;
                    if (_cursor.isNull(_cursorIndexOfUnits)) {
                        _tmpUnits = null;
                    } else {
                        _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
                    }
                    // rangeStart and rangeLength are boxed Integers so that a NULL column stays
                    // null instead of becoming 0.
                    final Integer _tmpRangeStart;
                    if (_cursor.isNull(_cursorIndexOfRangeStart)) {
                        _tmpRangeStart = null;
                    } else {
                        _tmpRangeStart = _cursor.getInt(_cursorIndexOfRangeStart);
                    }
                    final Integer _tmpRangeLength;
                    if (_cursor.isNull(_cursorIndexOfRangeLength)) {
                        _tmpRangeLength = null;
                    } else {
                        _tmpRangeLength = _cursor.getInt(_cursorIndexOfRangeLength);
                    }
                    _item_1 = new LocalProductV2InstanceEntity(_tmpId, _tmpLocalCardId, _tmpProductId, _tmpDescription, _tmpQuantity, _tmpUnits, _tmpRangeStart, _tmpRangeLength);
                    // Rows are appended without clearing the list first, so items already in a
                    // list are kept and the new rows follow them in cursor order.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same flow as loadProductInstancesForCards, but the keys are media ids matched against
     * localMediaId and the lists receive LocalStickerEntity rows.
     */
    public final void loadStickersForMedia(final k3.f.e<ArrayList<LocalStickerEntity>> _map) {
        if (_map.i()) {
            return;
        }
        if (_map.n() > 999) {
            // Query in batches that fit the bind-parameter limit; the lists are shared with _map
            k3.f.e<ArrayList<LocalStickerEntity>> _tmpInnerMap = new k3.f.e<>(999);
            final int _limit = _map.n();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.k(_map.j(_mapIndex), _map.o(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadStickersForMedia(_tmpInnerMap);
                    _tmpInnerMap = new k3.f.e<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadStickersForMedia(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`localMediaId`,`localFileUri`,`mediaFileExtension`,`centerX`,`centerY`,`originalWidth`,`originalHeight`,`viewportHeightRatio`,`fullscreen` FROM `LocalStickerEntity` WHERE `localMediaId` IN (");
        final int _inputSize = _map.n();
        k3.w.b0.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final u _stmt = u.F(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.n(); i++) {
            final long _item = _map.j(i);
            _stmt.c0(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = k3.w.b0.b_2.b(database, _stmt, false, null);
        try {
            // The key column here is localMediaId, so the -1 check and the lookups below are keyed
            // by media, not by card.
            final int _itemKeyIndex = m.j(_cursor, "localMediaId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = m.k(_cursor, "id");
            final int _cursorIndexOfLocalMediaId = m.k(_cursor, "localMediaId");
            final int _cursorIndexOfLocalFileUri = m.k(_cursor, "localFileUri");
            final int _cursorIndexOfMediaFileExtension = m.k(_cursor, "mediaFileExtension");
            final int _cursorIndexOfCenterX = m.k(_cursor, "centerX");
            final int _cursorIndexOfCenterY = m.k(_cursor, "centerY");
            final int _cursorIndexOfOriginalWidth = m.k(_cursor, "originalWidth");
            final int _cursorIndexOfOriginalHeight = m.k(_cursor, "originalHeight");
            final int _cursorIndexOfViewportHeightRatio = m.k(_cursor, "viewportHeightRatio");
            final int _cursorIndexOfFullscreen = m.k(_cursor, "fullscreen");
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                ArrayList<LocalStickerEntity> _tmpRelation = _map.g(_tmpKey);
                if (_tmpRelation != null) {
                    final LocalStickerEntity _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final long _tmpLocalMediaId;
                    _tmpLocalMediaId = _cursor.getLong(_cursorIndexOfLocalMediaId);
                    final String _tmpLocalFileUri;
                    if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
                        _tmpLocalFileUri = null;
                    } else {
                        _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
                    }
                    final String _tmpMediaFileExtension;
                    if (_cursor.isNull(_cursorIndexOfMediaFileExtension)) {
                        _tmpMediaFileExtension = null;
                    } else {
                        _tmpMediaFileExtension = _cursor.getString(_cursorIndexOfMediaFileExtension);
                    }
                    final Float _tmpCenterX;
                    if (_cursor.isNull(_cursorIndexOfCenterX)) {
                        _tmpCenterX = null;
                    } else {
                        _tmpCenterX = _cursor.getFloat(_cursorIndexOfCenterX);
                    }
                    final Float _tmpCenterY;
                    if (_cursor.isNull(_cursorIndexOfCenterY)) {
                        _tmpCenterY = null;
                    } else {
                        _tmpCenterY = _cursor.getFloat(_cursorIndexOfCenterY);
                    }
                    // originalWidth and originalHeight are read as plain ints with no NULL check,
                    // unlike the center coordinates and viewportHeightRatio.
                    final int _tmpOriginalWidth;
                    _tmpOriginalWidth = _cursor.getInt(_cursorIndexOfOriginalWidth);
                    final int _tmpOriginalHeight;
                    _tmpOriginalHeight = _cursor.getInt(_cursorIndexOfOriginalHeight);
                    final Float _tmpViewportHeightRatio;
                    if (_cursor.isNull(_cursorIndexOfViewportHeightRatio)) {
                        _tmpViewportHeightRatio = null;
                    } else {
                        _tmpViewportHeightRatio = _cursor.getFloat(_cursorIndexOfViewportHeightRatio);
                    }
                    final boolean _tmpFullscreen;
                    final int _tmp;
                    // fullscreen is stored as an integer: 0 gives false, and 1 or any other
                    // nonzero value gives true.
                    _tmp = _cursor.getInt(_cursorIndexOfFullscreen);
                    _tmpFullscreen = _tmp != 0;
                    _item_1 = new LocalStickerEntity(_tmpId, _tmpLocalMediaId, _tmpLocalFileUri, _tmpMediaFileExtension, _tmpCenterX, _tmpCenterY, _tmpOriginalWidth, _tmpOriginalHeight, _tmpViewportHeightRatio, _tmpFullscreen);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public Object insertCard(final LocalCardEntity card, final x.s.d<? super Long> continuation) {
        // The Callable is passed to k3.w.g.b together with database, true and the continuation;
        // its Long result is the value returned by cardInsertionAdapter.f for this card.
        return k3.w.g.b(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.c();
                try {
                    final long _result = cardInsertionAdapter.f(card);
                    // database.o() is reached only after f returns; if f throws, o is skipped
                    // while g still runs in finally.
                    database.o();
                    return _result;
                } finally {
                    database.g();
                }
            }
        }, continuation);
    }

    @Override
    public Object saveDraft(final SelreDexEntity draft, final boolean flag, final x.s.d<? super Long> continuation) {
        // Unlike the other writes here, this passes draft, flag and the continuation straight to
        // SelreDexDao.performSaveDraft.
        return m.A(database, new x.u.b.l() {
            @Override
            public Object invoke(Object _continuation) {
                // The Long comes from performSaveDraft, which receives this DAO, the draft, the
                // flag and the lambda's own continuation argument cast to x.s.d, while the outer
                // continuation goes to m.A.
                return SelreDexDao.performSaveDraft(SelreDexDaoImpl.this, draft, flag, (x.s.d) _continuation);
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long id, final x.s.d<? super x.o> continuation) {
        return k3.w.g.b(database, true, new Callable<x.o>() {
            @Override
            public x.o call() throws Exception {
                // Index 1 receives the id before database.c(), so the only work between c() and
                // o() is running the statement.
                final k3.y.a.f _stmt = deleteByIdStatement.a();
                _stmt.c0(1, id);
                database.c();
                try {
                    _stmt.N();
                    database.o();
                    return x.o.a;
                } finally {
                    database.g();
                    // The statement is handed back only after database.g(), and on the failure
                    // path too, because both calls sit in finally.
                    deleteByIdStatement.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteForeignProducts(final boolean value, final x.s.d<? super x.o> continuation) {
        return k3.w.g.b(database, true, new Callable<x.o>() {
            @Override
            public x.o call() throws Exception {
                final k3.y.a.f _stmt = deleteForeignProductsStatement.a();
                // The boolean is bound as an integer: true binds 1 and false binds 0.
                final int _tmp = value ? 1 : 0;
                _stmt.c0(1, _tmp);
                database.c();
                try {
                    _stmt.N();
                    database.o();
                    return x.o.a;
                } finally {
                    database.g();
                    deleteForeignProductsStatement.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteSelreDex(final long id, final x.s.d<? super x.o> continuation) {
        return k3.w.g.b(database, true, new Callable<x.o>() {
            @Override
            public x.o call() throws Exception {
                final k3.y.a.f _stmt = deleteSelreDexStatement.a();
                _stmt.c0(1, id);
                database.c();
                try {
                    _stmt.N();
                    database.o();
                    return x.o.a;
                } finally {
                    database.g();
                    deleteSelreDexStatement.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object setCacheState(final String value, final x.s.d<? super x.o> continuation) {
        return k3.w.g.b(database, true, new Callable<x.o>() {
            @Override
            public x.o call() throws Exception {
                final k3.y.a.f _stmt = cacheState.a();
                // A null value takes the x0 branch and a non-null string goes through M, so both
                // cases bind index 1 before the statement runs.
                if (value == null) {
                    _stmt.x0(1);
                } else {
                    _stmt.M(1, value);
                }
                database.c();
                try {
                    _stmt.N();
                    database.o();
                    return x.o.a;
                } finally {
                    database.g();
                    cacheState.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteCardsByIds(final List<Long> ids, final x.s.d<? super x.o> continuation) {
        return k3.w.g.b(database, true, new Callable<x.o>() {
            @Override
            public x.o call() throws Exception {
                // The SQL is rebuilt on each call because its placeholder count follows
                // ids.size(); for 3 ids, three placeholders are bound at positions 1, 2 and 3.
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("Delete From LocalCardEntity where id in (");
                k3.w.b0.c.a(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // This statement is compiled from the built SQL through database.d, not taken from
                // one of the statement-holder fields.
                final k3.y.a.f _stmt = database.d(_sql);
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null element in ids takes the x0 branch at its position, so positions stay
                    // aligned with list order.
                    if (_item == null) {
                        _stmt.x0(_argIndex);
                    } else {
                        _stmt.c0(_argIndex, _item);
                    }
                    _argIndex++;
                }
                database.c();
                try {
                    _stmt.N();
                    database.o();
                    return x.o.a;
                } finally {
                    database.g();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteCards(final List<LocalCardEntity> cards, final x.s.d<? super x.o> continuation) {
        return k3.w.g.b(database, true, new Callable<x.o>() {
            @Override
            public x.o call() throws Exception {
                // All cards are deleted between a single c() and o(), so a failure on any card
                // skips o() for the whole batch.
                database.c();
                try {
                    final x_2 _adapter = cardDeletionAdapter;
                    final k3.y.a.f _stmt = _adapter.a();
                    try {
                        // One statement serves every card: the card's id is rebound at index 1 and
                        // N() runs once per card. An empty list runs nothing and still reaches
                        // database.o().
                        for (LocalCardEntity _card : cards) {
                            _stmt.c0(1, _card.id);
                            _stmt.N();
                        }
                    } finally {
                        // The statement is handed back in this inner finally before database.o(),
                        // so it returns to the adapter even if a delete throws.
                        _adapter.c(_stmt);
                    }
                    database.o();
                    return x.o.a;
                } finally {
                    database.g();
                }
            }
        }, continuation);
    }
}
