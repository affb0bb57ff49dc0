/*
 * Stores SelreDexEntity drafts, their cards, media, stickers, places, product instances and
 * LibraryProductV2 rows in SQLite through Room, and reads them back. Writes mostly go through
 * insertion adapters built once in the constructor: each binds an entity's fields, in order, to
 * the numbered parameters of an INSERT OR REPLACE. Reads run raw SQL and rebuild objects column by
 * column in the read helpers, which use the same converter instances as the binders so stored text
 * matches on both sides. readDrafts builds a whole draft tree by querying each child table per
 * parent inside one transaction, and the LiveData getters rerun it whenever Room reports a change
 * to a listed table. Methods taking a Continuation pass their work to CoroutinesRoom.execute or
 * RoomDatabaseKt.withTransaction. insertLocalMedia must insert before it copies the new row id
 * into mediaId, because the media lookups match on that column.
 */
package app.guide.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.edit.filter.FilterType;
import app.database.converters.ProductTypeConverter;
import app.database.converters.DateConverter;
import app.database.converters.SyncModeConverter;
import app.database.converters.CategoryConverter;
import app.database.converters.SyncStatusConverter;
import app.database.converters.HashAlgorithmConverter;
import app.database.converters.ModeTypeConverter;
import app.database.converters.ItemKindConverter;
import app.database.converters.StringListConverter;
import app.guide.model.GuideStyleEntity;
import app.guide.model.ImageTransform;
import app.guide.model.LinkedGuide;
import app.selredex.entity.SelreDexEntity;
import app.selredex.entity.LocalCardEntity;
import app.selredex.entity.LocalMediaEntity;
import app.selredex.entity.LocalPlaceEntity;
import app.selredex.entity.LocalProductV2InstanceEntity;
import app.selredex.entity.LocalStickerEntity;
import app.selredex.entity.MediaProcessingState;
import app.selredex.entity.ThemeEntity;
import app.guide.dto.MediaEntity;
import app.guide.model2.MediaLabel;
import app.valrivel.model.LibraryProductV2;

import java.util.Date;
import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import app.selredex.entity.LocalCardWithRelations;
import app.selredex.entity.LocalMediaEntityWithRelations;
import app.selredex.entity.SelreDexWithRelations;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import static app.guide.dao.DaoStatements.*;

/**
 * Silences the unchecked cast in insert, which treats every adapter as taking Object so one helper
 * can serve all entity types.
 */
@SuppressWarnings("unchecked")
public final class SelreDexDaoImpl extends SelreDexDao {
  /**
   * saveDate is written as the millisecond count from Date.getTime(), and readDraft passes the
   * stored number to toDate on this instance.
   */
  public final DateConverter __dateConverter = new DateConverter();

  /**
   * Tags are written with joinSemicolons and read with splitSemicolons on this same instance, so a
   * tag list survives the round trip only if both keep one format.
   */
  public final StringListConverter __tagsConverter = new StringListConverter();

  /**
   * Used only when reading textureTypeLocal. The binder writes the style type's toString() text,
   * so toModeType must accept that same text.
   */
  public final ModeTypeConverter __textureConverter = new ModeTypeConverter();

  /**
   * Shared by LocalMediaEntity.type and the product media_type column, so both tables store media
   * types in the same text form.
   */
  public final HashAlgorithmConverter __mediaTypeConverter = new HashAlgorithmConverter();

  /**
   * Reads the media filter column. The binder writes FilterType.name() directly rather than
   * calling this converter, so the two must agree on the text.
   */
  public final SyncModeConverter __filterTypeConverter = new SyncModeConverter();

  /**
   * Turns the integer in tapToEditLabelShown back into a MediaLabel. The binder stores the label's
   * ordinal, so reordering MediaLabel constants changes what existing rows mean.
   */
  public final CategoryConverter __mediaLabelConverter = new CategoryConverter();

  /**
   * Reads the media state column, which the binder fills from
   * MediaProcessingState.getStateValue(), so toSyncStatus must understand those values.
   */
  public final SyncStatusConverter __processingStateConverter = new SyncStatusConverter();

  /**
   * Used in both directions for LocalMediaEntity.pageType and for the product media_pageType
   * column.
   */
  public final ItemKindConverter __pageTypeConverter = new ItemKindConverter();

  /**
   * Used in both directions for the card type column: fromProductKind when binding, toProductKind
   * in readCard.
   */
  public final ProductTypeConverter __cardTypeConverter = new ProductTypeConverter();

  /**
   * Every adapter, statement, query, transaction and LiveData in this class runs against this one
   * database.
   */
  public final RoomDatabase __db;

  /**
   * Each insertion adapter is a Room SharedSQLiteStatement, so its compiled INSERT is kept and
   * reused across calls instead of being prepared again.
   */
  public final EntityInsertionAdapter<SelreDexEntity> __insertionAdapterOfSelreDexEntity;

  public final EntityInsertionAdapter<LocalMediaEntity> __insertionAdapterOfLocalMediaEntity;

  public final EntityInsertionAdapter<LocalStickerEntity> __insertionAdapterOfLocalStickerEntity;

  public final EntityInsertionAdapter<LocalCardEntity> __insertionAdapterOfLocalCardEntity;

  public final EntityInsertionAdapter<LocalProductV2InstanceEntity> __insertionAdapterOfLocalProductV2InstanceEntity;

  public final EntityInsertionAdapter<LibraryProductV2> __insertionAdapterOfLibraryProductV2;

  public final EntityInsertionAdapter<LocalPlaceEntity> __insertionAdapterOfLocalPlaceEntity;

  /**
   * Deletes LocalMediaEntity rows by id only; every other field of the entities passed in is
   * ignored.
   */
  public final EntityDeletionOrUpdateAdapter<LocalMediaEntity> __deletionAdapterOfLocalMediaEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteSelreDexById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteStickersByLocalMediaId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateIncludeInShop;

  public final SharedSQLiteStatement __preparedStmtOfReplaceProductId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteProductById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteForeignProducts;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLocalPlaceRemoteIds;

  public final SharedSQLiteStatement __preparedStmtOfUpdateArchived;

