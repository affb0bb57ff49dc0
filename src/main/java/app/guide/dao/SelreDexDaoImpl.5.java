/*
 * Loads every SelreDexEntity row whose remoteId is null, newest saveDate first, either at once on
 * the calling thread (getAllDrafts) or later through a Callable returned behind a LiveData
 * (getAllDraftsLive). Each read walks the same cursor twice. The first pass stores one empty card
 * list and one empty media list per draft id in two id-keyed maps, and attachCardsBySelreDexId and
 * loadBySelreDexId then receive those maps. The second pass maps the columns into SelreDexEntity,
 * GuideStyle and ThemeEntity and pairs each entity with the lists stored under its id. The
 * converter fields are shared by both methods.
 */
package app.guide.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.database.converters.DateConverter;
import app.database.converters.ItemKindConverter;
import app.database.converters.ModeTypeConverter;
import app.database.converters.ProductTypeConverter;
import app.database.converters.StringListConverter;
import app.database.converters.SyncStatusConverter;
import app.guide.model.GuideStyle;
import app.selredex.entity.SelreDexEntity;
import app.selredex.entity.SelreDexWithRelations;
import app.guide.core.db.model.entity.LocalBlockEntity;
import app.selredex.entity.LocalCardWithRelations;
import app.guide.core.db.model.entity.LocalElementEntity;
import app.guide.core.db.model.entity.LocalItemEntity;
import app.selredex.entity.LocalMediaEntityWithRelations;
import app.selredex.entity.ThemeEntity;
import app.guide.core.editor.items.SavedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k3.u.m;
import k3.w.j;
import k3.w.k;
import k3.w.q;
import k3.w.u;
import k3.w.x_2;

/**
 * Reads local guide drafts together with their cards and media entities and maps each row to
 * SelreDexWithRelations. Both query methods build rows the same way, so any change to the column
 * mapping has to be made in both.
 */
public final class SelreDexDaoImpl extends SelreDexDao {

  /**
   * Turns the nullable saveDate long into the entity's saveDate value; it receives null when the
   * column is SQL NULL, so its own null handling decides what a draft without a save date gets.
   */
  public final DateConverter dateConverter = new DateConverter();

  /**
   * Used here only for the tags column, through splitSemicolons, which gets either the raw stored
   * string or null.
   */
  public final StringListConverter tagsConverter = new StringListConverter();

  /**
   * Despite its name this is a ModeTypeConverter; its toModeType turns the textureTypeLocal text
   * column into GuideStyle.textureTypeLocal.
   */
  public final ModeTypeConverter textureConverter = new ModeTypeConverter();

  public final SyncStatusConverter fontConverter = new SyncStatusConverter();

  public final ItemKindConverter pageTypeConverter = new ItemKindConverter();

  public final ProductTypeConverter boolConverter = new ProductTypeConverter();

  public final q __db;

  public final k<SelreDexEntity> __insertionAdapterOfSelreDexEntity;

  public final k<LocalElementEntity> __insertionAdapterOfLocalElementEntity;

  public final k<LocalBlockEntity> __insertionAdapterOfLocalBlockEntity;

  public final k<SavedItem> __insertionAdapterOfSavedItem;

  public final k<LocalItemEntity> __insertionAdapterOfLocalItemEntity;

  public final j<LocalElementEntity> __deletionOrUpdateAdapterOfLocalElementEntity;

  public final x_2 __sharedStatement;

