/*
 * Reads one SelreDexEntity row, found by numeric id or by remoteId, and maps it into a
 * SelreDexWithRelations that holds the draft, its background and style, and its card and media
 * lists. Both queries follow the same order. They bind the single argument and open a cursor
 * between __db.c() and __db.g(). Each row's id is placed as a key in two collections, which go to
 * fetchCardRelations and fetchMediaRelations; only then is the first row mapped and its two lists
 * read back by id. getSelreDexById hands its callable to __db.e.b with six table names and returns
 * LiveData, while getSelreDexByRemoteId hands its callable, a CancellationSignal and a Kotlin
 * Continuation to k3.w.g.a.
 */
package app.guide.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import app.database.converters.DateConverter;
import com.guides.app.data.converter.SelreDexTransformationConverter;
import app.database.converters.ItemKindConverter;
import app.database.converters.ModeTypeConverter;
import app.database.converters.ProductTypeConverter;
import app.database.converters.StringListConverter;
import com.guides.app.data.model.embedded.GuideBackground;
import com.guides.app.data.model.entity.DraftAttachmentEntity;
import com.guides.app.data.model.entity.DraftComponentEntity;
import com.guides.app.data.model.entity.DraftElementEntity;
import app.selredex.entity.SelreDexEntity;
import app.selredex.entity.SelreDexWithRelations;
import app.guide.model.GuideStyle;
import app.selredex.entity.LocalCardWithRelations;
import app.selredex.entity.LocalMediaEntityWithRelations;
import com.guides.app.domain.item.ItemRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import k3.u.m;
import k3.w.j;
import k3.w.k;
import k3.w.q;
import k3.w.u;
import k3.w.x_2;

import kotlin.coroutines.Continuation;

/**
 * Implementation of SelreDexDao whose two queries share one mapping from a SelreDexEntity row,
 * its style and background columns, and its card and media relations into a
 * SelreDexWithRelations. The converter instances are held per DAO and reused for every row.
 */
@SuppressWarnings("unchecked")
public final class SelreDexDaoImpl extends SelreDexDao {
  /**
   * Receives the saveDate column as a boxed Long, so a NULL column reaches it as null rather than
   * as 0.
   */
  public final DateConverter __dateConverter = new DateConverter();

  /**
   * Receives the tags column as one string and returns the value stored in the entity's tags
   * field; a NULL column is passed as null.
   */
  public final StringListConverter __StringListConverter = new StringListConverter();

  /**
   * Receives the textureTypeLocal text for the background's texture type; it is called for every
   * mapped row, with null when the column is NULL.
   */
  public final ModeTypeConverter __modeTypeConverter = new ModeTypeConverter();

  public final ItemKindConverter __itemKindConverter = new ItemKindConverter();

  public final ProductTypeConverter __productTypeConverter = new ProductTypeConverter();

  public final SelreDexTransformationConverter __selreDexTransformationConverter = new SelreDexTransformationConverter();

  /**
   * Both callables bracket their cursor work the same way: c() before the cursor opens, o() only
   * once the result is built, and g() in the outer finally, so g() runs on every exit path, thrown
   * exceptions included.
   */
  public final q __db;

  public final k<SelreDexEntity> __insertionAdapterOfSelreDexEntity;

  public final k<DraftElementEntity> __insertionAdapterOfDraftElementEntity;

  public final k<DraftComponentEntity> __insertionAdapterOfDraftComponentEntity;

  public final k<ItemRecord> __insertionAdapterOfItemRecord;

  public final k<DraftAttachmentEntity> __insertionAdapterOfDraftAttachmentEntity;

  public final j<DraftElementEntity> __updateAdapterOfDraftElementEntity;

  public final x_2 __preparedStmtOfDeleteSelreDex;

  public final x_2 __preparedStmtOfClearCache;

