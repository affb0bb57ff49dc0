/*
 * Reads and writes published guides with hand-built SQL. Each suspend member wraps its statement
 * in CoroutinesRoom.execute. observeGuides returns LiveData that re-runs its query whenever any
 * watched table changes. Writes use INSERT OR REPLACE, so a row with an existing id is
 * overwritten. Reads go through readGuides in one transaction: first the guide rows, then each
 * guide's cards with their media, products and place, then the guide's media for its covers.
 */
package app.guide.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import app.database.converters.DateConverter;
import app.database.converters.HashAlgorithmConverter;
import app.database.converters.ItemKindConverter;
import app.database.converters.ModeTypeConverter;
import app.database.converters.ProductTypeConverter;
import app.database.converters.StringListConverter;
import app.guide.dto.CardEntity;
import app.guide.dto.CoverSelector;
import app.guide.dto.GuideEntity;
import app.guide.dto.MediaEntity;
import app.guide.dto.PlaceEntity;
import app.guide.dto.ProductInstanceEntity;
import app.guide.dto.PublishedGuide;
import app.guide.model.GuideStyleEntity;
import app.guide.model.LinkedGuide;
import app.guide.model.LinkedPlace;
import app.linkinput.TitleRange;
import app.selredex.entity.ThemeEntity;
import app.valrivel.model.LibraryProductV2;
import app.valrivel.model.ProductV2Instance;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import static app.guide.dao.DaoStatements.*;

/**
 * Room DAO of the published guides (PublishedGuideEntity, CardEntity, MediaEntity,
 * ProductV2InstanceEntity, PlaceEntity), written by hand like SelreDexDaoImpl: no annotation
 * processor runs in this build. The DTOs' field names follow the columns as storePublishedGuides
 * stamps them: a card's title holds its guide's id, a media's localPath its card's id and its
 * sourceUrl its guide's id. The store holds the signed-in user's own guides (isForeignGuide 0).
 * Library products of product cards go to LibraryProductV2 through the drafts' DAO.
 */
@SuppressWarnings("unchecked")
public final class PublishedGuideDaoImpl extends PublishedGuideDao {
  /**
   * These converters map enums, the tag list and the date column between Java values and their
   * stored forms.
   */
  private final DateConverter __dateConverter = new DateConverter();

  private final StringListConverter __tagsConverter = new StringListConverter();

  private final ModeTypeConverter __textureConverter = new ModeTypeConverter();

  private final HashAlgorithmConverter __mediaTypeConverter = new HashAlgorithmConverter();

  private final ItemKindConverter __pageTypeConverter = new ItemKindConverter();

  private final ProductTypeConverter __cardTypeConverter = new ProductTypeConverter();

  private final RoomDatabase __db;

  /**
   * Writes of library products are handed to this DAO.
   */
  private final SelreDexDao __libraryDao;

  /**
   * observeGuides watches these tables because a guide's result is assembled from all five. A
   * write to any one of them re-runs the query.
   */
  private static final String[] TABLES = {"PublishedGuideEntity", "CardEntity", "MediaEntity",
      "ProductV2InstanceEntity", "PlaceEntity"};

  public PublishedGuideDaoImpl(RoomDatabase __db, SelreDexDao libraryDao) {
    this.__db = __db;
    this.__libraryDao = libraryDao;
  }