  /**
   * Synchronous read: the statement, cursor and the bracketing calls on __db are all opened and
   * released inside this call, so nothing outlives it. The result holds one item per cursor row,
   * in cursor order; an empty table yields an empty list because both loops simply never run.
   */
  @Override
  public List<SelreDexWithRelations> getAllDrafts() {
    // remoteId is null keeps only rows without a remote id; desc puts the largest saveDate first,
    // and since SQLite orders NULL below every value, rows with a null saveDate come last.
    final String _sql = "Select * From SelreDexEntity where remoteId is null order by saveDate desc";
    final u _statement = u.F(_sql, 0);
    __db.b();
    // The try that follows pairs this call with __db.g() in the outer finally, so g runs even when
    // the query or the mapping throws, while __db.o() is reached only when both passes finish.
    __db.c();
    try {
      // The cursor is closed in the inner finally and the statement call follows it there, so both
      // happen on success and on exception alike.
      final Cursor _cursor = k3.w.b0.b_2.b(__db, _statement, true, null);
      try {
        // Each int here is a column position later passed to isNull and the typed getters; they
        // are computed once per query rather than once per row.
        final int _cursorIndexOfId = m.k(_cursor, "id");
        final int _cursorIndexOfLocalId = m.k(_cursor, "localId");
        final int _cursorIndexOfRemoteId = m.k(_cursor, "remoteId");
        final int _cursorIndexOfSaveDate = m.k(_cursor, "saveDate");
        final int _cursorIndexOfTitle = m.k(_cursor, "title");
        final int _cursorIndexOfCategory = m.k(_cursor, "categoryId");
        final int _cursorIndexOfMusic = m.k(_cursor, "musicUrl");
        final int _cursorIndexOfVersion = m.k(_cursor, "appVersion");
        final int _cursorIndexOfPractise = m.k(_cursor, "practise");
        final int _cursorIndexOfThemeSelected = m.k(_cursor, "themeSelected");
        final int _cursorIndexOfLink = m.k(_cursor, "link");
        final int _cursorIndexOfTags = m.k(_cursor, "tags");
        final int _cursorIndexOfEmoji = m.k(_cursor, "emoji");
        final int _cursorIndexOfIncludeProductsInExport = m.k(_cursor, "includeProductsInExport");
        final int _cursorIndexOfColor = m.k(_cursor, "color");
        final int _cursorIndexOfTextureTypeLocal = m.k(_cursor, "textureTypeLocal");
        final int _cursorIndexOfStyle = m.k(_cursor, "style");
        final int _cursorIndexOfPrimary = m.k(_cursor, "primaryColor");
        final int _cursorIndexOfSecondary = m.k(_cursor, "secondaryColor");
        final int _cursorIndexOfTertiary = m.k(_cursor, "tertiaryColor");
        final int _cursorIndexOfPrimary_1 = m.k(_cursor, "primaryFont");
        final int _cursorIndexOfSecondary_1 = m.k(_cursor, "secondaryFont");
        final int _cursorIndexOfTertiary_1 = m.k(_cursor, "tertiaryFont");
        final int _cursorIndexOfFramed = m.k(_cursor, "framed");
        final int _cursorIndexOfTransition = m.k(_cursor, "transition");
        // Two maps keyed by draft id, one per relation; their lists are created in the first pass
        // and handed to the loaders before the second pass reads them back.
        final k3.f.e<ArrayList<LocalCardWithRelations>> _collectionCards = new k3.f.e<ArrayList<LocalCardWithRelations>>(10);
        final k3.f.e<ArrayList<LocalMediaEntityWithRelations>> _collectionMediaEntities = new k3.f.e<ArrayList<LocalMediaEntityWithRelations>>(10);
        // First pass: collect draft ids so related rows can be loaded in bulk
        while (_cursor.moveToNext()) {
          // Duplicate ids share one list: the lookup runs before the insert, so a second row with
          // id 7 finds the list the first row stored and stores nothing new.
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<LocalCardWithRelations> _tmpCardsCollection = _collectionCards.g(_tmpKey);
          if (_tmpCardsCollection == null) {
            _tmpCardsCollection = new ArrayList<LocalCardWithRelations>();
            _collectionCards.k(_tmpKey, _tmpCardsCollection);
          }
          // The same id column is read again for the media map, so both maps end up with exactly
          // the same set of keys.
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<LocalMediaEntityWithRelations> _tmpMediaEntitiesCollection = _collectionMediaEntities.g(_tmpKey_1);
          if (_tmpMediaEntitiesCollection == null) {
            _tmpMediaEntitiesCollection = new ArrayList<LocalMediaEntityWithRelations>();
            _collectionMediaEntities.k(_tmpKey_1, _tmpMediaEntitiesCollection);
          }
        }
        // Rewinds to before the first row; the first loop left the cursor past the last row, so
        // without this the second loop's first moveToNext would return false and the result would
        // be empty.
        _cursor.moveToPosition(-1);
        // Both loaders get the maps while their lists are still empty; the second pass takes the
        // lists back out by id, so whatever is placed in them here is what setCards and
        // setMediaEntities receive. They have to run before the second loop for that reason.
        attachCardsBySelreDexId(_collectionCards);
        loadBySelreDexId(_collectionMediaEntities);
        // Presized to the row count, which equals the number of items added, since every row adds
        // exactly one item.
        final List<SelreDexWithRelations> _result = new ArrayList<SelreDexWithRelations>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SelreDexWithRelations _item;
          final SelreDexEntity _tmpSelreDex;
          // The entity is left null only when all 25 selected columns are SQL NULL; a row with any
          // single non-null column, say just title, still gets a SelreDexEntity with every other
          // field null or converted from null.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfSaveDate) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfMusic) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfPractise) && _cursor.isNull(_cursorIndexOfThemeSelected) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfEmoji) && _cursor.isNull(_cursorIndexOfIncludeProductsInExport) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfTextureTypeLocal) && _cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfPrimary) && _cursor.isNull(_cursorIndexOfSecondary) && _cursor.isNull(_cursorIndexOfTertiary) && _cursor.isNull(_cursorIndexOfPrimary_1) && _cursor.isNull(_cursorIndexOfSecondary_1) && _cursor.isNull(_cursorIndexOfTertiary_1) && _cursor.isNull(_cursorIndexOfFramed) && _cursor.isNull(_cursorIndexOfTransition))) {
            _tmpSelreDex = new SelreDexEntity();
            // id is read with getLong and no null check, unlike the optional columns below.
            _tmpSelreDex.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpSelreDex.localId = null;
            } else {
              _tmpSelreDex.localId = _cursor.getString(_cursorIndexOfLocalId);
            }
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpSelreDex.remoteId = null;
            } else {
              _tmpSelreDex.remoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            // saveDate goes through a boxed Long so that SQL NULL reaches the converter as null
            // instead of as a number.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfSaveDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfSaveDate);
            }
            _tmpSelreDex.saveDate = dateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpSelreDex.setTitle(null);
            } else {
              _tmpSelreDex.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpSelreDex.setCategoryId(null);
            } else {
              _tmpSelreDex.setCategoryId(_cursor.getString(_cursorIndexOfCategory));
            }
            if (_cursor.isNull(_cursorIndexOfMusic)) {
              _tmpSelreDex.musicUrl = null;
            } else {
              _tmpSelreDex.musicUrl = _cursor.getString(_cursorIndexOfMusic);
            }
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpSelreDex.appVersion = null;
            } else {
              _tmpSelreDex.appVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPractise)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPractise);
            }
            // practise is stored as an integer and mapped three ways: NULL stays null, 0 becomes
            // false and any other value, such as 1 or 2, becomes true.
            final Boolean _tmp_2;
            if (_tmp_1 == null) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _tmp_1 != 0;
            }
            _tmpSelreDex.practise = _tmp_2;
            // themeSelected uses the same NULL, zero, non-zero mapping to null, false and true as
            // practise.
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfThemeSelected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfThemeSelected);
            }
            final Boolean _tmp_4;
            if (_tmp_3 == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmp_3 != 0;
            }
            _tmpSelreDex.themeSelected = _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpSelreDex.link = null;
            } else {
              _tmpSelreDex.link = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTags);
            }
            // tags live in a single text column and are split by the converter; a NULL column
            // passes null to splitSemicolons.
            _tmpSelreDex.tags = tagsConverter.splitSemicolons(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfEmoji)) {
              _tmpSelreDex.emoji = null;
            } else {
              _tmpSelreDex.emoji = _cursor.getString(_cursorIndexOfEmoji);
            }
            // Unlike practise, this column has no null check and is compared as a primitive int,
            // so the field gets a plain boolean that is true for any non-zero value.
            _tmpSelreDex.includeProductsInExport = _cursor.getInt(_cursorIndexOfIncludeProductsInExport) != 0;
            // A GuideStyle is created for every non-null row, even when both color and
            // textureTypeLocal are NULL, so the entity's style is never set to null on this path.
            final GuideStyle _tmpStyle = new GuideStyle();
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpStyle.color = null;
            } else {
              _tmpStyle.color = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTextureTypeLocal)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTextureTypeLocal);
            }
            _tmpStyle.textureTypeLocal = textureConverter.toModeType(_tmp_6);
            _tmpSelreDex.setStyle(_tmpStyle);
            final ThemeEntity _tmpTheme;
            // The theme is null only when all nine theme columns (style, three colors, three
            // fonts, framed, transition) are NULL; if only framed is 1, for example, a ThemeEntity
            // is still built with eight null values and framed true.
            if (_cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfPrimary) && _cursor.isNull(_cursorIndexOfSecondary) && _cursor.isNull(_cursorIndexOfTertiary) && _cursor.isNull(_cursorIndexOfPrimary_1) && _cursor.isNull(_cursorIndexOfSecondary_1) && _cursor.isNull(_cursorIndexOfTertiary_1) && _cursor.isNull(_cursorIndexOfFramed) && _cursor.isNull(_cursorIndexOfTransition)) {
              _tmpTheme = null;
            } else {
              final String _tmpStyle_1;
              if (_cursor.isNull(_cursorIndexOfStyle)) {
                _tmpStyle_1 = null;
              } else {
                _tmpStyle_1 = _cursor.getString(_cursorIndexOfStyle);
              }
              final String _tmpPrimary;
              if (_cursor.isNull(_cursorIndexOfPrimary)) {
                _tmpPrimary = null;
              } else {
                _tmpPrimary = _cursor.getString(_cursorIndexOfPrimary);
              }
              final String _tmpSecondary;
              if (_cursor.isNull(_cursorIndexOfSecondary)) {
                _tmpSecondary = null;
              } else {
                _tmpSecondary = _cursor.getString(_cursorIndexOfSecondary);
              }
              final String _tmpTertiary;
              if (_cursor.isNull(_cursorIndexOfTertiary)) {
                _tmpTertiary = null;
              } else {
                _tmpTertiary = _cursor.getString(_cursorIndexOfTertiary);
              }
              final String _tmpPrimary_1;
              if (_cursor.isNull(_cursorIndexOfPrimary_1)) {
                _tmpPrimary_1 = null;
              } else {
                _tmpPrimary_1 = _cursor.getString(_cursorIndexOfPrimary_1);
              }
              final String _tmpSecondary_1;
              if (_cursor.isNull(_cursorIndexOfSecondary_1)) {
                _tmpSecondary_1 = null;
              } else {
                _tmpSecondary_1 = _cursor.getString(_cursorIndexOfSecondary_1);
              }
              final String _tmpTertiary_1;
              if (_cursor.isNull(_cursorIndexOfTertiary_1)) {
                _tmpTertiary_1 = null;
              } else {
                _tmpTertiary_1 = _cursor.getString(_cursorIndexOfTertiary_1);
              }
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfFramed)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfFramed);
              }
              // framed follows the same null, false, true mapping as practise, keyed on NULL, zero
              // and non-zero.
              final Boolean _tmpFramed;
              if (_tmp_7 == null) {
                _tmpFramed = null;
              } else {
                _tmpFramed = _tmp_7 != 0;
              }
              final String _tmpTransition;
              if (_cursor.isNull(_cursorIndexOfTransition)) {
                _tmpTransition = null;
              } else {
                _tmpTransition = _cursor.getString(_cursorIndexOfTransition);
              }
              // Arguments are passed in the column order style, primaryColor, secondaryColor,
              // tertiaryColor, primaryFont, secondaryFont, tertiaryFont, framed, transition; the
              // constructor is positional, so that order has to match its parameters.
              _tmpTheme = new ThemeEntity(_tmpStyle_1,_tmpPrimary,_tmpSecondary,_tmpTertiary,_tmpPrimary_1,_tmpSecondary_1,_tmpTertiary_1,_tmpFramed,_tmpTransition);
            }
            _tmpSelreDex.theme = _tmpTheme;
          }  else  {
            // An all-NULL row still yields a SelreDexWithRelations item, with selreDex null but
            // with non-null card and media lists.
            _tmpSelreDex = null;
          }
          // The fallback list only matters when the id lookup finds nothing; for ids stored in the
          // first pass the stored list comes back, with whatever the loaders put in it.
          ArrayList<LocalCardWithRelations> _tmpCardsCollection_1 = _collectionCards.g(_cursor.getLong(_cursorIndexOfId));
          if (_tmpCardsCollection_1 == null) {
            _tmpCardsCollection_1 = new ArrayList<LocalCardWithRelations>();
          }
          ArrayList<LocalMediaEntityWithRelations> _tmpMediaEntitiesCollection_1 = _collectionMediaEntities.g(_cursor.getLong(_cursorIndexOfId));
          if (_tmpMediaEntitiesCollection_1 == null) {
            _tmpMediaEntitiesCollection_1 = new ArrayList<LocalMediaEntityWithRelations>();
          }
          _item = new SelreDexWithRelations();
          _item.selreDex = _tmpSelreDex;
          _item.setCards(_tmpCardsCollection_1);
          _item.setMediaEntities(_tmpMediaEntitiesCollection_1);
          _result.add(_item);
        }
        // Reached only after every row is mapped; an exception anywhere above skips it but still
        // runs both finally blocks.
        __db.o();
        return _result;
      } finally {
        _cursor.close();
        _statement.J();
      }
    } finally {
      __db.g();
    }
  }

  /**
   * Returns without touching the database; the query runs only when the Callable's call() is
   * invoked, and each call builds a fresh list from a fresh cursor over the one statement created
   * here, since nothing in call() releases that statement.
   */
  @Override
  public LiveData<List<SelreDexWithRelations>> getAllDraftsLive() {
    final String _sql = "Select * From SelreDexEntity where remoteId is null order by saveDate desc";
    final u _statement = u.F(_sql, 0);
    // Six table names are passed along with the Callable: SelreDexEntity and the five tables
    // LocalStickerEntity, LocalMediaEntity, LocalProductV2InstanceEntity, LocalPlaceEntity and
    // LocalCardEntity.
    return __db.e.b(new String[]{"LocalStickerEntity","LocalMediaEntity","LocalProductV2InstanceEntity","LocalPlaceEntity","LocalCardEntity","SelreDexEntity"}, true, new Callable<List<SelreDexWithRelations>>() {
      @Override
      public List<SelreDexWithRelations> call() throws Exception {
        // Unlike getAllDrafts, no __db.b() call comes before this one; the rest of the bracketing,
        // with o() on success and g() in the finally, is the same.
        __db.c();
        try {
          // Only the cursor is closed in the matching finally; the statement stays open for later
          // calls and is released in finalize.
          final Cursor _cursor = k3.w.b0.b_2.b(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = m.k(_cursor, "id");
            final int _cursorIndexOfLocalId = m.k(_cursor, "localId");
            final int _cursorIndexOfRemoteId = m.k(_cursor, "remoteId");
            final int _cursorIndexOfSaveDate = m.k(_cursor, "saveDate");
            final int _cursorIndexOfTitle = m.k(_cursor, "title");
            final int _cursorIndexOfCategory = m.k(_cursor, "categoryId");
            final int _cursorIndexOfMusic = m.k(_cursor, "musicUrl");
            final int _cursorIndexOfVersion = m.k(_cursor, "appVersion");
            final int _cursorIndexOfPractise = m.k(_cursor, "practise");
            final int _cursorIndexOfThemeSelected = m.k(_cursor, "themeSelected");
            final int _cursorIndexOfLink = m.k(_cursor, "link");
            final int _cursorIndexOfTags = m.k(_cursor, "tags");
            final int _cursorIndexOfEmoji = m.k(_cursor, "emoji");
            final int _cursorIndexOfIncludeProductsInExport = m.k(_cursor, "includeProductsInExport");
            final int _cursorIndexOfColor = m.k(_cursor, "color");
            final int _cursorIndexOfTextureTypeLocal = m.k(_cursor, "textureTypeLocal");
            final int _cursorIndexOfStyle = m.k(_cursor, "style");
            final int _cursorIndexOfPrimary = m.k(_cursor, "primaryColor");
            final int _cursorIndexOfSecondary = m.k(_cursor, "secondaryColor");
            final int _cursorIndexOfTertiary = m.k(_cursor, "tertiaryColor");
            final int _cursorIndexOfPrimary_1 = m.k(_cursor, "primaryFont");
            final int _cursorIndexOfSecondary_1 = m.k(_cursor, "secondaryFont");
            final int _cursorIndexOfTertiary_1 = m.k(_cursor, "tertiaryFont");
            final int _cursorIndexOfFramed = m.k(_cursor, "framed");
            final int _cursorIndexOfTransition = m.k(_cursor, "transition");
            // New maps are built on every call(), so lists from an earlier run never carry over
            // into a later result.
            final k3.f.e<ArrayList<LocalCardWithRelations>> _collectionCards = new k3.f.e<ArrayList<LocalCardWithRelations>>(10);
            final k3.f.e<ArrayList<LocalMediaEntityWithRelations>> _collectionMediaEntities = new k3.f.e<ArrayList<LocalMediaEntityWithRelations>>(10);
            // First pass: collect draft ids so related rows can be loaded in bulk
            while (_cursor.moveToNext()) {
              // As in getAllDrafts, a repeated id finds its existing list and gets no second one.
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<LocalCardWithRelations> _tmpCardsCollection = _collectionCards.g(_tmpKey);
              if (_tmpCardsCollection == null) {
                _tmpCardsCollection = new ArrayList<LocalCardWithRelations>();
                _collectionCards.k(_tmpKey, _tmpCardsCollection);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<LocalMediaEntityWithRelations> _tmpMediaEntitiesCollection = _collectionMediaEntities.g(_tmpKey_1);
              if (_tmpMediaEntitiesCollection == null) {
                _tmpMediaEntitiesCollection = new ArrayList<LocalMediaEntityWithRelations>();
                _collectionMediaEntities.k(_tmpKey_1, _tmpMediaEntitiesCollection);
              }
            }
            // Rewinding is required here too, or the second loop would start past the last row and
            // produce nothing.
            _cursor.moveToPosition(-1);
            // The loaders must run between the two passes, because the second loop only reads the
            // lists back by id.
            attachCardsBySelreDexId(_collectionCards);
            loadBySelreDexId(_collectionMediaEntities);
            final List<SelreDexWithRelations> _result = new ArrayList<SelreDexWithRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SelreDexWithRelations _item;
              final SelreDexEntity _tmpSelreDex;
              // The same rule as getAllDrafts, all 25 columns NULL, decides whether selreDex stays
              // null.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfSaveDate) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfMusic) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfPractise) && _cursor.isNull(_cursorIndexOfThemeSelected) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfEmoji) && _cursor.isNull(_cursorIndexOfIncludeProductsInExport) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfTextureTypeLocal) && _cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfPrimary) && _cursor.isNull(_cursorIndexOfSecondary) && _cursor.isNull(_cursorIndexOfTertiary) && _cursor.isNull(_cursorIndexOfPrimary_1) && _cursor.isNull(_cursorIndexOfSecondary_1) && _cursor.isNull(_cursorIndexOfTertiary_1) && _cursor.isNull(_cursorIndexOfFramed) && _cursor.isNull(_cursorIndexOfTransition))) {
                _tmpSelreDex = new SelreDexEntity();
                _tmpSelreDex.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                  _tmpSelreDex.localId = null;
                } else {
                  _tmpSelreDex.localId = _cursor.getString(_cursorIndexOfLocalId);
                }
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                  _tmpSelreDex.remoteId = null;
                } else {
                  _tmpSelreDex.remoteId = _cursor.getString(_cursorIndexOfRemoteId);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfSaveDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfSaveDate);
                }
                // A NULL saveDate reaches the converter as null, not as 0.
                _tmpSelreDex.saveDate = dateConverter.toDate(_tmp);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpSelreDex.setTitle(null);
                } else {
                  _tmpSelreDex.setTitle(_cursor.getString(_cursorIndexOfTitle));
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                  _tmpSelreDex.setCategoryId(null);
                } else {
                  _tmpSelreDex.setCategoryId(_cursor.getString(_cursorIndexOfCategory));
                }
                if (_cursor.isNull(_cursorIndexOfMusic)) {
                  _tmpSelreDex.musicUrl = null;
                } else {
                  _tmpSelreDex.musicUrl = _cursor.getString(_cursorIndexOfMusic);
                }
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                  _tmpSelreDex.appVersion = null;
                } else {
                  _tmpSelreDex.appVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfPractise)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfPractise);
                }
                final Boolean _tmp_2;
                if (_tmp_1 == null) {
                  _tmp_2 = null;
                } else {
                  // For example NULL gives null, 0 gives false and 5 gives true.
                  _tmp_2 = _tmp_1 != 0;
                }
                _tmpSelreDex.practise = _tmp_2;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfThemeSelected)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfThemeSelected);
                }
                final Boolean _tmp_4;
                if (_tmp_3 == null) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _tmp_3 != 0;
                }
                _tmpSelreDex.themeSelected = _tmp_4;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpSelreDex.link = null;
                } else {
                  _tmpSelreDex.link = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfTags);
                }
                // The raw tags text, or null for a NULL column, is split by the same converter
                // instance that getAllDrafts uses.
                _tmpSelreDex.tags = tagsConverter.splitSemicolons(_tmp_5);
                if (_cursor.isNull(_cursorIndexOfEmoji)) {
                  _tmpSelreDex.emoji = null;
                } else {
                  _tmpSelreDex.emoji = _cursor.getString(_cursorIndexOfEmoji);
                }
                // Read as a primitive int with no null check, so this flag is never null on the
                // entity.
                _tmpSelreDex.includeProductsInExport = _cursor.getInt(_cursorIndexOfIncludeProductsInExport) != 0;
                final GuideStyle _tmpStyle = new GuideStyle();
                if (_cursor.isNull(_cursorIndexOfColor)) {
                  _tmpStyle.color = null;
                } else {
                  _tmpStyle.color = _cursor.getString(_cursorIndexOfColor);
                }
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfTextureTypeLocal)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfTextureTypeLocal);
                }
                // The texture type goes through toModeType with either the raw text or null.
                _tmpStyle.textureTypeLocal = textureConverter.toModeType(_tmp_6);
                _tmpSelreDex.setStyle(_tmpStyle);
                final ThemeEntity _tmpTheme;
                // Nine theme columns all NULL means no ThemeEntity; one non-null value among them
                // is enough to build one.
                if (_cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfPrimary) && _cursor.isNull(_cursorIndexOfSecondary) && _cursor.isNull(_cursorIndexOfTertiary) && _cursor.isNull(_cursorIndexOfPrimary_1) && _cursor.isNull(_cursorIndexOfSecondary_1) && _cursor.isNull(_cursorIndexOfTertiary_1) && _cursor.isNull(_cursorIndexOfFramed) && _cursor.isNull(_cursorIndexOfTransition)) {
                  _tmpTheme = null;
                } else {
                  final String _tmpStyle_1;
                  if (_cursor.isNull(_cursorIndexOfStyle)) {
                    _tmpStyle_1 = null;
                  } else {
                    _tmpStyle_1 = _cursor.getString(_cursorIndexOfStyle);
                  }
                  final String _tmpPrimary;
                  if (_cursor.isNull(_cursorIndexOfPrimary)) {
                    _tmpPrimary = null;
                  } else {
                    _tmpPrimary = _cursor.getString(_cursorIndexOfPrimary);
                  }
                  final String _tmpSecondary;
                  if (_cursor.isNull(_cursorIndexOfSecondary)) {
                    _tmpSecondary = null;
                  } else {
                    _tmpSecondary = _cursor.getString(_cursorIndexOfSecondary);
                  }
                  final String _tmpTertiary;
                  if (_cursor.isNull(_cursorIndexOfTertiary)) {
                    _tmpTertiary = null;
                  } else {
                    _tmpTertiary = _cursor.getString(_cursorIndexOfTertiary);
                  }
                  final String _tmpPrimary_1;
                  if (_cursor.isNull(_cursorIndexOfPrimary_1)) {
                    _tmpPrimary_1 = null;
                  } else {
                    _tmpPrimary_1 = _cursor.getString(_cursorIndexOfPrimary_1);
                  }
                  final String _tmpSecondary_1;
                  if (_cursor.isNull(_cursorIndexOfSecondary_1)) {
                    _tmpSecondary_1 = null;
                  } else {
                    _tmpSecondary_1 = _cursor.getString(_cursorIndexOfSecondary_1);
                  }
                  final String _tmpTertiary_1;
                  if (_cursor.isNull(_cursorIndexOfTertiary_1)) {
                    _tmpTertiary_1 = null;
                  } else {
                    _tmpTertiary_1 = _cursor.getString(_cursorIndexOfTertiary_1);
                  }
                  final Integer _tmp_7;
                  if (_cursor.isNull(_cursorIndexOfFramed)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfFramed);
                  }
                  final Boolean _tmpFramed;
                  if (_tmp_7 == null) {
                    _tmpFramed = null;
                  } else {
                    // framed maps NULL to null, 0 to false and any non-zero value to true.
                    _tmpFramed = _tmp_7 != 0;
                  }
                  final String _tmpTransition;
                  if (_cursor.isNull(_cursorIndexOfTransition)) {
                    _tmpTransition = null;
                  } else {
                    _tmpTransition = _cursor.getString(_cursorIndexOfTransition);
                  }
                  // Same positional argument order as in getAllDrafts: style, three colors, three
                  // fonts, framed, transition.
                  _tmpTheme = new ThemeEntity(_tmpStyle_1,_tmpPrimary,_tmpSecondary,_tmpTertiary,_tmpPrimary_1,_tmpSecondary_1,_tmpTertiary_1,_tmpFramed,_tmpTransition);
                }
                _tmpSelreDex.theme = _tmpTheme;
              }  else  {
                // The item is still appended with a null selreDex, so the result size always
                // equals the cursor's row count.
                _tmpSelreDex = null;
              }
              // Falls back to an empty list so setCards and setMediaEntities never receive null,
              // even for an id missing from the maps.
              ArrayList<LocalCardWithRelations> _tmpCardsCollection_1 = _collectionCards.g(_cursor.getLong(_cursorIndexOfId));
              if (_tmpCardsCollection_1 == null) {
                _tmpCardsCollection_1 = new ArrayList<LocalCardWithRelations>();
              }
              ArrayList<LocalMediaEntityWithRelations> _tmpMediaEntitiesCollection_1 = _collectionMediaEntities.g(_cursor.getLong(_cursorIndexOfId));
              if (_tmpMediaEntitiesCollection_1 == null) {
                _tmpMediaEntitiesCollection_1 = new ArrayList<LocalMediaEntityWithRelations>();
              }
              _item = new SelreDexWithRelations();
              _item.selreDex = _tmpSelreDex;
              _item.setCards(_tmpCardsCollection_1);
              _item.setMediaEntities(_tmpMediaEntitiesCollection_1);
              _result.add(_item);
            }
            // Skipped when anything above throws; the outer finally still calls g().
            __db.o();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.g();
        }
      }

      // The garbage collector invokes finalize, so the statement call that getAllDrafts makes in
      // its finally runs here only once this Callable is unreachable and collected, never after
      // each call().
      @Override
      public void finalize() {
        _statement.J();
      }
    });
  }
}
