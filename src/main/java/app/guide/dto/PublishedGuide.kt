/*
 * Maps a published-guide response fragment into a mutable guide object through fromResponse, and
 * reduces that object to a SkinnyGuide through toSkinnyGuide. fromResponse builds a CardEntity for
 * each non-null card, MediaEntity objects for the covers and card media, the user, the theme, and
 * copies the remaining flags. toSkinnyGuide reads the cards, theme and covers that fromResponse
 * filled, resolving the cover sources lazily to get their URLs.
 */
package app.guide.dto

import app.fragments.PublishedGuide as PublishedGuideFragment
import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.guide.model.GuideStyleEntity
import app.guide.model.LinkedGuide
import app.guide.model2.Step
import app.selredex.entity.ThemeEntity
import app.util.ViewUtils
import com.valrivel.data.models.SkinnyCard
import com.valrivel.data.models.SkinnyGuide
import com.valrivel.data.models.SkinnyTheme
import com.valrivel.data.models.SkinnyUser
import com.valrivel.data.models.User
import java.util.Date
import java.util.Locale

/**
 * The published representation of a guide.
 */
class PublishedGuide {


    var guideId: String = ""

    // When the guide was fetched.
    var fetchedAt: Date? = null
    var revision: Int? = null
    var slug: String = ""
    var theme: ThemeEntity? = null
    var author: GuideStyleEntity? = null
    var creatorId: String? = null
    var isDraft: Boolean = false
    var user: User? = null
    var subtitle: String = ""
    var covers: GuideCover<MediaEntity>? = null
    var tags: List<String>? = null
    var language: String? = null

    var copyable: Boolean = false

    var visible: Boolean = false
    var listed: Boolean = false
    var featured: Boolean? = null
    var archived: Boolean = false

    var liked: Boolean? = false
    var published: Boolean? = null
    var shareUrl: String? = null
    var description: String? = null
    var cards: List<CardEntity>? = null


    /**
     * A null revision is passed on as 0.
     */
    fun toSkinnyGuide(user: SkinnyUser?): SkinnyGuide {
        val rev = revision ?: 0

        // A null theme gives a null SkinnyTheme. The transition stored on ThemeEntity is not
        // carried over.
        val stupidTheme = theme?.let {
            SkinnyTheme(it.style, it.primaryColor, it.secondaryColor, it.tertiaryColor, it.primaryFont, it.secondaryFont, it.tertiaryFont, it.framed)
        }
        // Cards without a type are left out. Types are lowercased with Locale.US so the result does
        // not depend on the device locale.
        val cardTypes = cards?.mapNotNull { it.type?.toString()?.lowercase(Locale.US) }
        val ids = SkinnyCard.fromIds(cardTypes)
        // The preview is the still cover's URL at 720 by 864. It is null when there is no still
        // cover or its source cannot be resolved.
        val preview = covers?.stillMedia?.resolveSource()?.getUrlForSize(720, 864)
        val video = covers?.videoMedia?.resolveSource()?.getVideoUrl()

        // SkinnyGuide takes its arguments by position, so this order must match its constructor.
        return SkinnyGuide(guideId, subtitle, rev, stupidTheme, ids, preview, video, user, slug, listed)
    }