  @Override
  public Object insertGuide(PublishedGuide guide, Continuation<? super Long> continuation) {
    // These values are read once before the lambda. A null author or theme turns each of its
    // columns into NULL.
    final GuideStyleEntity style = guide.getAuthor();
    final ThemeEntity theme = guide.getTheme();
    final Date fetchedAt = guide.getFetchedAt();
    // renderOnDevice and isForeignGuide are literal 0 in VALUES, so the 27 columns take 25 bound
    // values and every guide stored here is marked as the user's own. The date binds as epoch
    // milliseconds and the tags as one semicolon-joined string.
    return CoroutinesRoom.execute(__db, true, () -> insert("INSERT OR REPLACE INTO `PublishedGuideEntity` (`id`,`saveDate`,`title`,`shortCode`,`musicUrl`,`published`,`practise`,`liked`,`views`,`renderOnDevice`,`bookmarked`,`link`,`tags`,`emoji`,`includeProductsInExport`,`isForeignGuide`,`color`,`textureTypeLocal`,`style`,`primaryColor`,`secondaryColor`,`tertiaryColor`,`primaryFont`,`secondaryFont`,`tertiaryFont`,`framed`,`transition`) VALUES (?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,0,?,?,?,?,?,?,?,?,?,?,?)",
        guide.getGuideId(), fetchedAt == null ? null : fetchedAt.getTime(), guide.getSubtitle(), guide.getSlug(),
        guide.getShareUrl(), guide.getPublished(), guide.getFeatured(), guide.getCopyable(), guide.getRevision(),
        guide.getListed(), guide.getLanguage(), __tagsConverter.joinSemicolons(guide.getTags()), guide.getCreatorId(),
        guide.getVisible(), style == null ? null : style.getStyleKey(),
        style == null || style.getStyleType() == null ? null : style.getStyleType().toString(),
        theme == null ? null : theme.getStyle(), theme == null ? null : theme.getPrimaryColor(),
        theme == null ? null : theme.getSecondaryColor(), theme == null ? null : theme.getTertiaryColor(),
        theme == null ? null : theme.getPrimaryFont(), theme == null ? null : theme.getSecondaryFont(),
        theme == null ? null : theme.getTertiaryFont(), theme == null ? null : theme.getFramed(),
        theme == null ? null : theme.getTransition()), continuation);
  }