  /**
   * The statement and its bound id are created once per call of this method, outside the callable,
   * so every run of the callable executes that same statement. If the cursor is empty, the
   * callable returns null rather than a wrapper with empty lists.
   */
  @Override
  public LiveData<SelreDexWithRelations> getSelreDexById(final long id) {
    final String _sql = "Select * From SelreDexEntity where id = ?";
    final u _statement = u.F(_sql, 1);
    int _argIndex = 1;
    // The id is bound at index 1, the only placeholder in the query above.
    _statement.c0(_argIndex, id);
    // SelreDexEntity is listed with five other tables. A change to which tables the card or
    // media relations draw from belongs in this list as well.
    return __db.e.b(new String[]{"LocalStickerEntity", "LocalMediaEntity", "LocalProductV2InstanceEntity",
        "LocalPlaceEntity", "LocalCardEntity", "SelreDexEntity"}, true, new Callable<SelreDexWithRelations>() {
      @Override
      public SelreDexWithRelations call() throws Exception {
        // Must come before the cursor is opened, because the relation fetches and the row mapping
        // below all run before o() and g() close the bracket.
        __db.c();
        try {
          final Cursor _cursor = k3.w.b0.b_2.b(__db, _statement, true, null);
          try {
            // Each column position is found once per run by its name, before any row is read, and
            // then reused for every row; the select-all query means these names must match
            // SelreDexEntity's columns.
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
            // One collection per relation, keyed by draft id; each starts empty and receives keys
            // only from the loop below, before either fetch method sees it.
            final k3.f.e<ArrayList<LocalCardWithRelations>> _collectionCardsInSelreDexWithRelations = new k3.f.e<ArrayList<LocalCardWithRelations>>(10);
            final k3.f.e<ArrayList<LocalMediaEntityWithRelations>> _collectionMediaInSelreDexWithRelations = new k3.f.e<ArrayList<LocalMediaEntityWithRelations>>(10);
            // First pass over all rows: each row's id is placed in both collections with a fresh
            // empty list, and k is called only when g returns null for that id. No entity is built
            // in this pass.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionCardsInSelreDexWithRelations.g(_tmpKey) == null) {
                _collectionCardsInSelreDexWithRelations.k(_tmpKey, new ArrayList<LocalCardWithRelations>());
              }
              // The id is read a second time for the media collection; it is the same column of
              // the same row, so both collections are given the same keys.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionMediaInSelreDexWithRelations.g(_tmpKey_1) == null) {
                _collectionMediaInSelreDexWithRelations.k(_tmpKey_1, new ArrayList<LocalMediaEntityWithRelations>());
              }
            }
            // The key loop leaves the cursor past its last row, so it is returned to its starting
            // position before anything else reads it.
            _cursor.moveToPosition(-1);
            // Both fetches run after every key is placed and before any row is mapped, so the
            // lists read back by id further down are the ones handed to these two calls.
            fetchCardRelations(_collectionCardsInSelreDexWithRelations);
            fetchMediaRelations(_collectionMediaInSelreDexWithRelations);
            final SelreDexWithRelations _result;
            // Only the first row becomes a result, even when the cursor holds more; an empty
            // cursor sets the result to null, which is what the LiveData then carries.
            if (_cursor.moveToFirst()) {
              // _tmpGuide may stay null. Even then a SelreDexWithRelations is still built with
              // its lists, so a non-null result does not guarantee a non-null selreDex.
              final SelreDexEntity _tmpGuide;
              // A row with every column null yields no draft entity.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfSaveDate) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfMusicUrl) && _cursor.isNull(_cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfPractise) && _cursor.isNull(_cursorIndexOfThemeSelected) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfEmoji) && _cursor.isNull(_cursorIndexOfIncludeProductsInExport) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfTextureTypeLocal) && _cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfPrimaryColor) && _cursor.isNull(_cursorIndexOfSecondaryColor) && _cursor.isNull(_cursorIndexOfTertiaryColor) && _cursor.isNull(_cursorIndexOfPrimaryFont) && _cursor.isNull(_cursorIndexOfSecondaryFont) && _cursor.isNull(_cursorIndexOfTertiaryFont) && _cursor.isNull(_cursorIndexOfFramed) && _cursor.isNull(_cursorIndexOfTransition)) {
                _tmpGuide = null;
              } else {
                // A GuideBackground is built for every row that is not all-null, even when both
                // color and textureTypeLocal are NULL, so setBackground below never receives null
                // on this path.
                final GuideBackground _tmpBackground = new GuideBackground();
                _tmpBackground.color = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                final String _tmpTextureType = _cursor.isNull(_cursorIndexOfTextureTypeLocal) ? null : _cursor.getString(_cursorIndexOfTextureTypeLocal);
                _tmpBackground.textureType = __modeTypeConverter.toModeType(_tmpTextureType);
                final GuideStyle _tmpStyle;
                // Style is null only when all nine of its columns are NULL. One non-null column,
                // for example primaryFont alone, still yields a GuideStyle whose other eight
                // fields are null.
                if (_cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfPrimaryColor) && _cursor.isNull(_cursorIndexOfSecondaryColor) && _cursor.isNull(_cursorIndexOfTertiaryColor) && _cursor.isNull(_cursorIndexOfPrimaryFont) && _cursor.isNull(_cursorIndexOfSecondaryFont) && _cursor.isNull(_cursorIndexOfTertiaryFont) && _cursor.isNull(_cursorIndexOfFramed) && _cursor.isNull(_cursorIndexOfTransition)) {
                  _tmpStyle = null;
                } else {
                  final String _tmpStyleName = _cursor.isNull(_cursorIndexOfStyle) ? null : _cursor.getString(_cursorIndexOfStyle);
                  final String _tmpPrimaryColor = _cursor.isNull(_cursorIndexOfPrimaryColor) ? null : _cursor.getString(_cursorIndexOfPrimaryColor);
                  final String _tmpSecondaryColor = _cursor.isNull(_cursorIndexOfSecondaryColor) ? null : _cursor.getString(_cursorIndexOfSecondaryColor);
                  final String _tmpTertiaryColor = _cursor.isNull(_cursorIndexOfTertiaryColor) ? null : _cursor.getString(_cursorIndexOfTertiaryColor);
                  final String _tmpPrimaryFont = _cursor.isNull(_cursorIndexOfPrimaryFont) ? null : _cursor.getString(_cursorIndexOfPrimaryFont);
                  final String _tmpSecondaryFont = _cursor.isNull(_cursorIndexOfSecondaryFont) ? null : _cursor.getString(_cursorIndexOfSecondaryFont);
                  final String _tmpTertiaryFont = _cursor.isNull(_cursorIndexOfTertiaryFont) ? null : _cursor.getString(_cursorIndexOfTertiaryFont);
                  // framed is read as three states: NULL stays null, 0 becomes false and any other
                  // stored number becomes true, so 2 gives true.
                  final Integer _tmpFramedValue;
                  if (_cursor.isNull(_cursorIndexOfFramed)) {
                    _tmpFramedValue = null;
                  } else {
                    _tmpFramedValue = _cursor.getInt(_cursorIndexOfFramed);
                  }
                  final Boolean _tmpFramed = _tmpFramedValue == null ? null : _tmpFramedValue != 0;
                  final String _tmpTransition = _cursor.isNull(_cursorIndexOfTransition) ? null : _cursor.getString(_cursorIndexOfTransition);
                  // The arguments go in column order: style name, the three colors, the three
                  // fonts, framed, transition.
                  _tmpStyle = new GuideStyle(_tmpStyleName, _tmpPrimaryColor, _tmpSecondaryColor, _tmpTertiaryColor, _tmpPrimaryFont, _tmpSecondaryFont, _tmpTertiaryFont, _tmpFramed, _tmpTransition);
                }
                _tmpGuide = new SelreDexEntity();
                // id is the only column here read without first checking for NULL; every nullable
                // text column is checked before getString.
                _tmpGuide.id = _cursor.getLong(_cursorIndexOfId);
                _tmpGuide.localId = _cursor.isNull(_cursorIndexOfLocalId) ? null : _cursor.getString(_cursorIndexOfLocalId);
                _tmpGuide.remoteId = _cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId);
                // The value is boxed so that a NULL saveDate stays distinct from a stored 0 when
                // it reaches DateConverter.toDate.
                final Long _tmpSaveDate = _cursor.isNull(_cursorIndexOfSaveDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSaveDate));
                _tmpGuide.saveDate = __dateConverter.toDate(_tmpSaveDate);
                _tmpGuide.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _tmpGuide.setCategoryId(_cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getString(_cursorIndexOfCategoryId));
                _tmpGuide.musicUrl = _cursor.isNull(_cursorIndexOfMusicUrl) ? null : _cursor.getString(_cursorIndexOfMusicUrl);
                _tmpGuide.appVersion = _cursor.isNull(_cursorIndexOfAppVersion) ? null : _cursor.getString(_cursorIndexOfAppVersion);
                // practise and themeSelected below use the same three-state reading as framed:
                // NULL gives null, 0 gives false, anything else gives true.
                final Integer _tmpPractise;
                if (_cursor.isNull(_cursorIndexOfPractise)) {
                  _tmpPractise = null;
                } else {
                  _tmpPractise = _cursor.getInt(_cursorIndexOfPractise);
                }
                _tmpGuide.practise = _tmpPractise == null ? null : _tmpPractise != 0;
                final Integer _tmpThemeSelected;
                if (_cursor.isNull(_cursorIndexOfThemeSelected)) {
                  _tmpThemeSelected = null;
                } else {
                  _tmpThemeSelected = _cursor.getInt(_cursorIndexOfThemeSelected);
                }
                _tmpGuide.themeSelected = _tmpThemeSelected == null ? null : _tmpThemeSelected != 0;
                _tmpGuide.link = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
                // tags is stored as one string and handed to StringListConverter, with null passed
                // through when the column is NULL.
                final String _tmpTags = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                _tmpGuide.tags = __StringListConverter.toStringList(_tmpTags);
                _tmpGuide.emoji = _cursor.isNull(_cursorIndexOfEmoji) ? null : _cursor.getString(_cursorIndexOfEmoji);
                // Unlike practise and themeSelected, this flag is read without a NULL check, so it
                // is always set to a plain true or false: 0 gives false, any other number true.
                _tmpGuide.includeProductsInExport = _cursor.getInt(_cursorIndexOfIncludeProductsInExport) != 0;
                // Background and style are attached after the scalar fields, so the whole entity
                // is filled before it is placed in the result.
                _tmpGuide.setBackground(_tmpBackground);
                _tmpGuide.style = _tmpStyle;
              }
              // The lists are looked up again by this row's id. The null fallback means setCards
              // and setMedia always receive a list, though it may be empty.
              final ArrayList<LocalCardWithRelations> _tmpCards = _collectionCardsInSelreDexWithRelations.g(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<LocalCardWithRelations> _tmpCardsCollection = _tmpCards == null ? new ArrayList<LocalCardWithRelations>() : _tmpCards;
              final ArrayList<LocalMediaEntityWithRelations> _tmpMedia = _collectionMediaInSelreDexWithRelations.g(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<LocalMediaEntityWithRelations> _tmpMediaCollection = _tmpMedia == null ? new ArrayList<LocalMediaEntityWithRelations>() : _tmpMedia;
              _result = new SelreDexWithRelations();
              _result.selreDex = _tmpGuide;
              _result.setCards(_tmpCardsCollection);
              _result.setMedia(_tmpMediaCollection);
            } else {
              _result = null;
            }
            // Reached only after _result is fully built; an exception while mapping skips it and
            // goes straight to the two finally blocks.
            __db.o();
            return _result;
          } finally {
            // This inner finally runs before __db.g() in the outer one, so the cursor is closed
            // first on both a normal return and an exception.
            _cursor.close();
          }
        } finally {
          __db.g();
        }
      }

      // The query is released once the observing callable is collected.
      @Override
      public void finalize() {
        _statement.J();
      }
    });
  }

  /**
   * One-shot lookup of a draft by remoteId, returned through the coroutine continuation. The
   * mapping matches getSelreDexById line for line, so a change to one must be made in the other
   * too.
   */
  @Override
  public Object getSelreDexByRemoteId(final String remoteId,
      final Continuation<? super SelreDexWithRelations> continuation) {
    final String _sql = "Select * From SelreDexEntity where remoteId = ?";
    final u _statement = u.F(_sql, 1);
    int _argIndex = 1;
    // A null remoteId is bound through x0 rather than M. In SQL, remoteId = NULL never matches, so
    // a null argument gives an empty cursor and a null result.
    if (remoteId == null) {
      _statement.x0(_argIndex);
    } else {
      _statement.M(_argIndex, remoteId);
    }
    // A new signal is made for each call and passed to k3.w.g.a together with the callable and the
    // continuation; this method returns whatever that call returns.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return k3.w.g.a(__db, true,
        _cancellationSignal, new Callable<SelreDexWithRelations>() {
      @Override
      public SelreDexWithRelations call() throws Exception {
        // Same bracket as in getSelreDexById: c() here, o() after the result is built, g() in the
        // outer finally.
        __db.c();
        try {
          // Column positions below are found by name, exactly as in getSelreDexById, so both
          // methods break together if a column is renamed.
          final Cursor _cursor = k3.w.b0.b_2.b(__db, _statement, true, null);
          try {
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
            // These collections belong to this run alone; nothing stored in them outlives the
            // callable.
            final k3.f.e<ArrayList<LocalCardWithRelations>> _collectionCardsInSelreDexWithRelations = new k3.f.e<ArrayList<LocalCardWithRelations>>(10);
            final k3.f.e<ArrayList<LocalMediaEntityWithRelations>> _collectionMediaInSelreDexWithRelations = new k3.f.e<ArrayList<LocalMediaEntityWithRelations>>(10);
            // Every row matching the remoteId adds its id as a key, even though only the first row
            // is mapped later.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionCardsInSelreDexWithRelations.g(_tmpKey) == null) {
                _collectionCardsInSelreDexWithRelations.k(_tmpKey, new ArrayList<LocalCardWithRelations>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionMediaInSelreDexWithRelations.g(_tmpKey_1) == null) {
                _collectionMediaInSelreDexWithRelations.k(_tmpKey_1, new ArrayList<LocalMediaEntityWithRelations>());
              }
            }
            // The cursor goes back to its starting position after the key loop and before the
            // relation fetches, as in getSelreDexById.
            _cursor.moveToPosition(-1);
            fetchCardRelations(_collectionCardsInSelreDexWithRelations);
            fetchMediaRelations(_collectionMediaInSelreDexWithRelations);
            final SelreDexWithRelations _result;
            // If several rows share this remoteId, only the first row returned is mapped; the
            // query has no ORDER BY, so SQL fixes no order among them.
            if (_cursor.moveToFirst()) {
              final SelreDexEntity _tmpGuide;
              // A row with every column null yields no draft entity.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfSaveDate) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfMusicUrl) && _cursor.isNull(_cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfPractise) && _cursor.isNull(_cursorIndexOfThemeSelected) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfEmoji) && _cursor.isNull(_cursorIndexOfIncludeProductsInExport) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfTextureTypeLocal) && _cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfPrimaryColor) && _cursor.isNull(_cursorIndexOfSecondaryColor) && _cursor.isNull(_cursorIndexOfTertiaryColor) && _cursor.isNull(_cursorIndexOfPrimaryFont) && _cursor.isNull(_cursorIndexOfSecondaryFont) && _cursor.isNull(_cursorIndexOfTertiaryFont) && _cursor.isNull(_cursorIndexOfFramed) && _cursor.isNull(_cursorIndexOfTransition)) {
                _tmpGuide = null;
              } else {
                final GuideBackground _tmpBackground = new GuideBackground();
                _tmpBackground.color = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                final String _tmpTextureType = _cursor.isNull(_cursorIndexOfTextureTypeLocal) ? null : _cursor.getString(_cursorIndexOfTextureTypeLocal);
                _tmpBackground.textureType = __modeTypeConverter.toModeType(_tmpTextureType);
                final GuideStyle _tmpStyle;
                // Same nine-column rule as before: one non-null style column is enough to build a
                // GuideStyle.
                if (_cursor.isNull(_cursorIndexOfStyle) && _cursor.isNull(_cursorIndexOfPrimaryColor) && _cursor.isNull(_cursorIndexOfSecondaryColor) && _cursor.isNull(_cursorIndexOfTertiaryColor) && _cursor.isNull(_cursorIndexOfPrimaryFont) && _cursor.isNull(_cursorIndexOfSecondaryFont) && _cursor.isNull(_cursorIndexOfTertiaryFont) && _cursor.isNull(_cursorIndexOfFramed) && _cursor.isNull(_cursorIndexOfTransition)) {
                  _tmpStyle = null;
                } else {
                  final String _tmpStyleName = _cursor.isNull(_cursorIndexOfStyle) ? null : _cursor.getString(_cursorIndexOfStyle);
                  final String _tmpPrimaryColor = _cursor.isNull(_cursorIndexOfPrimaryColor) ? null : _cursor.getString(_cursorIndexOfPrimaryColor);
                  final String _tmpSecondaryColor = _cursor.isNull(_cursorIndexOfSecondaryColor) ? null : _cursor.getString(_cursorIndexOfSecondaryColor);
                  final String _tmpTertiaryColor = _cursor.isNull(_cursorIndexOfTertiaryColor) ? null : _cursor.getString(_cursorIndexOfTertiaryColor);
                  final String _tmpPrimaryFont = _cursor.isNull(_cursorIndexOfPrimaryFont) ? null : _cursor.getString(_cursorIndexOfPrimaryFont);
                  final String _tmpSecondaryFont = _cursor.isNull(_cursorIndexOfSecondaryFont) ? null : _cursor.getString(_cursorIndexOfSecondaryFont);
                  final String _tmpTertiaryFont = _cursor.isNull(_cursorIndexOfTertiaryFont) ? null : _cursor.getString(_cursorIndexOfTertiaryFont);
                  final Integer _tmpFramedValue;
                  if (_cursor.isNull(_cursorIndexOfFramed)) {
                    _tmpFramedValue = null;
                  } else {
                    _tmpFramedValue = _cursor.getInt(_cursorIndexOfFramed);
                  }
                  // framed keeps three states here as well: NULL, 0 giving false, and any other
                  // number giving true.
                  final Boolean _tmpFramed = _tmpFramedValue == null ? null : _tmpFramedValue != 0;
                  final String _tmpTransition = _cursor.isNull(_cursorIndexOfTransition) ? null : _cursor.getString(_cursorIndexOfTransition);
                  _tmpStyle = new GuideStyle(_tmpStyleName, _tmpPrimaryColor, _tmpSecondaryColor, _tmpTertiaryColor, _tmpPrimaryFont, _tmpSecondaryFont, _tmpTertiaryFont, _tmpFramed, _tmpTransition);
                }
                _tmpGuide = new SelreDexEntity();
                _tmpGuide.id = _cursor.getLong(_cursorIndexOfId);
                _tmpGuide.localId = _cursor.isNull(_cursorIndexOfLocalId) ? null : _cursor.getString(_cursorIndexOfLocalId);
                _tmpGuide.remoteId = _cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId);
                // Boxed for the same reason as before: DateConverter.toDate must see null for a
                // NULL column, not 0.
                final Long _tmpSaveDate = _cursor.isNull(_cursorIndexOfSaveDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSaveDate));
                _tmpGuide.saveDate = __dateConverter.toDate(_tmpSaveDate);
                _tmpGuide.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _tmpGuide.setCategoryId(_cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getString(_cursorIndexOfCategoryId));
                _tmpGuide.musicUrl = _cursor.isNull(_cursorIndexOfMusicUrl) ? null : _cursor.getString(_cursorIndexOfMusicUrl);
                _tmpGuide.appVersion = _cursor.isNull(_cursorIndexOfAppVersion) ? null : _cursor.getString(_cursorIndexOfAppVersion);
                final Integer _tmpPractise;
                if (_cursor.isNull(_cursorIndexOfPractise)) {
                  _tmpPractise = null;
                } else {
                  _tmpPractise = _cursor.getInt(_cursorIndexOfPractise);
                }
                _tmpGuide.practise = _tmpPractise == null ? null : _tmpPractise != 0;
                final Integer _tmpThemeSelected;
                if (_cursor.isNull(_cursorIndexOfThemeSelected)) {
                  _tmpThemeSelected = null;
                } else {
                  _tmpThemeSelected = _cursor.getInt(_cursorIndexOfThemeSelected);
                }
                _tmpGuide.themeSelected = _tmpThemeSelected == null ? null : _tmpThemeSelected != 0;
                _tmpGuide.link = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
                final String _tmpTags = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                _tmpGuide.tags = __StringListConverter.toStringList(_tmpTags);
                _tmpGuide.emoji = _cursor.isNull(_cursorIndexOfEmoji) ? null : _cursor.getString(_cursorIndexOfEmoji);
                // As before, this flag is read with no NULL check and is always a plain true or
                // false.
                _tmpGuide.includeProductsInExport = _cursor.getInt(_cursorIndexOfIncludeProductsInExport) != 0;
                _tmpGuide.setBackground(_tmpBackground);
                _tmpGuide.style = _tmpStyle;
              }
              // Fallback to an empty list when this id has no list, so setCards and setMedia never
              // receive null.
              final ArrayList<LocalCardWithRelations> _tmpCards = _collectionCardsInSelreDexWithRelations.g(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<LocalCardWithRelations> _tmpCardsCollection = _tmpCards == null ? new ArrayList<LocalCardWithRelations>() : _tmpCards;
              final ArrayList<LocalMediaEntityWithRelations> _tmpMedia = _collectionMediaInSelreDexWithRelations.g(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<LocalMediaEntityWithRelations> _tmpMediaCollection = _tmpMedia == null ? new ArrayList<LocalMediaEntityWithRelations>() : _tmpMedia;
              _result = new SelreDexWithRelations();
              _result.selreDex = _tmpGuide;
              _result.setCards(_tmpCardsCollection);
              _result.setMedia(_tmpMediaCollection);
            } else {
              _result = null;
            }
            // Reached only if mapping finished without an exception; otherwise control goes
            // through the finally blocks without it.
            __db.o();
            return _result;
          } finally {
            // Closed before J() runs on the statement, and both happen before __db.g() in the
            // outer finally.
            _cursor.close();
            // The statement is created for each method call and used by a single run. J()
            // therefore follows that run in this finally block, after the cursor is closed, rather
            // than waiting for finalize as in getSelreDexById.
            _statement.J();
          }
        } finally {
          // Runs last on every path, after the inner finally has closed the cursor and run J().
          __db.g();
        }
      }
    }, continuation);
  }
}
