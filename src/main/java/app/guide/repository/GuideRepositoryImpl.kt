/*
 * Implements GuideRepository by handing draft, media and count calls straight to selreDexDao,
 * while createGuide publishes a draft over GraphQL. createGuide turns a SelreDexWithRelations into
 * a LocalGuideInput: the guide style, cards with their media, products and places, the cover media
 * and the theme. It then runs CreateGuideAction through graphQLApi.execute. The request builder
 * and the response handler are both passed to performApolloRequest from BaseRepository. The
 * handler converts a non-null response to PublishedGuide and stores it in publishedGuideDao before
 * returning it.
 */
package app.guide.repository

import app.data.base.BaseRepository
import app.guide.dao.SelreDexDao
import app.guide.dao.PublishedGuideDao
import app.guide.dto.PublishedGuide
import app.selredex.entity.SelreDexEntity
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.LocalCardWithRelations
import app.selredex.entity.LocalMediaEntity
import app.input.GuideStyleInput
import app.input.LocalCardInput
import app.input.LocalGuideInput
import app.input.LocalMediaInput
import app.input.LocalProductInstanceInput
import app.input.PlaceInput
import app.input.ThemeInput
import app.network.graphql.CreateGuideAction
import app.network.graphql.GraphQLApi
import app.util.ViewUtils
import com.apollographql.apollo.api.Input
import java.util.Locale

/**
 * Draft storage goes to selreDexDao. Published guides reach publishedGuideDao only after a
 * non-null createGuide response.
 */