  @Override
  public Object insertItem(ProductInstanceEntity item, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> insert("INSERT OR REPLACE INTO `ProductV2InstanceEntity` (`id`,`cardId`,`productId`,`description`,`quantity`,`units`,`rangeStart`,`rangeLength`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)",
        item.getInstanceId(), item.getCardId(), item.getProductId(), item.getDescription(), item.getQuantity(),
        item.getUnits(), item.getRangeStart(), item.getRangeLength()), continuation);
  }

  @Override
  public Object insertPlace(PlaceEntity place, Continuation<? super Long> continuation) {
    // The id follows the same zero-to-NULL rule as insertItem.
    return CoroutinesRoom.execute(__db, true, () -> insert("INSERT OR REPLACE INTO `PlaceEntity` (`id`,`remoteId`,`cardId`,`googlePlaceId`,`name`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?)",
        place.getPlaceId(), place.getRemoteId(), place.getCardId(), place.getGooglePlaceId(), place.getName(),
        place.getLatitude(), place.getLongitude()), continuation);
  }

  @Override
  public Object insertMedia(MediaEntity media, Continuation<? super Long> continuation) {
    // The columns and arguments pair by position and are mirrored in readMedia, so a column added
    // here needs a matching read there.
    return CoroutinesRoom.execute(__db, true, () -> insert("INSERT OR REPLACE INTO `MediaEntity` (`id`,`cardId`,`guideId`,`type`,`remoteExportedAssetUrl`,`remoteOriginalAssetUrl`,`hasAudio`,`pageType`,`_key`) VALUES (?,?,?,?,?,?,?,?,?)",
        media.getMediaId(), media.getLocalPath(), media.getSourceUrl(), __mediaTypeConverter.fromHashAlgorithm(media.getType()),
        media.getThumbnailUrl(), media.getPreviewUrl(), media.isPrimary(), __pageTypeConverter.fromItemKind(media.getRole()),
        media.getFileName()), continuation);
  }

  @Override
  public Object insertMediaLink(LibraryProductV2 product, Continuation<? super Long> continuation) {
    // Delegates to the library DAO and returns its result unchanged.
    return __libraryDao.saveLibraryProduct(product, continuation);
  }

  @Override
  public Object repointProductInstances(String newProductId, String oldProductId, Continuation<? super Integer> continuation) {
    // Moves every instance from oldProductId to newProductId. The result is the number of rows
    // moved, which is 0 when none used the old id.
    return CoroutinesRoom.execute(__db, true, () -> update("UPDATE ProductV2InstanceEntity SET productId = ? WHERE productId = ?", newProductId, oldProductId), continuation);
  }

  @Override
  public Object insertCard(CardEntity card, Continuation<? super Long> continuation) {
    final LinkedGuide linked = card.getPlace();
    // Only the card row is written here; its media, products and place go through insertMedia,
    // insertItem and insertPlace. Both linked_guide columns are NULL when the card has no linked
    // guide.
    return CoroutinesRoom.execute(__db, true, () -> insert("INSERT OR REPLACE INTO `CardEntity` (`id`,`guideId`,`title`,`orderno`,`stepNumber`,`type`,`linked_guide_id`,`linked_guide_title`) VALUES (?,?,?,?,?,?,?,?)",
        card.getCardId(), card.getTitle(), card.getText(), card.getPosition(), card.getStepNumber(),
        __cardTypeConverter.fromProductKind(card.getType()), linked == null ? null : linked.getId(),
        linked == null ? null : linked.getTitle()), continuation);
  }

  @Override
  public Object deleteGuide(String id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The deleted-row count is dropped, and the call completes with Unit.
      update("DELETE FROM PublishedGuideEntity WHERE id = ?", id);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public Object deleteGuides(List<String> ids, Continuation<? super Unit> continuation) {
    // For three ids the SQL ends in IN (?,?,?). It is built before the lambda runs, and
    // ids.toArray binds the ids in list order.
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("DELETE FROM PublishedGuideEntity WHERE id IN (");
    StringUtil.appendPlaceholders(_sql, ids.size());
    _sql.append(")");
    return CoroutinesRoom.execute(__db, true, () -> {
      update(_sql.toString(), ids.toArray());
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public LiveData<List<CoverSelector>> observeGuides(boolean userId) {
    // The flag is inverted into isForeignGuide: true selects rows stored as 0 and false selects 1.
    // readGuides opens its own transaction. Ordering by rowid follows insertion, so a guide
    // rewritten by INSERT OR REPLACE gets a new row and moves to the end.
    return __db.getInvalidationTracker().createLiveData(TABLES, false,
        () -> readGuides("SELECT * FROM PublishedGuideEntity WHERE isForeignGuide = ? ORDER BY rowid", !userId));
  }

  @Override
  public Object getGuide(String guideId, Continuation<? super CoverSelector> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final List<CoverSelector> guides = readGuides("SELECT * FROM PublishedGuideEntity WHERE id = ?", guideId);
      // The result is null when no row has the id.
      return guides.isEmpty() ? null : guides.get(0);
    }, continuation);
  }

  @Override
  public Object countPublishedGuides(boolean owner, Continuation<? super Integer> continuation) {
    // A single read needs no transaction. owner is inverted as in observeGuides. count(*) always
    // yields one row, so the fallback 0 only covers first's empty case.
    return CoroutinesRoom.execute(__db, false, () -> {
      final Integer _count = first(readAll(query("SELECT count(*) FROM PublishedGuideEntity WHERE isForeignGuide = ?",
          Arrays.asList(!owner)), c -> c.getInt(0)));
      return _count == null ? 0 : _count;
    }, continuation);
  }

  /** Each guide row with its cards (media, products, place) and its covers. */
  private List<CoverSelector> readGuides(String sql, Object... args) {
    // One transaction spans every query so the guides, cards and media come from one state; an
    // exception ends it without success. Per guide the code runs one card query, three queries per
    // card inside readCard, and one media query, so a guide with 4 cards costs 2 + 3·4 = 14
    // queries.
    __db.beginTransaction();
    try {
      final List<CoverSelector> _result = new ArrayList<>();
      for (PublishedGuide guide : readAll(query(sql, Arrays.asList(args)), this::readGuide)) {
        final CoverSelector item = new CoverSelector();
        item.setPublishedGuide(guide);
        // Cards come back in orderno order, and the entries below keep that same order.
        final List<CardEntity> cards = readAll(query("SELECT * FROM CardEntity WHERE guideId = ? ORDER BY orderno",
            Arrays.asList(guide.getGuideId())), this::readCard);
        final List<GuideEntity> entries = new ArrayList<>();
        for (CardEntity card : cards) {
          entries.add(toEntry(card));
        }
        guide.setCards(cards);
        item.setGuides(entries);
        // This passes every media row stored under the guide's id, not only cover media, and
        // selectCovers picks from them.
        item.selectCovers(readAll(query("SELECT * FROM MediaEntity WHERE guideId = ?",
            Arrays.asList(guide.getGuideId())), this::readMedia));
        _result.add(item);
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private PublishedGuide readGuide(Cursor c) {
    final PublishedGuide guide = new PublishedGuide();
    guide.setGuideId(str(c, "id"));
    guide.setFetchedAt(__dateConverter.toDate(lng(c, "saveDate")));
    guide.setSubtitle(str(c, "title"));
    guide.setSlug(str(c, "shortCode"));
    guide.setShareUrl(str(c, "musicUrl"));
    guide.setPublished(bool(c, "published"));
    guide.setFeatured(bool(c, "practise"));
    // The flags read through Boolean.TRUE.equals turn NULL into false, while published and
    // featured keep null.
    guide.setCopyable(Boolean.TRUE.equals(bool(c, "liked")));
    final Long views = lng(c, "views");
    guide.setRevision(views == null ? null : views.intValue());
    guide.setListed(Boolean.TRUE.equals(bool(c, "bookmarked")));
    guide.setLanguage(str(c, "link"));
    guide.setTags(__tagsConverter.splitSemicolons(str(c, "tags")));
    guide.setCreatorId(str(c, "emoji"));
    guide.setVisible(Boolean.TRUE.equals(bool(c, "includeProductsInExport")));
    // The author is always built, even when both of its columns are NULL.
    guide.setAuthor(new GuideStyleEntity(str(c, "color"), __textureConverter.toModeType(str(c, "textureTypeLocal"))));
    // The theme is built only when style or primaryColor is set. A row with only fonts or other
    // theme columns set reads back with no theme.
    if (str(c, "style") != null || str(c, "primaryColor") != null) {
      guide.setTheme(new ThemeEntity(str(c, "style"), str(c, "primaryColor"), str(c, "secondaryColor"),
          str(c, "tertiaryColor"), str(c, "primaryFont"), str(c, "secondaryFont"), str(c, "tertiaryFont"),
          bool(c, "framed"), str(c, "transition")));
    }
    return guide;
  }

  private CardEntity readCard(Cursor c) {
    final CardEntity card = new CardEntity();
    card.setCardId(str(c, "id"));
    card.setTitle(str(c, "guideId"));
    card.setText(str(c, "title"));
    final Long orderno = lng(c, "orderno");
    card.setPosition(orderno == null ? null : orderno.intValue());
    final Long stepNumber = lng(c, "stepNumber");
    card.setStepNumber(stepNumber == null ? null : stepNumber.intValue());
    card.setType(__cardTypeConverter.toProductKind(str(c, "type")));
    final String linkedGuideId = str(c, "linked_guide_id");
    // A linked guide needs its id; a title stored without an id is ignored.
    if (linkedGuideId != null) {
      card.setPlace(new LinkedGuide(linkedGuideId, str(c, "linked_guide_title")));
    }
    // Only the first media row of the card is kept. There is no ORDER BY, so when a card has two
    // media rows, which one wins is left to SQLite.
    card.setMedia(first(readAll(query("SELECT * FROM MediaEntity WHERE cardId = ?", Arrays.asList(card.getCardId())),
        this::readMedia)));
    card.setProducts(readAll(query("SELECT * FROM ProductV2InstanceEntity WHERE cardId = ?",
        Arrays.asList(card.getCardId())), PublishedGuideDaoImpl::readInstance));
    final PlaceEntity place = first(readAll(query("SELECT * FROM PlaceEntity WHERE cardId = ?",
        Arrays.asList(card.getCardId())), PublishedGuideDaoImpl::readPlace));
    if (place != null) {
      // Only the first place row is used. A null place id or name becomes the empty string, while
      // the remote id and coordinates pass as they are.
      card.setLinkedPlace(new LinkedPlace(place.getGooglePlaceId() == null ? "" : place.getGooglePlaceId(),
          place.getName() == null ? "" : place.getName(), place.getRemoteId(), place.getLatitude(), place.getLongitude()));
    }
    return card;
  }

  private MediaEntity readMedia(Cursor c) {
    final MediaEntity media = new MediaEntity();
    media.setMediaId(str(c, "id"));
    media.setLocalPath(str(c, "cardId"));
    media.setSourceUrl(str(c, "guideId"));
    media.setType(__mediaTypeConverter.toHashAlgorithm(str(c, "type")));
    media.setThumbnailUrl(str(c, "remoteExportedAssetUrl"));
    media.setPreviewUrl(str(c, "remoteOriginalAssetUrl"));
    media.setPrimary(Boolean.TRUE.equals(bool(c, "hasAudio")));
    media.setRole(__pageTypeConverter.toItemKind(str(c, "pageType")));
    media.setFileName(str(c, "_key"));
    return media;
  }

  private static ProductV2Instance readInstance(Cursor c) {
    final Long start = lng(c, "rangeStart");
    final Long length = lng(c, "rangeLength");
    // A range is made only when both ends are stored: start 5 with a NULL length gives no range.
    return new ProductV2Instance(str(c, "productId"), str(c, "description"), str(c, "quantity"), str(c, "units"),
        start == null || length == null ? null : new TitleRange(start.intValue(), length.intValue()));
  }

  private static PlaceEntity readPlace(Cursor c) {
    // The id and coordinates stay null when their columns are NULL.
    return new PlaceEntity(lng(c, "id"), str(c, "remoteId"), str(c, "cardId"), str(c, "googlePlaceId"),
        str(c, "name"), dbl(c, "latitude"), dbl(c, "longitude"));
  }

  /** The card as a guide entry: its media, place, products and linked guide. */
  private static GuideEntity toEntry(CardEntity card) {
    final GuideEntity entry = new GuideEntity();
    entry.setGuideId(card.getCardId());
    entry.setNumber(card.getStepNumber());
    entry.setTitle(card.getText());
    // The media list holds the card's one media or is empty. The one-element list from
    // Arrays.asList is fixed-size, while the empty one is an ArrayList.
    entry.setMedia(card.getMedia() == null ? new ArrayList<>() : Arrays.asList(card.getMedia()));
    entry.setCardType(card.getType());
    entry.setLocation(card.getPlace());
    entry.setPageCount(card.getPosition());
    return entry;
  }

  /**
   * These wrappers share names with the on-demand static import and so hide it inside this class,
   * which is why their bodies call DaoStatements by its qualified name. They supply this DAO's
   * database to each helper.
   */
  private long insert(String sql, Object... args) {
    return DaoStatements.insert(__db, sql, args);
  }

  private int update(String sql, Object... args) {
    return DaoStatements.update(__db, sql, args);
  }

  private <T> List<T> readAll(RoomSQLiteQuery _statement, Function<Cursor, T> reader) {
    return DaoStatements.readAll(__db, _statement, reader);
  }
}