  /**
   * Builds every adapter and statement up front. Each one holds only its SQL and binding logic,
   * and no query runs here.
   */
  public SelreDexDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelreDexEntity = new EntityInsertionAdapter<SelreDexEntity>(__db) {
      @Override
      public String createQuery() {
        // Twenty-five columns, bound in the order listed. nullif(?, 0) stores NULL for a row id of
        // 0, which lets SQLite assign the key when id is an integer primary key; a non-zero id
        // replaces the row that holds it.
        return "INSERT OR REPLACE INTO `SelreDexEntity` (`id`,`localId`,`remoteId`,`saveDate`,`title`,`categoryId`,`musicUrl`,`appVersion`,`practise`,`themeSelected`,`link`,`tags`,`emoji`,`includeProductsInExport`,`color`,`textureTypeLocal`,`style`,`primaryColor`,`secondaryColor`,`tertiaryColor`,`primaryFont`,`secondaryFont`,`tertiaryFont`,`framed`,`transition`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SelreDexEntity value) {
        // The id column holds the entity's row id, which readDraft reads back through setRowId.
        statement.bindLong(1, value.getRowId());
        if (value.getLocalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLocalId());
        }
        if (value.getRemoteId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getRemoteId());
        }
        // A null saveDate stays NULL. Otherwise the getTime() milliseconds are stored, so a date
        // one second after the epoch binds 1000.
        final Date _tmpSaveDate = value.getSaveDate();
        final Long _tmp;
        _tmp = _tmpSaveDate != null ? _tmpSaveDate.getTime() : null;
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (value.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTitle());
        }
        if (value.getCategoryId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCategoryId());
        }
        if (value.getMusicUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getMusicUrl());
        }
        if (value.getAppVersion() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getAppVersion());
        }
        // practise keeps three states: null binds NULL, true binds 1 and false binds 0.
        final Integer _tmp_1;
        final Boolean _tmp_2 = value.getPractise();
        _tmp_1 = _tmp_2 == null ? null : (_tmp_2 ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        final Integer _tmp_3;
        // themeSelected records whether a theme is present. readDraft rebuilds a ThemeEntity only
        // when this column reads back true, and otherwise leaves the theme unset.
        final Boolean _tmp_4 = value.getTheme() != null;
        _tmp_3 = _tmp_4 == null ? null : (_tmp_4 ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        if (value.getLink() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getLink());
        }
        final String _tmp_5;
        // The tag list becomes a single string; a null result stores NULL.
        _tmp_5 = __tagsConverter.joinSemicolons(value.getTags());
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_5);
        }
        // The remark is stored in the emoji column, and readDraft reads emoji back into setRemark.
        if (value.getRemark() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getRemark());
        }
        final int _tmp_6;
        // getEnabled is stored as includeProductsInExport, always 1 or 0. readDraft treats
        // anything other than a stored true as false.
        _tmp_6 = value.getEnabled() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        // The style is flattened into color and textureTypeLocal, and a null style writes NULL to
        // both. readDraft always builds a GuideStyleEntity, so a null style reads back as one
        // whose two fields are null.
        final GuideStyleEntity _tmpColor = value.getStyle();
        if (_tmpColor != null) {
          if (_tmpColor.getStyleKey() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpColor.getStyleKey());
          }
          final Enum<?> _tmpTextureType = _tmpColor.getStyleType();
          final String _tmp_7;
          // The style type is stored as its toString() text, which is what textureTypeLocal holds
          // for __textureConverter to read back.
          _tmp_7 = _tmpTextureType != null ? _tmpTextureType.toString() : null;
          if (_tmp_7 == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmp_7);
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // The theme fields map one to one onto the columns from style to transition, and a null
        // theme writes NULL to all nine.
        final ThemeEntity _tmpThemeEntity = value.getTheme();
        if (_tmpThemeEntity != null) {
          if (_tmpThemeEntity.getStyle() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpThemeEntity.getStyle());
          }
          if (_tmpThemeEntity.getPrimaryColor() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpThemeEntity.getPrimaryColor());
          }
          if (_tmpThemeEntity.getSecondaryColor() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpThemeEntity.getSecondaryColor());
          }
          if (_tmpThemeEntity.getTertiaryColor() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpThemeEntity.getTertiaryColor());
          }
          if (_tmpThemeEntity.getPrimaryFont() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmpThemeEntity.getPrimaryFont());
          }
          if (_tmpThemeEntity.getSecondaryFont() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpThemeEntity.getSecondaryFont());
          }
          if (_tmpThemeEntity.getTertiaryFont() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpThemeEntity.getTertiaryFont());
          }
          final Integer _tmp_8;
          final Boolean _tmp_9 = _tmpThemeEntity.getFramed();
          // framed keeps null as NULL, unlike the primitive flags of this entity, which always
          // store 1 or 0.
          _tmp_8 = _tmp_9 == null ? null : (_tmp_9 ? 1 : 0);
          if (_tmp_8 == null) {
            statement.bindNull(24);
          } else {
            statement.bindLong(24, _tmp_8);
          }
          if (_tmpThemeEntity.getTransition() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpThemeEntity.getTransition());
          }
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
        }
      }
    };
    this.__insertionAdapterOfLocalMediaEntity = new EntityInsertionAdapter<LocalMediaEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirty-four columns. The mediaId column that the media lookups match on is not among
        // them; insertLocalMedia fills it right after this insert.
        return "INSERT OR REPLACE INTO `LocalMediaEntity` (`id`,`remoteId`,`localCardId`,`selreDexId`,`type`,`secureUrl`,`localOriginalFileUri`,`localEditedFileUri`,`videoThumbnailFileUri`,`progress`,`videoSpeed`,`trimStartMs`,`trimEndMs`,`hasAudio`,`muted`,`voiceOverUri`,`outputFps`,`boomerang`,`localProcessedFileUri`,`orderno`,`isSelected`,`filter`,`tapToEditLabelShown`,`allowsTrimming`,`mediaFileExtension`,`uploadId`,`state`,`pageType`,`crop_x`,`crop_y`,`crop_width`,`crop_height`,`crop_flip`,`crop_scale`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalMediaEntity value) {
        // The id goes through nullif(?, 0), so an unsaved media item with id 0 gets a fresh key
        // while a saved one replaces its old row.
        statement.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteId());
        }
        // localCardId and selreDexId are nullable here, so a media row may reference a card, a
        // draft, both or neither.
        if (value.getLocalCardId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getLocalCardId());
        }
        if (value.getSelreDexId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getSelreDexId());
        }
        final String _tmp;
        // The media type is stored as text from fromHashAlgorithm and read back with
        // toHashAlgorithm on the same converter.
        _tmp = __mediaTypeConverter.fromHashAlgorithm(value.getType());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (value.getSecureUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSecureUrl());
        }
        if (value.getLocalOriginalFileUri() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getLocalOriginalFileUri());
        }
        if (value.getLocalEditedFileUri() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getLocalEditedFileUri());
        }
        if (value.getVideoThumbnailFileUri() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getVideoThumbnailFileUri());
        }
        // progress and videoSpeed are primitives and always bound. readMedia narrows videoSpeed
        // back to float.
        statement.bindDouble(10, value.getProgress());
        statement.bindDouble(11, value.getVideoSpeed());
        // Trim bounds stay NULL when unset, so an untrimmed clip can be told apart from one
        // trimmed at 0 ms.
        if (value.getTrimStartMs() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getTrimStartMs());
        }
        if (value.getTrimEndMs() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getTrimEndMs());
        }
        final int _tmp_1;
        _tmp_1 = value.getHasAudio() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2;
        // isSilent is stored in the muted column, which readMedia passes to setSilent.
        _tmp_2 = value.isSilent() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (value.getVoiceOverUri() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getVoiceOverUri());
        }
        // outputFps is nullable, so NULL means no frame rate was chosen rather than 0 fps.
        if (value.getOutputFps() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, value.getOutputFps());
        }
        final int _tmp_3;
        _tmp_3 = value.getBoomerang() ? 1 : 0;
        statement.bindLong(18, _tmp_3);
        if (value.getLocalProcessedFileUri() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getLocalProcessedFileUri());
        }
        // position is stored in orderno and read back through setPosition.
        statement.bindLong(20, value.getPosition());
        final int _tmp_4;
        // getEnabled is stored in isSelected and read back through setEnabled.
        _tmp_4 = value.getEnabled() ? 1 : 0;
        statement.bindLong(21, _tmp_4);
        // A missing filter is stored as the original (unfiltered) one
        final FilterType _tmpFilter = value.getFilter();
        final String _tmp_5;
        _tmp_5 = _tmpFilter != null ? _tmpFilter.name() : FilterType.Original.name();
        if (_tmp_5 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_5);
        }
        final MediaLabel _tmpLabel = value.getMediaLabel();
        final Integer _tmp_6;
        // The label's ordinal goes into tapToEditLabelShown: with constants A, B, C in that order,
        // B stores 1. A null label stores NULL.
        _tmp_6 = _tmpLabel != null ? _tmpLabel.ordinal() : null;
        if (_tmp_6 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.getAllowsTrimming() ? 1 : 0;
        statement.bindLong(24, _tmp_7);
        if (value.getMediaFileExtension() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getMediaFileExtension());
        }
        // uploadId is a primitive, so every row stores a number here, never NULL.
        statement.bindLong(26, value.getUploadId());
        final MediaProcessingState _tmpState = value.getState();
        final String _tmp_8;
        // State is stored as getStateValue() text; a null state stores NULL.
        _tmp_8 = _tmpState != null ? _tmpState.getStateValue() : null;
        if (_tmp_8 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_8);
        }
        final String _tmp_9;
        // The page type uses the same converter as the product media_pageType column.
        _tmp_9 = __pageTypeConverter.fromItemKind(value.getPageType());
        if (_tmp_9 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_9);
        }
        // The transform is flattened into six crop_ columns, written either all together or all as
        // NULL. readMedia relies on this by checking only crop_x before reading the other five.
        final ImageTransform _tmpImageTransform = value.getTranslation();
        if (_tmpImageTransform != null) {
          statement.bindDouble(29, _tmpImageTransform.getOffsetX());
          statement.bindDouble(30, _tmpImageTransform.getOffsetY());
          statement.bindDouble(31, _tmpImageTransform.getWidth());
          statement.bindDouble(32, _tmpImageTransform.getHeight());
          final int _tmp_10;
          _tmp_10 = _tmpImageTransform.getFlip() ? 1 : 0;
          statement.bindLong(33, _tmp_10);
          statement.bindDouble(34, _tmpImageTransform.getScale());
        } else {
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
        }
      }
    };
    this.__insertionAdapterOfLocalStickerEntity = new EntityInsertionAdapter<LocalStickerEntity>(__db) {
      @Override
      public String createQuery() {
        // A sticker row points at its media through localMediaId, which mediaWithStickers uses to
        // collect the stickers of each media row.
        return "INSERT OR REPLACE INTO `LocalStickerEntity` (`id`,`localMediaId`,`localFileUri`,`mediaFileExtension`,`centerX`,`centerY`,`originalWidth`,`originalHeight`,`viewportHeightRatio`,`fullscreen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalStickerEntity value) {
        statement.bindLong(1, value.getId());
        // localMediaId is bound as a plain long, so every stored sticker names a media row.
        statement.bindLong(2, value.getLocalMediaId());
        if (value.getLocalFileUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLocalFileUri());
        }
        if (value.getMediaFileExtension() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getMediaFileExtension());
        }
        // Center coordinates are nullable, and readSticker keeps a NULL as null instead of turning
        // it into 0.
        if (value.getCenterX() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, value.getCenterX());
        }
        if (value.getCenterY() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.getCenterY());
        }
        // The original size is primitive and always stored.
        statement.bindLong(7, value.getOriginalWidth());
        statement.bindLong(8, value.getOriginalHeight());
        if (value.getViewportHeightRatio() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, value.getViewportHeightRatio());
        }
        final int _tmp;
        _tmp = value.getFullscreen() ? 1 : 0;
        statement.bindLong(10, _tmp);
      }
    };
    this.__insertionAdapterOfLocalCardEntity = new EntityInsertionAdapter<LocalCardEntity>(__db) {
      @Override
      public String createQuery() {
        // linked_guide_id and linked_guide_title hold the flattened LinkedGuide.
        return "INSERT OR REPLACE INTO `LocalCardEntity` (`id`,`remoteId`,`selreDexId`,`title`,`orderno`,`stepNumber`,`type`,`linked_guide_id`,`linked_guide_title`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalCardEntity value) {
        statement.bindLong(1, value.getRowId());
        if (value.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteId());
        }
        // A card with no selreDexId stores NULL. readDrafts selects cards with selreDexId = ?,
        // which never matches NULL, so such a card is left out of every draft tree.
        if (value.getSelreDexId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getSelreDexId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        if (value.getOrderno() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getOrderno());
        }
        if (value.getStepNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getStepNumber());
        }
        final String _tmp;
        _tmp = __cardTypeConverter.fromProductKind(value.getType());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        // readCard rebuilds the LinkedGuide only when linked_guide_id is non-null, so a guide
        // saved with a null id and a title reads back as no linked guide.
        final LinkedGuide _tmpLinkedGuide = value.getLinkedGuide();
        if (_tmpLinkedGuide != null) {
          if (_tmpLinkedGuide.getId() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpLinkedGuide.getId());
          }
          if (_tmpLinkedGuide.getTitle() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpLinkedGuide.getTitle());
          }
        } else {
          statement.bindNull(8);
          statement.bindNull(9);
        }
      }
    };
    this.__insertionAdapterOfLocalProductV2InstanceEntity = new EntityInsertionAdapter<LocalProductV2InstanceEntity>(__db) {
      @Override
      public String createQuery() {
        // localCardId is a plain long, so every instance names a card. readDrafts loads instances
        // per card, and replaceProductId rewrites productId across all of them.
        return "INSERT OR REPLACE INTO `LocalProductV2InstanceEntity` (`id`,`localCardId`,`productId`,`description`,`quantity`,`units`,`rangeStart`,`rangeLength`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalProductV2InstanceEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getLocalCardId());
        if (value.getProductId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getProductId());
        }
        if (value.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDescription());
        }
        if (value.getQuantity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getQuantity());
        }
        if (value.getUnits() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getUnits());
        }
        // The range columns are nullable, so an instance with no range stores NULL instead of
        // start 0 and length 0.
        if (value.getRangeStart() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getRangeStart());
        }
        if (value.getRangeLength() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getRangeLength());
        }
      }
    };
    this.__insertionAdapterOfLibraryProductV2 = new EntityInsertionAdapter<LibraryProductV2>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif on this id: it is a string key bound as given, so replacement is
        // keyed on the caller's id rather than a generated one.
        // productId, which the product queries read, repeats the id (?1).
        return "INSERT OR REPLACE INTO `LibraryProductV2` (`id`,`name`,`url`,`linkText`,`includeInShop`,`isForeignProduct`,`archived`,`media_id`,`media_cardId`,`media_guideId`,`media_type`,`media_remoteExportedAssetUrl`,`media_remoteOriginalAssetUrl`,`media_hasAudio`,`media_pageType`,`media__key`,`productId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?1)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LibraryProductV2 value) {
        // The string id is the only key. A null id binds NULL, and so does productId, because it
        // reuses this same parameter.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUrl());
        }
        if (value.getLinkText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getLinkText());
        }
        final int _tmp;
        // The three product flags are primitives and always store 1 or 0.
        _tmp = value.getIncludeInShop() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isForeignProduct() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getArchived() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        // The media is flattened into the media_ columns. readProduct recreates it only when
        // media_id is non-null, so a media with a null id reads back as no media.
        final MediaEntity _tmpMedia = value.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getMediaId() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpMedia.getMediaId());
          }
          // media_cardId and media_guideId are written as NULL in every case.
          if (true) {
            statement.bindNull(9);
          } else {
            statement.bindNull(9);
          }
          if (true) {
            statement.bindNull(10);
          } else {
            statement.bindNull(10);
          }
          final String _tmp_3;
          _tmp_3 = __mediaTypeConverter.fromHashAlgorithm(_tmpMedia.getType());
          if (_tmp_3 == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp_3);
          }
          // previewUrl goes to media_remoteExportedAssetUrl and sourceUrl to
          // media_remoteOriginalAssetUrl. readProduct maps them back the same way.
          if (_tmpMedia.getPreviewUrl() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpMedia.getPreviewUrl());
          }
          if (_tmpMedia.getSourceUrl() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpMedia.getSourceUrl());
          }
          final int _tmp_4;
          // isPrimary is stored in media_hasAudio, the role in media_pageType and the file name in
          // media__key. readProduct reads each one back from the same column.
          _tmp_4 = _tmpMedia.isPrimary() ? 1 : 0;
          statement.bindLong(14, _tmp_4);
          final String _tmp_5;
          _tmp_5 = __pageTypeConverter.fromItemKind(_tmpMedia.getRole());
          if (_tmp_5 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_5);
          }
          if (_tmpMedia.getFileName() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpMedia.getFileName());
          }
        } else {
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
      }
    };
    this.__insertionAdapterOfLocalPlaceEntity = new EntityInsertionAdapter<LocalPlaceEntity>(__db) {
      @Override
      public String createQuery() {
        // localCardId is a plain long, and readDrafts reads places through it for each card.
        return "INSERT OR REPLACE INTO `LocalPlaceEntity` (`id`,`remoteId`,`localCardId`,`googlePlaceId`,`name`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalPlaceEntity value) {
        statement.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteId());
        }
        statement.bindLong(3, value.getLocalCardId());
        if (value.getGooglePlaceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getGooglePlaceId());
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        // Coordinates stay NULL when unknown rather than becoming 0.0, which is a real position.
        if (value.getLatitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.getLongitude());
        }
      }
    };
    this.__deletionAdapterOfLocalMediaEntity = new EntityDeletionOrUpdateAdapter<LocalMediaEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so handleMultiple runs this delete once per entity passed in.
        return "DELETE FROM `LocalMediaEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalMediaEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteSelreDexById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "Delete From SelreDexEntity where id = ?";
      }
    };
    this.__preparedStmtOfDeleteStickersByLocalMediaId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "Delete From LocalStickerEntity where localMediaId = ?";
      }
    };
    this.__preparedStmtOfUpdateIncludeInShop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE LibraryProductV2 SET includeInShop = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfReplaceProductId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE LocalProductV2InstanceEntity SET productId = ? WHERE productId = ?";
      }
    };
    this.__preparedStmtOfDeleteProductById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LibraryProductV2 WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteForeignProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LibraryProductV2 WHERE isForeignProduct = ?";
      }
    };
    this.__preparedStmtOfUpdateLocalPlaceRemoteIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The scalar subquery gives NULL when no PlaceEntity has the same name and googlePlaceId.
        // So an unmatched place loses any remoteId it already had. A NULL name or googlePlaceId
        // never matches under "=", so it also ends up NULL. If several PlaceEntity rows match,
        // SQLite takes the first one it finds. The LEFT JOIN is filtered on lce.selreDexId, so
        // it acts as an inner join: only places whose card row exists and belongs to the given
        // draft are updated.
        return "UPDATE LocalPlaceEntity SET remoteId = ( SELECT remoteId FROM PlaceEntity WHERE PlaceEntity.name = LocalPlaceEntity.name AND PlaceEntity.googlePlaceId = LocalPlaceEntity.googlePlaceId ) WHERE LocalPlaceEntity.id IN ( SELECT lpe.id FROM LocalPlaceEntity lpe LEFT JOIN LocalCardEntity lce ON lpe.localCardId = lce.id WHERE lce.selreDexId = ? )";
      }
    };
    this.__preparedStmtOfUpdateArchived = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE LibraryProductV2 SET archived = ? WHERE id = ?";
      }
    };
  }

  // No annotation processor runs in this build and room-ktx is not served: the suspend queries
  // below run on the calling coroutine's thread and return their value without suspending.

  private long insert(EntityInsertionAdapter<?> adapter, Object entity) {
    // Room's guard against running this blocking insert while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    // Each insert opens its own transaction. When a caller already holds one, this one nests
    // inside it and commits only when the outer transaction does.
    __db.beginTransaction();
    try {
      // insertAndReturnId returns SQLite's row id for the written row. For LibraryProductV2, whose
      // key is a string, that number is the internal row id, not the product id.
      final long _result = ((EntityInsertionAdapter<Object>) adapter).insertAndReturnId(entity);
      // Marked successful only after the insert returns. An exception skips this line, and
      // endTransaction then rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Raw-SQL writes go through this helper, which binds args in order to the ? parameters.
   */
  private int update(String sql, Object... args) {
    return DaoStatements.update(__db, sql, args);
  }

  /**
   * Pairs a query with a per-row reader; the read helpers below are passed in as that reader.
   */
  private <T> List<T> readAll(RoomSQLiteQuery _statement, Function<Cursor, T> reader) {
    return DaoStatements.readAll(__db, _statement, reader);
  }

  private int count(String sql, Object... args) {
    // Reads column 0 of the first row as an int: a count(*) over two matching drafts yields 2. A
    // null from first is reported as 0.
    final Integer _count = first(readAll(query(sql, Arrays.asList(args)), c -> c.getInt(0)));
    return _count == null ? 0 : _count;
  }

  /**
   * Reads by column name, so the column order of SELECT * does not matter. It mirrors the
   * SelreDexEntity binder column for column.
   */
  private SelreDexEntity readDraft(Cursor c) {
    final SelreDexEntity draft = new SelreDexEntity();
    draft.setRowId(lng(c, "id"));
    draft.setLocalId(str(c, "localId"));
    draft.setRemoteId(str(c, "remoteId"));
    draft.setSaveDate(__dateConverter.toDate(lng(c, "saveDate")));
    draft.setTitle(str(c, "title"));
    draft.setCategoryId(str(c, "categoryId"));
    draft.setMusicUrl(str(c, "musicUrl"));
    draft.setAppVersion(str(c, "appVersion"));
    draft.setPractise(bool(c, "practise"));
    draft.setLink(str(c, "link"));
    draft.setTags(__tagsConverter.splitSemicolons(str(c, "tags")));
    draft.setRemark(str(c, "emoji"));
    draft.setEnabled(Boolean.TRUE.equals(bool(c, "includeProductsInExport")));
    draft.setStyle(new GuideStyleEntity(str(c, "color"), __textureConverter.toModeType(str(c, "textureTypeLocal"))));
    // The theme columns are read only when themeSelected is true, so a NULL or 0 flag leaves the
    // draft's theme unset.
    if (Boolean.TRUE.equals(bool(c, "themeSelected"))) {
      draft.setTheme(new ThemeEntity(str(c, "style"), str(c, "primaryColor"), str(c, "secondaryColor"),
          str(c, "tertiaryColor"), str(c, "primaryFont"), str(c, "secondaryFont"), str(c, "tertiaryFont"),
          bool(c, "framed"), str(c, "transition")));
    }
    return draft;
  }

  /**
   * Mirrors the card binder. The linked guide is the only nested object it rebuilds.
   */
  private LocalCardEntity readCard(Cursor c) {
    final LocalCardEntity card = new LocalCardEntity();
    card.setRowId(lng(c, "id"));
    card.setRemoteId(str(c, "remoteId"));
    card.setSelreDexId(lng(c, "selreDexId"));
    card.setTitle(str(c, "title"));
    card.setOrderno(integer(c, "orderno"));
    card.setStepNumber(integer(c, "stepNumber"));
    card.setType(__cardTypeConverter.toProductKind(str(c, "type")));
    final String linkedGuideId = str(c, "linked_guide_id");
    if (linkedGuideId != null) {
      card.setLinkedGuide(new LinkedGuide(linkedGuideId, str(c, "linked_guide_title")));
    }
    return card;
  }

  /**
   * Mirrors the media binder, mapping muted back to silent, orderno to position and isSelected to
   * enabled.
   */
  private LocalMediaEntity readMedia(Cursor c) {
    final LocalMediaEntity media = new LocalMediaEntity();
    media.setId(lng(c, "id"));
    media.setRemoteId(str(c, "remoteId"));
    media.setLocalCardId(lng(c, "localCardId"));
    media.setSelreDexId(lng(c, "selreDexId"));
    media.setType(__mediaTypeConverter.toHashAlgorithm(str(c, "type")));
    media.setSecureUrl(str(c, "secureUrl"));
    media.setLocalOriginalFileUri(str(c, "localOriginalFileUri"));
    media.setLocalEditedFileUri(str(c, "localEditedFileUri"));
    media.setVideoThumbnailFileUri(str(c, "videoThumbnailFileUri"));
    media.setProgress(dbl(c, "progress"));
    media.setVideoSpeed(dbl(c, "videoSpeed").floatValue());
    media.setTrimStartMs(lng(c, "trimStartMs"));
    media.setTrimEndMs(lng(c, "trimEndMs"));
    media.setHasAudio(bool(c, "hasAudio"));
    media.setSilent(bool(c, "muted"));
    media.setVoiceOverUri(str(c, "voiceOverUri"));
    media.setOutputFps(integer(c, "outputFps"));
    media.setBoomerang(bool(c, "boomerang"));
    media.setLocalProcessedFileUri(str(c, "localProcessedFileUri"));
    media.setPosition(integer(c, "orderno"));
    media.setEnabled(bool(c, "isSelected"));
    media.setFilter(__filterTypeConverter.toSyncMode(str(c, "filter")));
    final MediaLabel label = __mediaLabelConverter.toCategory(integer(c, "tapToEditLabelShown"));
    // When the converter returns null, the new entity keeps its starting label instead of being
    // given null.
    if (label != null) {
      media.setMediaLabel(label);
    }
    media.setAllowsTrimming(bool(c, "allowsTrimming"));
    media.setMediaFileExtension(str(c, "mediaFileExtension"));
    media.setUploadId(integer(c, "uploadId"));
    media.setState(__processingStateConverter.toSyncStatus(str(c, "state")));
    media.setPageType(__pageTypeConverter.toItemKind(str(c, "pageType")));
    // crop_x alone decides whether a transform exists, which holds because the binder writes the
    // six crop columns together.
    if (dbl(c, "crop_x") != null) {
      media.setTranslation(new ImageTransform(dbl(c, "crop_x").floatValue(), dbl(c, "crop_y").floatValue(),
          dbl(c, "crop_width").floatValue(), dbl(c, "crop_height").floatValue(), bool(c, "crop_flip"),
          dbl(c, "crop_scale").floatValue()));
    }
    return media;
  }

  /**
   * The nullable coordinates and ratio are narrowed to Float one at a time, so a NULL column stays
   * null instead of failing in floatValue().
   */
  private static LocalStickerEntity readSticker(Cursor c) {
    final Double centerX = dbl(c, "centerX");
    final Double centerY = dbl(c, "centerY");
    final Double ratio = dbl(c, "viewportHeightRatio");
    return new LocalStickerEntity(lng(c, "id"), lng(c, "localMediaId"), str(c, "localFileUri"),
        str(c, "mediaFileExtension"), centerX == null ? null : centerX.floatValue(),
        centerY == null ? null : centerY.floatValue(), integer(c, "originalWidth"), integer(c, "originalHeight"),
        ratio == null ? null : ratio.floatValue(), bool(c, "fullscreen"));
  }

  /**
   * Arguments follow the place binder's column order, from id through longitude.
   */
  private static LocalPlaceEntity readPlace(Cursor c) {
    return new LocalPlaceEntity(lng(c, "id"), str(c, "remoteId"), lng(c, "localCardId"), str(c, "googlePlaceId"),
        str(c, "name"), dbl(c, "latitude"), dbl(c, "longitude"));
  }

  /**
   * Arguments follow the instance binder's column order; productId may be null.
   */
  private static LocalProductV2InstanceEntity readInstance(Cursor c) {
    return new LocalProductV2InstanceEntity(lng(c, "id"), lng(c, "localCardId"), str(c, "productId"),
        str(c, "description"), str(c, "quantity"), str(c, "units"), integer(c, "rangeStart"), integer(c, "rangeLength"));
  }

  private LibraryProductV2 readProduct(Cursor c) {
    MediaEntity media = null;
    // media_id decides whether a MediaEntity is built, matching the binder, which writes NULL
    // there when the product has no media.
    if (str(c, "media_id") != null) {
      media = new MediaEntity();
      media.setMediaId(str(c, "media_id"));
      media.setType(__mediaTypeConverter.toHashAlgorithm(str(c, "media_type")));
      media.setSourceUrl(str(c, "media_remoteOriginalAssetUrl"));
      media.setPreviewUrl(str(c, "media_remoteExportedAssetUrl"));
      // media_hasAudio feeds isPrimary as true only when it reads back as TRUE; a NULL reads as
      // false.
      media.setPrimary(Boolean.TRUE.equals(bool(c, "media_hasAudio")));
      media.setRole(__pageTypeConverter.toItemKind(str(c, "media_pageType")));
      media.setFileName(str(c, "media__key"));
    }
    return new LibraryProductV2(str(c, "id"), str(c, "name"), str(c, "url"), str(c, "linkText"), media,
        bool(c, "includeInShop"), bool(c, "isForeignProduct"), bool(c, "archived"));
  }

  private List<LocalMediaEntityWithRelations> mediaWithStickers(String parentColumn, long parentId) {
    // parentColumn is placed into the SQL text, not bound, so it must be a column name. Both
    // callers pass fixed names, and only the parent id is bound.
    final List<LocalMediaEntity> media = readAll(query("SELECT * FROM LocalMediaEntity WHERE " + parentColumn + " = ?",
        Arrays.asList(parentId)), this::readMedia);
    final List<LocalMediaEntityWithRelations> _result = new ArrayList<>();
    for (LocalMediaEntity item : media) {
      // Runs one sticker query per media row, so a parent with five media items costs six queries.
      _result.add(new LocalMediaEntityWithRelations(item, readAll(query(
          "SELECT * FROM LocalStickerEntity WHERE localMediaId = ?", Arrays.asList(item.getId())),
          SelreDexDaoImpl::readSticker)));
    }
    return _result;
  }

  /** Each draft row with its cards (media, stickers, place, products) and its own media. */
  private List<SelreDexWithRelations> readDrafts(String sql, Object... args) {
    // One transaction wraps every nested read, so the whole tree reflects a single state of the
    // database and no write lands between reading a card and reading its media.
    __db.beginTransaction();
    try {
      final List<SelreDexWithRelations> _result = new ArrayList<>();
      // Query count example: one draft with two cards, each holding one media item, and no
      // draft-level media takes 1 draft + 1 card + 2×(media, sticker, place, product) + 1
      // draft-media = 11 queries.
      for (SelreDexEntity draft : readAll(query(sql, Arrays.asList(args)), this::readDraft)) {
        final SelreDexWithRelations item = new SelreDexWithRelations();
        item.setSelreDex(draft);
        final List<LocalCardWithRelations> cards = new ArrayList<>();
        // Cards are matched by selreDexId. Media attached straight to the draft come from the
        // separate selreDexId query after the card loop.
        for (LocalCardEntity card : readAll(query("SELECT * FROM LocalCardEntity WHERE selreDexId = ?",
            Arrays.asList(draft.getRowId())), this::readCard)) {
          final LocalCardWithRelations cardItem = new LocalCardWithRelations();
          cardItem.setCard(card);
          cardItem.setMediaEntities(mediaWithStickers("localCardId", card.getRowId()));
          // Only one place per card is kept as the cover, taken through first from the place rows.
          cardItem.setCover(first(readAll(query("SELECT * FROM LocalPlaceEntity WHERE localCardId = ?",
              Arrays.asList(card.getRowId())), SelreDexDaoImpl::readPlace)));
          cardItem.setProducts(readAll(query("SELECT * FROM LocalProductV2InstanceEntity WHERE localCardId = ?",
              Arrays.asList(card.getRowId())), SelreDexDaoImpl::readInstance));
          cards.add(cardItem);
        }
        item.setCards(cards);
        // Media whose selreDexId is this draft are listed here as well, so a media row that
        // carries both a card id and a draft id appears under both.
        item.setMediaEntities(mediaWithStickers("selreDexId", draft.getRowId()));
        _result.add(item);
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private <T> LiveData<T> live(String[] tables, Callable<T> callable) {
    // The false argument means Room does not wrap the callable in a transaction; readDrafts opens
    // its own. The LiveData queries again when any table in the array changes.
    return __db.getInvalidationTracker().createLiveData(tables, false, callable);
  }

  /**
   * Names all six tables that readDrafts reads, so a change to a sticker or a place also refreshes
   * draft observers. A table left out here would leave them stale.
   */
  private static final String[] DRAFT_TABLES = {"LocalStickerEntity", "LocalMediaEntity",
      "LocalProductV2InstanceEntity", "LocalPlaceEntity", "LocalCardEntity", "SelreDexEntity"};

  /**
   * The product LiveData queries read only LibraryProductV2, so changes elsewhere do not rerun
   * them.
   */
  private static final String[] PRODUCT_TABLES = {"LibraryProductV2"};

  /**
   * The true argument asks Room to run the callable in a transaction, and insert nests its own
   * transaction inside it. The result is the new row id.
   */
  @Override
  public Object insertSticker(LocalStickerEntity sticker, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> insert(__insertionAdapterOfLocalStickerEntity, sticker), continuation);
  }

  @Override
  public Object insertPlace(LocalPlaceEntity place, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> insert(__insertionAdapterOfLocalPlaceEntity, place), continuation);
  }

  @Override
  public Object insertProductInstance(LocalProductV2InstanceEntity instance, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> insert(__insertionAdapterOfLocalProductV2InstanceEntity, instance), continuation);
  }

  /**
   * The insert and the mediaId update run in the single transaction requested with true, so no
   * reader sees the new row with an empty mediaId. resetVideoRenderedLocally and getMediaById
   * match on that copied value.
   */
  @Override
  public Object insertLocalMedia(LocalMediaEntity mediaEntity, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final long _id = insert(__insertionAdapterOfLocalMediaEntity, mediaEntity);
      // The media queries find a row by its mediaId: it holds the row's id.
      update("Update LocalMediaEntity set mediaId=id where id=?", _id);
      return _id;
    }, continuation);
  }

  /**
   * Runs the inherited saveLocalMedia inside withTransaction, so every write it makes commits
   * together or not at all.
   */
  @Override
  public Object saveLocalMedia(LocalMediaEntity mediaEntity, Continuation<? super Long> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SelreDexDaoImpl.super.saveLocalMedia(mediaEntity, __cont), continuation);
  }

  /**
   * One transaction covers the whole list, so a failure partway through rolls back the items
   * already written.
   */
  @Override
  public Object saveLocalMedia(List<LocalMediaEntity> mediaList, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SelreDexDaoImpl.super.saveLocalMedia(mediaList, __cont), continuation);
  }

  /**
   * Wraps the inherited createOrUpdateDraft in withTransaction and passes cover and isNew through
   * unchanged.
   */
  @Override
  public Object createOrUpdateDraft(SelreDexEntity cover, boolean isNew, Continuation<? super Long> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SelreDexDaoImpl.super.createOrUpdateDraft(cover, isNew, __cont), continuation);
  }

  /**
   * Matches on mediaId, which insertLocalMedia sets equal to the row id, so the caller passes the
   * id that insert returned.
   */
  @Override
  public Object resetVideoRenderedLocally(long mediaId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      update("Update LocalMediaEntity set videoRenderedLocally=0 where mediaId=?", mediaId);
      return Unit.INSTANCE;
    }, continuation);
  }

  /**
   * There is no WHERE clause, so the flag is set on every draft row at once.
   */
  @Override
  public Object setSyncFlag(boolean isDirty, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      update("Update SelreDexEntity set srcRecordsDirty=?", isDirty);
      return Unit.INSTANCE;
    }, continuation);
  }

  /**
   * Matches on rowId, while deleteDraftByKey compares the id column.
   */
  @Override
  public Object deleteDraftById(long id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      update("Delete From SelreDexEntity where rowId=?", id);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public Object deleteDraftByKey(String key, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      update("Delete From SelreDexEntity where id=?", key);
      return Unit.INSTANCE;
    }, continuation);
  }

  /**
   * The SQL is built before execution with one placeholder per id: three ids give IN (?,?,?). An
   * empty list gives IN (), which SQLite accepts and which deletes nothing. SQLite caps the number
   * of bound variables per statement.
   */
  @Override
  public Object deleteDrafts(List<Long> ids, Continuation<? super Unit> continuation) {
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("Delete From SelreDexEntity where rowId IN (");
    StringUtil.appendPlaceholders(_sql, ids.size());
    _sql.append(")");
    return CoroutinesRoom.execute(__db, true, () -> {
      update(_sql.toString(), ids.toArray());
      return Unit.INSTANCE;
    }, continuation);
  }

  /**
   * handleMultiple runs the delete once per entity inside one transaction, nested in the one Room
   * opens for true, so the whole batch is removed or none of it is.
   */
  @Override
  public Object deleteMediaItems(List<LocalMediaEntity> mediaList, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __deletionAdapterOfLocalMediaEntity.handleMultiple(mediaList);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
      return Unit.INSTANCE;
    }, continuation);
  }

  /**
   * Returns directly with no continuation, so it blocks the calling thread while readDrafts runs
   * its transaction.
   */
  @Override
  public List<SelreDexWithRelations> getAllDrafts() {
    return readDrafts("Select * From SelreDexEntity ");
  }

  @Override
  public LiveData<List<SelreDexWithRelations>> getAllDraftsLive() {
    return live(DRAFT_TABLES, () -> readDrafts("Select * From SelreDexEntity "));
  }

  /**
   * Each change to a draft table rebuilds the trees of the matching drafts and keeps the first;
   * with no row for id, the LiveData holds whatever first gives for an empty list.
   */
  @Override
  public LiveData<SelreDexWithRelations> getDraftLive(long id) {
    return live(DRAFT_TABLES, () -> first(readDrafts("Select * From SelreDexEntity where rowId=?", id)));
  }

  /**
   * LIMIT 1 keeps readDrafts to one tree even if several rows share the key.
   */
  @Override
  public Object getDraftByKey(String key, Continuation<? super SelreDexWithRelations> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> first(readDrafts("Select * From SelreDexEntity where id=? LIMIT 1", key)), continuation);
  }

  @Override
  public Object getDraftByRemoteId(String remoteId, Continuation<? super SelreDexWithRelations> continuation) {
    // Looks up by remoteId. Drafts with a NULL remoteId never match.
    return CoroutinesRoom.execute(__db, true, () -> first(readDrafts("Select * From SelreDexEntity where remoteId=? LIMIT 1", remoteId)), continuation);
  }

  @Override
  public Object getDraftById(long id, Continuation<? super SelreDexWithRelations> continuation) {
    // rowId is unique, so LIMIT 1 just makes the single-row result explicit.
    return CoroutinesRoom.execute(__db, true, () -> first(readDrafts("Select * From SelreDexEntity where rowId=? LIMIT 1", id)), continuation);
  }

  @Override
  public LibraryProductV2 findProductByKey(String key) {
    // productId repeats id on insert, so this finds a product by its id. Rows that are archived,
    // or whose displayed is 0 or NULL, are skipped.
    return first(readAll(query("Select * From LibraryProductV2 where displayed and archived=0 and productId=? LIMIT 1",
        Arrays.asList(key)), this::readProduct));
  }

  // ProductV2RepositoryImpl, the one caller of getLibraryProductsLive, getDraftProductsLive and
  // countDrafts, calls them in the form of SelreDexDaoImpl.7's library-product queries and archive
  // update, so they run that SQL.
  @Override
  public LiveData<List<LibraryProductV2>> getLibraryProductsLive(String key, String prefix, boolean published) {
    // LIKE ? || '%' is a prefix test: with key "ab", ids such as "ab1" and "AB2" are excluded,
    // because SQLite's LIKE ignores ASCII case by default. A % or _ inside key or prefix also acts
    // as a wildcard.
    return live(PRODUCT_TABLES, () -> readAll(query("SELECT * FROM LibraryProductV2 WHERE id NOT LIKE ? || '%' AND id NOT LIKE ? || '%' AND isForeignProduct = ?",
        Arrays.asList(key, prefix, published)), this::readProduct));
  }

  @Override
  public LiveData<List<LibraryProductV2>> getDraftProductsLive(boolean published, String resourcePrefix, String draftPrefix, boolean includeArchived) {
    // Values bind in order: the first boolean filters archived, the two prefixes exclude ids, and
    // the last boolean filters isForeignProduct.
    return live(PRODUCT_TABLES, () -> readAll(query("SELECT * FROM LibraryProductV2 WHERE archived = ? AND id NOT LIKE ? || '%' AND id NOT LIKE ? || '%' AND isForeignProduct = ?",
        Arrays.asList(published, resourcePrefix, draftPrefix, includeArchived)), this::readProduct));
  }

  @Override
  public List<LibraryProductV2> findProductsByKeys(List<String> keys) {
    // One placeholder per key: two keys give IN (?,?). An empty list gives IN (), which matches
    // nothing.
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("Select * From LibraryProductV2 where displayed and archived=0 and productId IN (");
    StringUtil.appendPlaceholders(_sql, keys.size());
    _sql.append(")");
    return readAll(query(_sql.toString(), keys), this::readProduct);
  }

  @Override
  public Object findDraftProducts(String key, String prefix, boolean published, Continuation<? super List<LibraryProductV2>> continuation) {
    // Numbered parameters bind from the list: ?1 is published, ?2 is prefix and ?3 is key. With
    // prefix "d_" and key "soap", a productId of "d_soap1" matches.
    return CoroutinesRoom.execute(__db, true, () -> readAll(query("Select * From LibraryProductV2 where displayed=?1 and archived=0 and productId LIKE ?2 || '%' and productId LIKE '%' || ?3 || '%'",
        Arrays.asList(published, prefix, key)), this::readProduct), continuation);
  }

  @Override
  public Object loadDraftProducts(boolean published, String resourcePrefix, String draftPrefix, boolean includeArchived, Continuation<? super List<LibraryProductV2>> continuation) {
    // When includeArchived is true, (?4) makes the prefix test pass for every row. When it is
    // false, only productIds starting with either prefix remain. Results are sorted by
    // lastUpdated, highest first.
    return CoroutinesRoom.execute(__db, true, () -> readAll(query("Select * From LibraryProductV2 where displayed=?1 and archived=0 and (productId LIKE ?2 || '%' OR productId LIKE ?3 || '%' or (?4)) order by lastUpdated DESC",
        Arrays.asList(published, resourcePrefix, draftPrefix, includeArchived)), this::readProduct), continuation);
  }

  @Override
  public Object searchDraftProducts(String key, boolean published, String resourcePrefix, String draftPrefix, boolean includeArchived, Continuation<? super List<LibraryProductV2>> continuation) {
    // ?1 is the search text matched anywhere in productId, ?2 the displayed flag, ?3 and ?4 the
    // prefixes, and ?5 the flag that lifts the prefix test. Sorting matches loadDraftProducts.
    return CoroutinesRoom.execute(__db, true, () -> readAll(query("Select * From LibraryProductV2 where displayed=?2 and archived=0 and productId LIKE '%' || ?1 || '%' and (productId LIKE ?3 || '%' OR productId LIKE ?4 || '%' or (?5)) order by lastUpdated DESC",
        Arrays.asList(key, published, resourcePrefix, draftPrefix, includeArchived)), this::readProduct), continuation);
  }

  @Override
  public LocalMediaEntity getMediaById(long id) {
    // Matches on the mediaId copied from the row id by insertLocalMedia, so a row added through
    // another path would not be found here.
    return first(readAll(query("Select * From LocalMediaEntity where mediaId=?", Arrays.asList(id)), this::readMedia));
  }

  @Override
  public Object setProductArchived(String productId, boolean archived, Continuation<? super Integer> continuation) {
    // Passes false, so Room adds no transaction around this single UPDATE. The Integer comes
    // straight from update.
    return CoroutinesRoom.execute(__db, false, () -> update("UPDATE LibraryProductV2 SET archived = ? WHERE id = ?", archived, productId), continuation);
  }

  @Override
  public Object setProductIncludedInShop(String productId, boolean included, Continuation<? super Integer> continuation) {
    // Same form as setProductArchived, but it writes includeInShop.
    return CoroutinesRoom.execute(__db, false, () -> update("UPDATE LibraryProductV2 SET includeInShop = ? WHERE id = ?", included, productId), continuation);
  }

  @Override
  public Object replaceProductId(String newProductId, String oldProductId, Continuation<? super Integer> continuation) {
    // Repoints every instance that holds oldProductId: with old "p1" and new "p2", all p1
    // instances now name p2. LibraryProductV2 rows are left unchanged.
    return CoroutinesRoom.execute(__db, true, () -> update("UPDATE LocalProductV2InstanceEntity SET productId = ? WHERE productId = ?", newProductId, oldProductId), continuation);
  }

  @Override
  public Object countDraftsByName(String name, String key, Continuation<? super Integer> continuation) {
    // name is matched with LIKE, so the caller's % or _ act as wildcards and ASCII case is
    // ignored. id <> ? leaves out the draft with the given key, so 0 means no other draft matches.
    return CoroutinesRoom.execute(__db, false, () -> count("Select count(*) From SelreDexEntity  where archived=0 and name Like ? AND id <> ?", name, key), continuation);
  }

  @Override
  public Object countDraftsById(long id, Continuation<? super Integer> continuation) {
    // rowId is unique per row, so the result is 0 or 1.
    return CoroutinesRoom.execute(__db, false, () -> count("Select count(*) From SelreDexEntity  where rowId=?", id), continuation);
  }

  @Override
  public Object insertDraft(SelreDexEntity cover, Continuation<? super Long> continuation) {
    // Goes straight through the INSERT OR REPLACE adapter. A non-zero row id replaces the stored
    // draft, including all its theme and style columns.
    return CoroutinesRoom.execute(__db, true, () -> insert(__insertionAdapterOfSelreDexEntity, cover), continuation);
  }

  @Override
  public Object saveLibraryProduct(LibraryProductV2 productList, Continuation<? super Long> continuation) {
    // A product with the same string id is replaced whole, so every column takes the new object's
    // value, NULL included.
    return CoroutinesRoom.execute(__db, true, () -> insert(__insertionAdapterOfLibraryProductV2, productList), continuation);
  }

  @Override
  public Object insertCard(LocalCardEntity card, Continuation<? super Long> continuation) {
    // A card with row id 0 gets a new key, which is returned. A non-zero row id replaces the
    // stored card that has it.
    return CoroutinesRoom.execute(__db, true, () -> insert(__insertionAdapterOfLocalCardEntity, card), continuation);
  }
}
