package app.guide.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.edit.filter.FilterType;
import app.core.guide.db.converters.CardTypeConverter;
import app.database.converters.DateConverter;
import app.core.guide.db.converters.FilterTypeConverter;
import app.core.guide.db.converters.MediaLabelConverter;
import app.core.guide.db.converters.MediaProcessingStateConverter;
import app.core.guide.db.converters.MediaTypeConverter;
import app.database.converters.ModeTypeConverter;
import app.core.guide.db.converters.PageTypeConverter;
import app.database.converters.StringListConverter;
import app.guide.model.GuideStyle;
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

/**
 * Room DAO over __db. It keeps one insert adapter per entity, a delete-by-id adapter for media,
 * and shared prepared statements for bulk updates and deletes. Each SharedSQLiteStatement compiles
 * its SQL once and reuses it, binding the ? values on each call.
 */
@SuppressWarnings("unchecked")
public final class SelreDexDaoImpl extends SelreDexDao {
  public final DateConverter __dateConverter = new DateConverter();

  public final StringListConverter __tagsConverter = new StringListConverter();

  public final ModeTypeConverter __textureConverter = new ModeTypeConverter();

  public final MediaTypeConverter __mediaTypeConverter = new MediaTypeConverter();

  public final FilterTypeConverter __filterTypeConverter = new FilterTypeConverter();

  public final MediaLabelConverter __mediaLabelConverter = new MediaLabelConverter();

  public final MediaProcessingStateConverter __processingStateConverter = new MediaProcessingStateConverter();

  public final PageTypeConverter __pageTypeConverter = new PageTypeConverter();

  public final CardTypeConverter __cardTypeConverter = new CardTypeConverter();

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SelreDexEntity> __insertionAdapterOfSelreDexEntity;

  public final EntityInsertionAdapter<LocalMediaEntity> __insertionAdapterOfLocalMediaEntity;

  public final EntityInsertionAdapter<LocalStickerEntity> __insertionAdapterOfLocalStickerEntity;

  public final EntityInsertionAdapter<LocalCardEntity> __insertionAdapterOfLocalCardEntity;

  public final EntityInsertionAdapter<LocalProductV2InstanceEntity> __insertionAdapterOfLocalProductV2InstanceEntity;

  public final EntityInsertionAdapter<LibraryProductV2> __insertionAdapterOfLibraryProductV2;

  public final EntityInsertionAdapter<LocalPlaceEntity> __insertionAdapterOfLocalPlaceEntity;

  public final EntityDeletionOrUpdateAdapter<LocalMediaEntity> __deletionAdapterOfLocalMediaEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteSelreDexById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteStickersByLocalMediaId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateIncludeInShop;

  public final SharedSQLiteStatement __preparedStmtOfReplaceProductId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteProductById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteForeignProducts;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLocalPlaceRemoteIds;

  public final SharedSQLiteStatement __preparedStmtOfUpdateArchived;

