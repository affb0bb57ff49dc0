/*
 * Holds the settings for rendering a preview from a list of renderable items. At construction it
 * fills transitionsForMedia with a start and end animation per item, chosen from each item's type
 * and its neighbours' types. This happens only when the theme's transition name resolves to a
 * TransitionType. The rules run in a fixed order, and later ones overwrite earlier choices.
 * previewSize is derived from the format's export aspect. findFirstFlaggedMedia locates the first
 * media item that has audio, except for TikTok.
 */
package app.media.audio

import android.util.Size
import app.config.remote.GuideRemoteConfig
import app.guide.formats.PinFormat
import app.guide.model2.Step.StepType
import app.selredex.entity.ThemeEntity
import app.media.audio.size.getGcd
import app.media.audio.size.getImageSize
import app.media.audio.size.getVideoSize
import app.media.audio.size.isPortrait
import app.preview.model.FrameStyle
import app.preview.model.PreviewTransitionConfig
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.TransitionAnimation
import app.preview.model.TransitionType

data class PreviewGeneralConfig(
    val coverPicture: RenderableMediaItem?,
    val renderableMedia: List<RenderableItem>, 
    val guideTheme: ThemeEntity?,
    val backgroundMusicUrl: String?, 
    val transitions: GuideRemoteConfig.TransitionDurationsRemote,
    val dividersConfig: GuideRemoteConfig.GuideDividersRemote,
    val previewFormatType: PinFormat,
    val mode: TranscodeMode = TranscodeMode.Normal,
    val previewStyle: FrameStyle = FrameStyle.Framed,
    val cardType: StepType? = null,
    val stepNumber: Int = -1,
    val transitionsForMedia: HashMap<Int, PreviewTransitionConfig> = hashMapOf(),
    val storageDirName: String 
) {
    init {
        // If findByName returns null, nothing is assigned and the map stays as passed in.
        // Otherwise every index first gets a fresh PreviewTransitionConfig, replacing any entry
        // passed in.
        TransitionType.findByName(guideTheme?.transition)?.let { transitionType ->
            renderableMedia.indices.forEach { index ->
                transitionsForMedia[index] = PreviewTransitionConfig()
            }

            // Later rules override earlier ones. For example, a regular card right after COVER
            // first gets a start chosen by the regular-neighbour rule. The COVER rule then
            // replaces it: ColorFade in 4:5 formats, the theme transition otherwise.
            renderableMedia.forEachIndexed { index, item ->
                val prevCard = renderableMedia.getOrNull(index - 1)
                val prevCardType = prevCard?.type
                val cardType = item.type
                val nextCardType = renderableMedia.getOrNull(index + 1)?.type

                // fade colors for transition
                if (cardType == StepType.PRODUCTS_V2) {
                    transitionsForMedia[index]?.startAnim = TransitionAnimation(TransitionType.ColorFade, TRANSITION_DURATION_MS_LONG)
                    transitionsForMedia[index]?.endAnim = TransitionAnimation(TransitionType.ColorFade, TRANSITION_DURATION_MS_LONG)
                }

                if (cardType.isRegularCard()) {
                    // theme transition only between two regular cards
                    if (prevCardType?.isRegularCard() == true) {
                        transitionsForMedia[index]?.startAnim = TransitionAnimation(transitionType, TRANSITION_DURATION_MS)
                    } else {
                        transitionsForMedia[index]?.startAnim = TransitionAnimation(TransitionType.ColorFade, TRANSITION_DURATION_MS_LONG)
                    }

                    // Ends with a fade matching the start fade that END_CARD and PRODUCTS_V2
                    // receive.
                    if (nextCardType == StepType.END_CARD || nextCardType == StepType.PRODUCTS_V2) {
                        transitionsForMedia[index]?.endAnim = TransitionAnimation(TransitionType.ColorFade, TRANSITION_DURATION_MS_LONG)
                    }

                    if (prevCardType == StepType.COVER) {
                        if (PinFormat.ASPECT_4_BY_5_ITEMS.contains(previewFormatType)) {
                            transitionsForMedia[index]?.startAnim = TransitionAnimation(TransitionType.ColorFade, TRANSITION_DURATION_MS_LONG)
                        } else {
                            transitionsForMedia[index]?.startAnim = TransitionAnimation(transitionType, TRANSITION_DURATION_MS)
                        }
                    }
                }

                // transition into end card
                if (cardType == StepType.END_CARD) {
                    transitionsForMedia[index]?.startAnim = TransitionAnimation(TransitionType.ColorFade, TRANSITION_DURATION_MS_LONG)
                }

                // In 4:5 formats the cover fades out, matching the fade-in given to a regular card
                // after it.
                if (cardType == StepType.COVER && PinFormat.ASPECT_4_BY_5_ITEMS.contains(previewFormatType)) {
                    transitionsForMedia[index]?.endAnim = TransitionAnimation(TransitionType.ColorFade, TRANSITION_DURATION_MS_LONG)
                }
            }
        }
    }

    /**
     * Computed after init because Kotlin initializes in textual order; init does not read it.
     * Portrait aspects use getVideoSize, others getImageSize.
     */
    val previewSize: Size = previewFormatType.exportAspect.let { aspect ->
        if (isPortrait(getGcd(aspect))) {
            getVideoSize(aspect)
        } else {
            getImageSize(aspect)
        }
    }

    /**
     * The index counts only RenderableMediaItem entries, not positions in renderableMedia. For
     * example, [non-media item, media without audio, media with audio] gives true to 1. TikTok and
     * no match both give false to -1.
     */
    fun findFirstFlaggedMedia(): Pair<Boolean, Int> {
        if (previewFormatType == PinFormat.TikTok) {
            return false to -1
        }

        var isSelected = false
        var selectedIndex = -1
        val visualCards = renderableMedia.filterIsInstance<RenderableMediaItem>()

        visualCards.forEachIndexed { index, card ->
            val flags = card.localMedia

            // the first flagged card wins
            if (!isSelected && flags?.hasAudio == true) {
                isSelected = true
                selectedIndex = index
            }
        }

        return isSelected to selectedIndex
    }

    companion object {
        /**
         * Theme transitions last 600 ms, ColorFade ones 300 ms.
         */
        private const val TRANSITION_DURATION_MS = 600L
        private const val TRANSITION_DURATION_MS_LONG = 300L
    }
}
