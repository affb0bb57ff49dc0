/*
 * Turns a JSON-encoded SkinnyGuideWrapper into a PublishedGuide, adds it to the view model's guide
 * map, republishes all mapped guides and saves the new guide at position 0. A parse failure or a
 * missing skinnyGuide ends the call without publishing anything.
 */
package app.guide.preview

import app.guide.dto.CardEntity
import app.guide.dto.MediaEntity
import app.guide.dto.PublishedGuide
import app.guide.model.GuideCover
import app.guide.model2.StepType
import app.selredex.entity.ThemeEntity
import com.valrivel.data.models.SkinnyGuideWrapper
import com.valrivel.data.models.User
import java.util.Locale

internal class SetInitialGuideCoroutine(
    private val viewModel: ValrivelPreviewViewModel, private val json: String
) {
    suspend operator fun invoke() {
        // Parse errors are logged at debug level and treated like a missing wrapper.
        val wrapper = try {
            viewModel.gson.fromJson(json, SkinnyGuideWrapper::class.java)
        } catch (e: Exception) {
            timber.log.Timber.d(e)
            null
        }
        val skinnyGuide = wrapper?.skinnyGuide ?: return
        val guide = PublishedGuide().apply {
            isLiked = true
            guideId = skinnyGuide.id
            subtitle = skinnyGuide.title
            revision = skinnyGuide.views
            cards = skinnyGuide.cards.orEmpty().map { oldCard ->
                CardEntity().apply {
                    // A type that normalizes to "products" maps to PRODUCTS_V2. Any other type is
                    // upper-cased with Locale.US and must exactly name a StepType constant, since
                    // valueOf throws otherwise; for example, "step" gives STEP. A null type gives
                    // STEP.
                    type = (oldCard.type?.normalize() == "products")
                        .let { isProductCard ->
                            if (isProductCard) StepType.PRODUCTS_V2
                            else oldCard.type?.uppercase(Locale.US)?.let(StepType::valueOf)
                                ?: StepType.STEP
                        }
                    media = MediaEntity().apply { isCached = true }
                }
            }
            skinnyGuide.theme?.let { theme ->
                this.theme = ThemeEntity().apply {
                    style = theme.style
                    primaryColor = theme.primaryColor
                    secondaryColor = theme.secondaryColor
                    tertiaryColor = theme.tertiaryColor
                    primaryFont = theme.primaryFont
                    secondaryFont = theme.secondaryFont
                    tertiaryFont = theme.tertiaryFont
                    isFramed = theme.isFramed
                }
            }
            // Each secure URL only decides whether a cached cover entity exists; the URL itself is
            // not copied into it.
            covers = GuideCover(
                stillCover = skinnyGuide.stillCoverSecureUrl
                    ?.let { MediaEntity().apply { isCached = true } },
                videoCover = skinnyGuide.videoCoverSecureUrl
                    ?.let { MediaEntity().apply { isCached = true } }
            )
            skinnyGuide.user?.let { user = User.fromSkinnyUser(it) }
        }
        viewModel.guidesById[guide.guideId] = guide
        viewModel.guidesData.setValue(viewModel.guidesById.values.toList())
        // currentPosition is read only after this guide's position is saved.
        viewModel.saveGuidePosition(guide.guideId, 0)
        viewModel.currentPositionData.setValue(viewModel.currentPosition)
    }
}