class GuideRepositoryImpl(private val graphQLApi: GraphQLApi,
    private val selreDexDao: SelreDexDao, private val publishedGuideDao: PublishedGuideDao):
    BaseRepository(), GuideRepository {

  /**
   * Returns the DAO's LiveData as is, with no mapping or caching in between.
   */
  override fun observeGuide(id: Long) = selreDexDao.getDraftLive(id)

  override suspend fun getGuide(id: Long) = selreDexDao.getDraftById(id)

  override suspend fun countDrafts(id: Long) = selreDexDao.countDraftsById(id)

  override suspend fun deleteGuides(guideIds: List<Long>) = selreDexDao.deleteDrafts(guideIds)

  override suspend fun getLocalMedia(id: Long) = selreDexDao.getMediaById(id)

  /**
   * Logs the whole entity, then forwards the publish flag unchanged and returns whatever Long
   * createOrUpdateDraft produces.
   */
  override suspend fun saveDraft(guideCreateOrUpdateInput: SelreDexEntity, publish: Boolean): Long {
    timber.log.Timber.d("Creating or updating draft $guideCreateOrUpdateInput")
    return selreDexDao.createOrUpdateDraft(guideCreateOrUpdateInput, publish)
  }

  /**
   * The builder needs these to be non-null: draft.cover, cover.stillMedia (which must also be a
   * LocalMediaEntity), style.styleKey, and each card's type and orderno. If any is missing it
   * throws before any network call.
   */
  override suspend fun createGuide(draftCreateOrUpdateInput: SelreDexWithRelations)
      = performApolloRequest({
    val draft = draftCreateOrUpdateInput.selreDex
    val coverImage = draft.cover!!
    // A null id becomes Input.absent() rather than an explicit null, so the field is left out of
    // the request.
    val guideRemoteId: Input<String?> = if (draft.remoteId != null) Input.fromNullable(draft.remoteId) else Input.absent()
    val guideLocalId: Input<String?> = if (draft.localId != null) Input.fromNullable(draft.localId) else Input.absent()
    val title = draft.title
    val style = draft.style

    // map the guide style
    val guideStyleColor = style.styleKey ?: throw RuntimeException("Guide style color can't be null")
    // The texture is absent when styleType is null or when its texture mapping yields null.
    val guideStyleTexture = style.styleType?.toTextureType()
    val guideTextureInput: Input<app.input.GuideTexture?> = if (guideStyleTexture != null) Input.fromNullable(guideStyleTexture) else Input.absent()
    val localGuideStyleInput = GuideStyleInput(guideStyleColor, guideTextureInput)

    // A null card list leaves cardsInput null, and cardsOpt later makes it absent; an empty list
    // stays an empty list.
    val cardsInput = draftCreateOrUpdateInput.cards?.map { localCardWithRelations: LocalCardWithRelations ->
      val localCard = localCardWithRelations.card
      val mediaEntities = localCard.localMedia
      val firstMedia = mediaEntities.firstOrNull()
      // Media input exists only for cards with at least one media entity. Id, url, progress and
      // trimming come from the first entity. The audio flag instead checks every entity for one
      // that has audio, or an audio path, and is not muted.
      val mediaInput = firstMedia?.let {
        // a media item that has audio and isn't muted
        val mediaWithAudio = mediaEntities.firstOrNull { media ->
          (media.hasAudio || media.voiceOverUri != null) && !media.isSilent
        }
        // mediaTypeFor looks at every entity of the card, and its enum name is lowercased with
        // Locale.US so the result doesn't change with the device locale.
        LocalMediaInput(Input.optional(it.remoteId), Input.optional("exampleuploads"), Input.optional(null),
            Input.optional(ViewUtils.mediaTypeFor(mediaEntities)?.name?.lowercase(Locale.US)),
            Input.optional(it.secureUrl), Input.optional(it.progress), Input.optional(mediaWithAudio != null),
            Input.optional(it.allowsTrimming))
      }
      // Only a numeric linked guide id survives: "42" gives 42, while "abc" or a missing linked
      // guide gives null.
      val sourceId = localCard.linkedGuide?.id?.toIntOrNull()
      // A card without products gives a null list here rather than an empty one.
      val productsInput = localCardWithRelations.products?.map { product ->
        LocalProductInstanceInput(product.productId, product.description,
            Input.optional(product.quantity), Input.optional(product.units),
            Input.optional(product.rangeStart), Input.optional(product.rangeLength))
      }
      // A card missing its type or orderno throws here and aborts building the whole guide input.
      LocalCardInput(id = Input.optional(localCard.remoteId), type = localCard.type!!.apiName(), orderno = localCard.orderno!!,
          title = Input.optional(localCard.title),
          media = Input.optional(mediaInput),
          linkedGuideId = Input.optional(sourceId),
          productInstances = Input.optional(productsInput),
          audioDisabled = Input.optional(false),
          place = Input.optional(localCardWithRelations.cover?.let {
            // The place comes from the card's cover relation, so a card without a cover sends a
            // null place.
            PlaceInput(
                id = Input.optional(it.remoteId),
                name = Input.optional(it.name),
                googlePlaceId = Input.optional(it.googlePlaceId),
                longitude = Input.optional(it.longitude),
                latitude = Input.optional(it.latitude)
            )
          }))
    }

    val cardsOpt: Input<List<LocalCardInput?>?> = if (cardsInput != null) Input.fromNullable(cardsInput) else Input.absent()
    // The cover still image is required and becomes the single-element finishedProductMedia list;
    // the cover video below may be null.
    val guideImage = listOf((coverImage.stillMedia!! as LocalMediaEntity).toUploadRequest())
    val guideTheme = draft.theme
    // A draft without a theme gives a null themeInput.
    val themeInput = guideTheme?.let {
      ThemeInput(
          style = Input.optional(it.style),
          primaryColor = Input.optional(it.primaryColor),
          secondaryColor = Input.optional(it.secondaryColor),
          tertiaryColor = Input.optional(it.tertiaryColor),
          primaryFont = Input.optional(it.primaryFont),
          secondaryFont = Input.optional(it.secondaryFont),
          tertiaryFont = Input.optional(it.tertiaryFont),
          transition = Input.optional(it.transition)
      )
    }

    // The emoji field is filled from draft.remark, includeProductsInExport from draft.enabled and
    // practice from draft.practise, and deviceCanRenderExports is always true.
    val input = LocalGuideInput(id = guideRemoteId, localId = guideLocalId, title = title,
        link = Input.fromNullable(draft.link), style = localGuideStyleInput, cards = cardsOpt,
        finishedProductMedia = guideImage,
        coverVideoMedia = Input.fromNullable((coverImage.videoMedia as LocalMediaEntity?)?.toUploadRequest()),
        musicUrl = Input.fromNullable(draft.musicUrl),
        appVersion = Input.optional(draft.appVersion),
        practice = Input.optional(draft.practise),
        theme = Input.optional(themeInput), deviceCanRenderExports = Input.optional(true),
        tags = Input.fromNullable(draft.tags),
        emoji = Input.fromNullable(draft.remark),
        includeProductsInExport = Input.optional(draft.enabled))
    // The request is built in full before this call, so any throw above means no network call is
    // made.
    graphQLApi.execute { CreateGuideAction(graphQLApi, input)() }
  }, { response: app.fragments.PublishedGuide? ->
    response?.let {
      //persist it
      val publishedGuide = PublishedGuide.fromResponse(response)
      // In this case we store it in the published guide
      publishedGuideDao.storePublishedGuides(listOf(publishedGuide))
      // The labelled return leaves the response lambda with the stored guide, so the null below is
      // reached only for a null response.
      return@performApolloRequest publishedGuide
    }

    null
  })

  override suspend fun findGuideByRemoteId(remoteId: String) = selreDexDao.getDraftByRemoteId(remoteId)

  /**
   * A null style is passed as an empty string, so the DAO always receives a non-null style.
   */
  override suspend fun countGuidesByName(name: String, style: String?) = selreDexDao.countDraftsByName(name, style.orEmpty())

  override suspend fun replaceProductId(newProductId: String, oldProductId: String) = selreDexDao.replaceProductId(newProductId, oldProductId)

  override fun observeGuides() = selreDexDao.getAllDraftsLive()

  /**
   * Unlike observeGuides, this returns the DAO's list directly and is not a suspend function.
   */
  override fun getGuides() = selreDexDao.getAllDrafts()

  override suspend fun deleteGuide(guideId: Long) = selreDexDao.deleteDraftById(guideId)

  /**
   * Passes the whole list to saveLocalMedia in one call.
   */
  override suspend fun replaceMediaItems(mediaItems: List<LocalMediaEntity>) {
    selreDexDao.saveLocalMedia(mediaItems)
  }

  /**
   * Makes the same DAO call as replaceMediaItems, so any insert-or-update behaviour comes from
   * saveLocalMedia.
   */
  override suspend fun updateMediaItems(mediaItems: List<LocalMediaEntity>) {
    selreDexDao.saveLocalMedia(mediaItems)
  }
}