    companion object {

        fun fromResponse(
            publishedGuide: PublishedGuideFragment): PublishedGuide {
            val entity = PublishedGuide()
            entity.guideId = publishedGuide.id
            // The fetch time is the moment of mapping on this device, not a value from the
            // response.
            entity.fetchedAt = Date()
            entity.subtitle = publishedGuide.title

            // Only styleKey is filled, taken from the style's color.
            val author = GuideStyleEntity()
            author.styleKey = publishedGuide.style.color
            entity.author = author

            // Null cards are dropped and response order is kept. A card matching none of products,
            // info or step keeps a null type; toSkinnyGuide and the viewer leave it out.
            entity.cards = publishedGuide.cards.filterNotNull().map {
                val card = CardEntity()
                card.cardId = it.id
                card.position = it.orderno

                // The three branches run in order, products, info, step, and each sets type. If a
                // card matched more than one, the last match would win.
                it.asCardProducts?.let {
                    card.type = Step.StepType.PRODUCTS_V2
                    // A null productInstances leaves products null, while null entries inside the
                    // list are dropped.
                    card.products = it.productInstances?.filterNotNull()?.map {
                        val fields = it.fragments.productInstanceFields
                        ViewUtils.toProductV2Instance(fields)
                    }?.toList()
                }
                it.asCardInfo?.let {
                    card.type = Step.StepType.INFO
                    card.text = it.title
                    it.linkedGuide?.let {
                        card.place = LinkedGuide(it.id, it.title)
                    }

                    // Info and step cards read media without a null check, so the response must
                    // carry it. It is tagged Info here and Step in the step branch.
                    val fields = it.media.fragments.mediaFields
                    card.media = MediaEntity.fromResponse(fields, GuideSection.Info)

                    card.products = it.productInstances?.filterNotNull()?.map {
                        val fields = it.fragments.productInstanceFields
                        ViewUtils.toProductV2Instance(fields)
                    }?.toList()

                    card.linkedPlace = it.place?.let { place -> ViewUtils.toLinkedPlace(place.fragments.placeInstanceFields) }
                }
                it.asCardStep?.let {
                    card.type = Step.StepType.STEP
                    card.text = it.title
                    it.linkedGuide?.let {
                        card.place = LinkedGuide(it.id, it.title)
                    }

                    val fields = it.media.fragments.mediaFields
                    card.media = MediaEntity.fromResponse(fields, GuideSection.Step)
                    // Only step cards get a stepNumber; other types leave it null.
                    card.stepNumber = it.stepNumber

                    card.products = it.productInstances?.filterNotNull()?.map {
                        val fields = it.fragments.productInstanceFields
                        ViewUtils.toProductV2Instance(fields)
                    }?.toList()

                    card.linkedPlace = it.place?.let { place -> ViewUtils.toLinkedPlace(place.fragments.placeInstanceFields) }
                }
                card
            }

            // Only the first finishedProductMedia entry becomes the still cover, and the cover
            // video comes from a separate field. Both are tagged Cover.
            val media = publishedGuide.finishedProductMedia?.firstOrNull()?.let {
                val fields = it.fragments.mediaFields
                MediaEntity.fromResponse(fields, GuideSection.Cover)
            }
            val video = publishedGuide.coverVideoMedia?.let {
                val fields = it.fragments.mediaFields
                MediaEntity.fromResponse(fields, GuideSection.Cover)
            }

            // A GuideCover is always set, even when both of its parts are null.
            entity.covers = GuideCover(media, video)

            entity.user = publishedGuide.person?.let { User.fromBasicFields(it.fragments.simpleUserFields) }
            // The fields below are copied from response fields with different names, exactly as
            // they stand.
            entity.slug = publishedGuide.shortCode
            entity.shareUrl = publishedGuide.musicUrl
            entity.published = publishedGuide.published
            entity.featured = publishedGuide.practice
            entity.copyable = publishedGuide.liked
            entity.listed = publishedGuide.bookmarked
            entity.language = publishedGuide.link
            entity.tags = publishedGuide.tags
            entity.creatorId = publishedGuide.emoji
            entity.revision = publishedGuide.views
            // visible defaults to true when includeProductsInExport is null.
            entity.visible = publishedGuide.includeProductsInExport ?: true

            // The theme stays null if theme, its fragments, or themeFields is null.
            entity.theme = publishedGuide.theme?.fragments?.themeFields?.let {
                val theme = ThemeEntity()
                theme.style = it.style
                theme.framed = it.isFramed
                theme.primaryColor = it.primaryColor
                theme.secondaryColor = it.secondaryColor
                theme.tertiaryColor = it.tertiaryColor
                theme.primaryFont = it.primaryFont
                theme.secondaryFont = it.secondaryFont
                theme.tertiaryFont = it.tertiaryFont
                theme.transition = it.transition
                theme
            }

            return entity
        }
    }
}
