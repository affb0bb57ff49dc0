/*
 * Estimates how long a guide card plays, adding transition durations from remote config and
 * per-media durations according to the card type. Callers pass the durations and dividers into
 * calculateDuration. The divider and transitionDuration fields are read once at construction, and
 * calculateDuration does not use them.
 */
package app.media.player

import android.media.MediaMetadataRetriever
import app.config.remote.GuideRemoteConfig.GuideDividersRemote
import app.config.remote.GuideRemoteConfig.TransitionDurationsRemote
import app.guide.model.MediaType
import app.guide.model2.GuideCreateCardModel
import app.guide.model2.Step
import app.guide.model2.GuideCreateItem
import app.guide.model2.GuideCreateProductsV2Model
import app.remote.config.RemoteConfigSource
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class MediaDurationCalculator(val transitionDurationRepository: RemoteConfigSource) {
    val divider = transitionDurationRepository.getDividers()
    val transitionDuration = transitionDurationRepository.getTransitionDurations()
    /**
     * Any card with a non-null media list, even an empty one, gets the full duration; a null model
     * or a model without media gets 0.
     */
    fun durationIfMedia(duration: Double, cardModel: GuideCreateCardModel?): Double {
        return if (cardModel?.media == null) 0.0 else duration
    }
    fun calculateDuration(
        cardModel: GuideCreateItem,
        transitionDurations: TransitionDurationsRemote,
        divider: GuideDividersRemote,
        isNotAlpha: Boolean
    ): Double {
        val duration = when (cardModel.cardType) {
            Step.StepType.PRODUCTS_V2 -> {
                val productsPerPage = divider.products
                val productsDuration = transitionDurations.products
                val productToNextProduct = transitionDurations.productsToProducts
                val cardModel = cardModel as? GuideCreateProductsV2Model
                // Products count only with a positive page size, a products model and isNotAlpha
                // set; otherwise the card adds 0.
                if (productsPerPage > 0 && cardModel != null && isNotAlpha) {
                    val totalNumberOfPages = ceil(cardModel.products.size / productsPerPage.toDouble())
                    // Each page adds products and each gap between pages adds productsToProducts;
                    // 5 products at 2 per page make 3 pages, giving 3 × products + 2 ×
                    // productsToProducts.
                    totalNumberOfPages * productsDuration + (totalNumberOfPages - 1).coerceAtLeast(0.0) * productToNextProduct
                } else {
                    0.0
                }
            }

            Step.StepType.END_CARD -> durationIfMedia(
                transitionDurations.endcard,
                cardModel as? GuideCreateCardModel
            )
            Step.StepType.COVER -> {
                val cardModel = cardModel as? GuideCreateCardModel
                // A cover adds both the cover and end card durations, each only when the card has
                // media.
                durationIfMedia(transitionDurations.cover, cardModel) + durationIfMedia(
                    transitionDurations.endcard,
                    cardModel
                )
            }

            // the remaining card types hold media
            else -> {
                val imageToNextImage = transitionDurations.photoStep
                // Media items are summed in turn; a non-card model or null media yields 0.
                val cardDuration = (cardModel as? GuideCreateCardModel)?.media?.fold(0.0) { acc, mediaModel ->
                    val duration = when (mediaModel.originalType) {
                        MediaType.Image -> {
                            val voiceOverUri = mediaModel.voiceOverUri
                            if (voiceOverUri != null) {
                                val retriever = MediaMetadataRetriever()
                                try {
                                    // The voice-over length is read from its metadata in
                                    // milliseconds and converted to seconds, so 2500 ms gives 2.5.
                                    // Missing or unparsable metadata, or a failure, falls back to
                                    // photoStep.
                                    retriever.setDataSource(voiceOverUri)
                                    val duration = retriever
                                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        ?.toFloatOrNull()
                                    duration?.div(1000f)?.toDouble() ?: imageToNextImage
                                } catch (t: Exception) {
                                    timber.log.Timber.e(t, "Failed to calculate image voice over duration")
                                    imageToNextImage
                                } finally {
                                    // The retriever is released on every path, including after a
                                    // failure.
                                    retriever.release()
                                }
                            } else {
                                // Images without a voice-over use their speed value as their
                                // duration.
                                mediaModel.speed.toDouble()
                            }
                        }
                        MediaType.Video -> {
                            // Video playback length is truncated to whole seconds, so 2999 ms
                            // counts as 2.
                            TimeUnit.MILLISECONDS.toSeconds(mediaModel.getPlaybackDurationMs().toLong()).toDouble()
                        }
                        else -> 0.0
                    }
                    duration + acc
                }
                cardDuration ?: 0.0
            }

        }
        return duration
    }
}