  public SelreDexDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelreDexEntity = new EntityInsertionAdapter<SelreDexEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a new rowid; any other
        // id targets that exact row. With OR REPLACE, a row that conflicts on a key or unique
        // constraint is removed before the new one is inserted. It is not updated in place.
        return "INSERT OR REPLACE INTO `SelreDexEntity` (`id`,`localId`,`remoteId`,`saveDate`,`title`,`categoryId`,`musicUrl`,`appVersion`,`practise`,`themeSelected`,`link`,`tags`,`emoji`,`includeProductsInExport`,`color`,`textureTypeLocal`,`style`,`primaryColor`,`secondaryColor`,`tertiaryColor`,`primaryFont`,`secondaryFont`,`tertiaryFont`,`framed`,`transition`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SelreDexEntity value) {
        // Parameter indices are 1-based and must follow the column order in createQuery. Adding or
        // moving a column means shifting every later index, including the null branches.
        statement.bindLong(1, value.id);
        if (value.localId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.localId);
        }
        if (value.remoteId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.remoteId);
        }
        final Date _tmpSaveDate = value.saveDate;
        final Long _tmp;
        // saveDate is stored as epoch milliseconds from Date.getTime(); for example, one second
        // after the epoch is stored as 1000. A null date binds NULL.
        _tmp = _tmpSaveDate != null ? _tmpSaveDate.getTime() : null;
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (value.title == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.title);
        }
        if (value.categoryId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.categoryId);
        }
        if (value.musicUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.musicUrl);
        }
        if (value.appVersion == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.appVersion);
        }
        final Integer _tmp_1;
        final Boolean _tmp_2 = value.practise;
        // A nullable Boolean keeps three states: null binds NULL, true binds 1, false binds 0.
        // Primitive booleans such as includeProductsInExport always bind 0 or 1.
        _tmp_1 = _tmp_2 == null ? null : (_tmp_2 ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        final Integer _tmp_3;
        final Boolean _tmp_4 = value.themeSelected;
        _tmp_3 = _tmp_4 == null ? null : (_tmp_4 ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        if (value.link == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.link);
        }
        final String _tmp_5;
        _tmp_5 = __tagsConverter.fromList(value.tags);
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_5);
        }
        if (value.emoji == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.emoji);
        }
        final int _tmp_6;
        _tmp_6 = value.includeProductsInExport ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        final GuideStyle _tmpColor = value.guideStyle;
        // The embedded style fills columns 15–16, and a null style binds both as NULL. So a null
        // style and a style whose fields are all null produce the same row.
        if (_tmpColor != null) {
          if (_tmpColor.color == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpColor.color);
          }
          final Enum<?> _tmpTextureType = _tmpColor.textureTypeLocal;
          final String _tmp_7;
          // The texture type is stored via toString(), so the saved text follows that enum's
          // toString and not necessarily name().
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
        final ThemeEntity _tmpThemeEntity = value.theme;
        // The embedded theme fills columns 17–25, and a null theme binds all nine as NULL. As with
        // the style, that row cannot be told apart from a theme whose fields are all null.
        if (_tmpThemeEntity != null) {
          if (_tmpThemeEntity.style == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpThemeEntity.style);
          }
          if (_tmpThemeEntity.primaryColor == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpThemeEntity.primaryColor);
          }
          if (_tmpThemeEntity.secondaryColor == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpThemeEntity.secondaryColor);
          }
          if (_tmpThemeEntity.tertiaryColor == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpThemeEntity.tertiaryColor);
          }
          if (_tmpThemeEntity.primaryFont == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmpThemeEntity.primaryFont);
          }
          if (_tmpThemeEntity.secondaryFont == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpThemeEntity.secondaryFont);
          }
          if (_tmpThemeEntity.tertiaryFont == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpThemeEntity.tertiaryFont);
          }
          final Integer _tmp_8;
          final Boolean _tmp_9 = _tmpThemeEntity.framed;
          _tmp_8 = _tmp_9 == null ? null : (_tmp_9 ? 1 : 0);
          if (_tmp_8 == null) {
            statement.bindNull(24);
          } else {
            statement.bindLong(24, _tmp_8);
          }
          if (_tmpThemeEntity.transition == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpThemeEntity.transition);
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
        return "INSERT OR REPLACE INTO `LocalMediaEntity` (`id`,`remoteId`,`localCardId`,`selreDexId`,`type`,`secureUrl`,`localOriginalFileUri`,`localEditedFileUri`,`videoThumbnailFileUri`,`progress`,`videoSpeed`,`trimStartMs`,`trimEndMs`,`hasAudio`,`muted`,`voiceOverUri`,`outputFps`,`boomerang`,`localProcessedFileUri`,`orderno`,`isSelected`,`filter`,`tapToEditLabelShown`,`allowsTrimming`,`mediaFileExtension`,`uploadId`,`state`,`pageType`,`crop_x`,`crop_y`,`crop_width`,`crop_height`,`crop_flip`,`crop_scale`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalMediaEntity value) {
        statement.bindLong(1, value.id);
        if (value.remoteId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.remoteId);
        }
        // localCardId and selreDexId are nullable here, so a media row may reference a card, a
        // draft, both or neither.
        if (value.localCardId == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.localCardId);
        }
        if (value.selreDexId == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.selreDexId);
        }
        final String _tmp;
        _tmp = __mediaTypeConverter.fromMediaType(value.type);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (value.secureUrl == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.secureUrl);
        }
        if (value.localOriginalFileUri == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.localOriginalFileUri);
        }
        if (value.localEditedFileUri == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.localEditedFileUri);
        }
        if (value.videoThumbnailFileUri == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.videoThumbnailFileUri);
        }
        // progress and videoSpeed are primitives, so they are always bound as REAL and never NULL.
        statement.bindDouble(10, value.progress);
        statement.bindDouble(11, value.videoSpeed);
        if (value.trimStartMs == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.trimStartMs);
        }
        if (value.trimEndMs == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.trimEndMs);
        }
        final int _tmp_1;
        _tmp_1 = value.hasAudio ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.muted ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (value.voiceOverUri == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.voiceOverUri);
        }
        if (value.outputFps == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, value.outputFps);
        }
        final int _tmp_3;
        _tmp_3 = value.boomerang ? 1 : 0;
        statement.bindLong(18, _tmp_3);
        if (value.localProcessedFileUri == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.localProcessedFileUri);
        }
        statement.bindLong(20, value.orderno);
        final int _tmp_4;
        _tmp_4 = value.isSelected ? 1 : 0;
        statement.bindLong(21, _tmp_4);
        // A missing filter is stored as the original (unfiltered) one
        final FilterType _tmpFilter = value.filter;
        final String _tmp_5;
        // The filter is stored by constant name, so renaming a FilterType constant leaves existing
        // rows holding the old name.
        _tmp_5 = _tmpFilter != null ? _tmpFilter.name() : FilterType.Original.name();
        if (_tmp_5 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_5);
        }
        final MediaLabel _tmpLabel = value.tapToEditLabelShown;
        final Integer _tmp_6;
        // The label is stored as its enum ordinal. Reordering or inserting MediaLabel constants
        // changes the meaning of rows already saved. A null label is stored as NULL.
        _tmp_6 = _tmpLabel != null ? _tmpLabel.ordinal() : null;
        if (_tmp_6 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.allowsTrimming ? 1 : 0;
        statement.bindLong(24, _tmp_7);
        if (value.mediaFileExtension == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.mediaFileExtension);
        }
        // uploadId is a primitive long and is always bound.
        statement.bindLong(26, value.uploadId);
        final MediaProcessingState _tmpState = value.state;
        final String _tmp_8;
        // The state is stored as getStateValue(), not as the enum name or ordinal.
        _tmp_8 = _tmpState != null ? _tmpState.getStateValue() : null;
        if (_tmp_8 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __pageTypeConverter.fromPageType(value.pageType);
        if (_tmp_9 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_9);
        }
        final ImageTransform _tmpImageTransform = value.crop;
        // The crop fills crop_x through crop_scale (29–34). A present crop always writes all six,
        // with flip as 1 or 0. A null crop leaves all six NULL.
        if (_tmpImageTransform != null) {
          statement.bindDouble(29, _tmpImageTransform.x);
          statement.bindDouble(30, _tmpImageTransform.y);
          statement.bindDouble(31, _tmpImageTransform.width);
          statement.bindDouble(32, _tmpImageTransform.height);
          final int _tmp_10;
          _tmp_10 = _tmpImageTransform.flip ? 1 : 0;
          statement.bindLong(33, _tmp_10);
          statement.bindDouble(34, _tmpImageTransform.scale);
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
        return "INSERT OR REPLACE INTO `LocalStickerEntity` (`id`,`localMediaId`,`localFileUri`,`mediaFileExtension`,`centerX`,`centerY`,`originalWidth`,`originalHeight`,`viewportHeightRatio`,`fullscreen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalStickerEntity value) {
        statement.bindLong(1, value.id);
        // localMediaId is a primitive, so a sticker always carries a media id; 0 is stored as
        // given, not turned into NULL.
        statement.bindLong(2, value.localMediaId);
        if (value.localFileUri == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.localFileUri);
        }
        if (value.mediaFileExtension == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.mediaFileExtension);
        }
        if (value.centerX == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, value.centerX);
        }
        if (value.centerY == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.centerY);
        }
        statement.bindLong(7, value.originalWidth);
        statement.bindLong(8, value.originalHeight);
        if (value.viewportHeightRatio == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, value.viewportHeightRatio);
        }
        final int _tmp;
        _tmp = value.fullscreen ? 1 : 0;
        statement.bindLong(10, _tmp);
      }
    };
    this.__insertionAdapterOfLocalCardEntity = new EntityInsertionAdapter<LocalCardEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LocalCardEntity` (`id`,`remoteId`,`selreDexId`,`title`,`orderno`,`stepNumber`,`type`,`linked_guide_id`,`linked_guide_title`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalCardEntity value) {
        statement.bindLong(1, value.id);
        if (value.remoteId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.remoteId);
        }
        if (value.selreDexId == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.selreDexId);
        }
        if (value.title == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.title);
        }
        if (value.orderno == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.orderno);
        }
        if (value.stepNumber == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.stepNumber);
        }
        final String _tmp;
        _tmp = __cardTypeConverter.fromCardType(value.type);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        final LinkedGuide _tmpLinkedGuide = value.linkedGuide;
        // The embedded linked guide fills columns 8–9, and a null link binds both as NULL.
        if (_tmpLinkedGuide != null) {
          if (_tmpLinkedGuide.id == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpLinkedGuide.id);
          }
          if (_tmpLinkedGuide.title == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpLinkedGuide.title);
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
        return "INSERT OR REPLACE INTO `LocalProductV2InstanceEntity` (`id`,`localCardId`,`productId`,`description`,`quantity`,`units`,`rangeStart`,`rangeLength`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalProductV2InstanceEntity value) {
        statement.bindLong(1, value.id);
        // localCardId is a primitive and is always bound, even when it is 0.
        statement.bindLong(2, value.localCardId);
        if (value.productId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.productId);
        }
        if (value.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.description);
        }
        if (value.quantity == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.quantity);
        }
        if (value.units == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.units);
        }
        if (value.rangeStart == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.rangeStart);
        }
        if (value.rangeLength == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.rangeLength);
        }
      }
    };
    this.__insertionAdapterOfLibraryProductV2 = new EntityInsertionAdapter<LibraryProductV2>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif on this id: it is a string key bound as given, so replacement is
        // keyed on the caller's id rather than a generated one.
        return "INSERT OR REPLACE INTO `LibraryProductV2` (`id`,`name`,`url`,`linkText`,`includeInShop`,`isForeignProduct`,`archived`,`media_id`,`media_cardId`,`media_guideId`,`media_type`,`media_remoteExportedAssetUrl`,`media_remoteOriginalAssetUrl`,`media_hasAudio`,`media_pageType`,`media__key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LibraryProductV2 value) {
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.id);
        }
        if (value.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name);
        }
        if (value.url == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.url);
        }
        if (value.linkText == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.linkText);
        }
        final int _tmp;
        _tmp = value.includeInShop ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isForeignProduct ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.archived ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final MediaEntity _tmpMedia = value.media;
        // The embedded media uses the "media_" prefix across columns 8–16, which is why its _key
        // field becomes media__key. A null media binds all nine as NULL; otherwise hasAudio is
        // always 0 or 1.
        if (_tmpMedia != null) {
          if (_tmpMedia.id == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpMedia.id);
          }
          if (_tmpMedia.cardId == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpMedia.cardId);
          }
          if (_tmpMedia.guideId == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpMedia.guideId);
          }
          final String _tmp_3;
          _tmp_3 = __mediaTypeConverter.fromMediaType(_tmpMedia.type);
          if (_tmp_3 == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp_3);
          }
          if (_tmpMedia.remoteExportedAssetUrl == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpMedia.remoteExportedAssetUrl);
          }
          if (_tmpMedia.remoteOriginalAssetUrl == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpMedia.remoteOriginalAssetUrl);
          }
          final int _tmp_4;
          _tmp_4 = _tmpMedia.hasAudio ? 1 : 0;
          statement.bindLong(14, _tmp_4);
          final String _tmp_5;
          _tmp_5 = __pageTypeConverter.fromPageType(_tmpMedia.pageType);
          if (_tmp_5 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_5);
          }
          if (_tmpMedia._key == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpMedia._key);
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
        return "INSERT OR REPLACE INTO `LocalPlaceEntity` (`id`,`remoteId`,`localCardId`,`googlePlaceId`,`name`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalPlaceEntity value) {
        statement.bindLong(1, value.id);
        if (value.remoteId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.remoteId);
        }
        // localCardId is a primitive here too, so every place row is tied to a card id.
        statement.bindLong(3, value.localCardId);
        if (value.googlePlaceId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.googlePlaceId);
        }
        if (value.name == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.name);
        }
        if (value.latitude == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.latitude);
        }
        if (value.longitude == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.longitude);
        }
      }
    };
    this.__deletionAdapterOfLocalMediaEntity = new EntityDeletionOrUpdateAdapter<LocalMediaEntity>(__db) {
      @Override
      public String createQuery() {
        // This deletes by id alone; every other field of the passed entity is ignored.
        return "DELETE FROM `LocalMediaEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalMediaEntity value) {
        statement.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteSelreDexById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes only the draft row; rows in other tables that carry this draft's id are not
        // touched by this statement.
        return "Delete From SelreDexEntity where id = ?";
      }
    };
    this.__preparedStmtOfDeleteStickersByLocalMediaId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes every sticker of the given media row in one statement; if there are none,
        // nothing changes.
        return "Delete From LocalStickerEntity where localMediaId = ?";
      }
    };
    this.__preparedStmtOfUpdateIncludeInShop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first argument is the new flag as 1 or 0, the second the product id.
        return "UPDATE LibraryProductV2 SET includeInShop = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfReplaceProductId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first argument is the new product id, the second the old one. Every instance that
        // points at the old id is moved, across all cards and drafts.
        return "UPDATE LocalProductV2InstanceEntity SET productId = ? WHERE productId = ?";
      }
    };
    this.__preparedStmtOfDeleteProductById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes only the library product; instances that still hold this productId keep it.
        return "DELETE FROM LibraryProductV2 WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteForeignProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isForeignProduct is stored as 1 or 0, so the bound value picks which group is deleted.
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
        // The first argument is the archived flag as 1 or 0, the second the product id.
        return "UPDATE LibraryProductV2 SET archived = ? WHERE id = ?";
      }
    };
  }

}
