/*
 * Holds the pixel sizes, margins, layout and drawable resource ids and animation timings that a
 * preview uses, as one immutable data class with a companion of preset builders. Constructor
 * parameters that have defaults fall back to the private constants in the companion. The column
 * count, the two workspace fractions, the resource horizontal margin and all end-card name and
 * social-handle metrics have no default, so every preset must pass them. The style-based functions
 * take a FrameStyle and pick a preset with when. Some branches derive a variant through copy(),
 * which returns a new instance and leaves the base untouched.
 */
package app.media.preview

import app.preview.model.FrameStyle
import com.valrivel.android.R

/**
 * As a data class, equality, hashCode and copy() cover every constructor parameter, so two configs
 * built from the same arguments compare equal. Resource ids come from the generated R class and
 * default to the standard item layout and the two product frame drawables.
 */
@Suppress("LongParameterList", "UnnecessaryOptInAnnotation", "MagicNumber")
data class PreviewLayoutConfig(
    val textSizePx: Float = INITIAL_TEXT_SIZE,
    val maxTextSizePx: Float = MAX_TEXT_SIZE,
    val outerCircleRadiusPx: Float = OUTER_CIRCLE_RADIUS,
    val innerCircleRadiusPx: Float = INNER_CIRCLE_RADIUS,
    val stepCounterTextSizePx: Float = STEP_COUNTER_TEXT_SIZE,
    val stepCounterTextMarginTopPx: Float = BASE_STEP_COUNTER_MARGIN_TOP,
    val stepCounterCircleMarginPx: Float = STEP_COUNTER_CIRCLE_MARGIN,
    val stepCounterScaleAnimationMs: Long = BASE_STEP_COUNTER_SCALE_ANIMATION_DURATION_MS,
    @Suppress("UnusedPrivateProperty") val resourcesColumns: Int,
    @Suppress("UnusedPrivateProperty") val resourcesVerticalWorkspace: Float,
    @Suppress("UnusedPrivateProperty") val resourcesHorizontalWorkspace: Float,
    val resourceHorizontalMargin: Float,
    val resourceResLayout: Int = R.layout.item_renderable_product,
    @Suppress("UnusedPrivateProperty") val productFrameMediaBackgroundRes: Int = R.drawable.products_item_frame_top_flat,
    @Suppress("UnusedPrivateProperty") val productFrameNoMediaBackgroundRes: Int = R.drawable.products_item_frame,
    @Suppress("UnusedPrivateProperty") val resourceWidthPx: Int = BASE_RESOURCE_THUMBNAIL_WIDTH,
    @Suppress("UnusedPrivateProperty") val resourceHeightPx: Int = BASE_RESOURCE_THUMBNAIL_HEIGHT,
    val stepsTextHorizontalMargin: Float = BASE_STEPS_TEXT_HORIZONTAL_MARGIN,
    val stepsTextMultiLineBottomMargin: Float = BASE_STEPS_TEXT_MULTI_LINE_BOTTOM_MARGIN,
    val stepsTextSingleLineBottomMargin: Float = BASE_STEPS_TEXT_SINGLE_LINE_BOTTOM_MARGIN,
    val contentBottomBasePercentage: Float = BASE_CONTENT_BOTTOM_PERCENTAGE,
    @Suppress("UnusedPrivateProperty") val resourceVerticalPaddingPx: Int = BASE_ITEM_VERTICAL_PADDING,
    val endCardNameTextSizePx: Float,
    val endCardNameHorizontalMarginPx: Float,
    val endCardNameTopMarginPx: Float,
    val endCardNameHeightPx: Float,
    val endCardSocialHandleTextSizePx: Float,
    val endCardSocialHandleHorizontalMarginPx: Float,
    val endCardSocialHandleTopMarginPx: Float,
    val endCardSocialHandleHeightPx: Float,
    val endCardSocialHandleSeparationPx: Float,
    val endCardSocialHandleIconSizePx: Float,
    val textAnimationStartDurationMs: Long = BASE_TEXT_ANIMATION_START_DURATION_MS,
    val textAnimationSlideOffset: Float = BASE_TEXT_ANIMATION_SLIDE_OFFSET_PERCENTAGE,
    val textAnimationCounterSlideOffset: Float = BASE_TEXT_ANIMATION_STEP_COUNTER_SLIDE_OFFSET_PERCENTAGE,
    val textAnimationCounterStartOffsetMs: Long = BASE_TEXT_ANIMATION_STEP_COUNTER_START_OFFSET_MS,
    val textAnimationCounterEndOffsetMs: Long = BASE_TEXT_ANIMATION_STEP_COUNTER_END_OFFSET_MS,
    @Suppress("UnusedPrivateProperty") val textAnimationDescriptionStartDurationMs: Long = BASE_TEXT_ANIMATION_DESCRIPTION_START_DURATION_MS,
    val textAnimationDescriptionStartOffsetMs: Long = BASE_TEXT_ANIMATION_DESCRIPTION_START_OFFSET_MS,
    val textAnimationDescriptionEndOffsetMs: Long = BASE_TEXT_ANIMATION_DESCRIPTION_END_OFFSET_MS,
    val textAnimationEndCardHandleStartOffsetMs: Long = BASE_TEXT_ANIMATION_END_CARD_HANDLE_START_OFFSET_MS,
    val coverLineWidthPx: Float = BASE_COVER_LINE_WIDTH,
    val coverLineHeightPx: Float = BASE_COVER_LINE_HEIGHT,
    val coverLineMarginPx: Float = BASE_COVER_LINE_MARGIN,
    val endCardLineWidthPx: Float = BASE_END_CARD_LINE_WIDTH,
    val endCardLineHeightPx: Float = BASE_END_CARD_LINE_HEIGHT,
    val endCardLineVerticalMarginPx: Float = BASE_END_CARD_LINE_VERTICAL_MARGIN,
    val endCardLineHorizontalMarginPx: Float = BASE_END_CARD_LINE_HORIZONTAL_MARGIN,
) {

    // Each builder here constructs a new config on every call, so callers never share or mutate
    // one instance.
    companion object {

        /**
         * These are the fallback values for any parameter a preset leaves out. For example,
         * compactPreset passes no text size, so its textSizePx is 83 and its maxTextSizePx is 107.
         */
        private const val INITIAL_TEXT_SIZE = 83f
        private const val MAX_TEXT_SIZE = 107f
        private const val OUTER_CIRCLE_RADIUS = 67f
        private const val INNER_CIRCLE_RADIUS = 61f
        private const val STEP_COUNTER_TEXT_SIZE = 76f
        private const val BASE_STEP_COUNTER_MARGIN_TOP = 5f
        private const val STEP_COUNTER_CIRCLE_MARGIN = 0f
        private const val BASE_STEP_COUNTER_SCALE_ANIMATION_DURATION_MS = 300L

        /**
         * A bottom percentage of 0 is what every preset gets unless it overrides it. Only
         * alternateFor's full-bleed branch sets it, to 0.325.
         */
        private const val BASE_STEPS_TEXT_HORIZONTAL_MARGIN = 80f
        private const val BASE_STEPS_TEXT_MULTI_LINE_BOTTOM_MARGIN = 80f
        private const val BASE_STEPS_TEXT_SINGLE_LINE_BOTTOM_MARGIN = 57f
        private const val BASE_CONTENT_BOTTOM_PERCENTAGE = 0f

        /**
         * These thumbnail and padding defaults are whole pixels held as Int, unlike the Float
         * sizes above.
         */
        private const val BASE_RESOURCE_THUMBNAIL_WIDTH = 430
        private const val BASE_RESOURCE_THUMBNAIL_HEIGHT = 640
        private const val BASE_ITEM_VERTICAL_PADDING = 40

        /**
         * Durations and offsets are in milliseconds. The two slide offsets are fractions, not
         * pixels.
         */
        private const val BASE_TEXT_ANIMATION_START_DURATION_MS = 400L
        private const val BASE_TEXT_ANIMATION_SLIDE_OFFSET_PERCENTAGE = 0.1f
        private const val BASE_TEXT_ANIMATION_STEP_COUNTER_SLIDE_OFFSET_PERCENTAGE = 0.02f
        private const val BASE_TEXT_ANIMATION_STEP_COUNTER_START_OFFSET_MS = 600L
        private const val BASE_TEXT_ANIMATION_STEP_COUNTER_END_OFFSET_MS = 500L
        private const val BASE_TEXT_ANIMATION_DESCRIPTION_START_DURATION_MS = 300L
        private const val BASE_TEXT_ANIMATION_DESCRIPTION_START_OFFSET_MS = 500L
        private const val BASE_TEXT_ANIMATION_DESCRIPTION_END_OFFSET_MS = 400L
        private const val BASE_TEXT_ANIMATION_END_CARD_HANDLE_START_OFFSET_MS = 300L

        /**
         * All zero, so the cover line has no size unless a preset sets one. Only variantFor's
         * FramedSplit branch does.
         */
        private const val BASE_COVER_LINE_WIDTH = 0f
        private const val BASE_COVER_LINE_HEIGHT = 0f
        private const val BASE_COVER_LINE_MARGIN = 0f

        /**
         * Also all zero, so end-card lines likewise stay zero-sized everywhere except variantFor's
         * FramedSplit branch.
         */
        private const val BASE_END_CARD_LINE_WIDTH = 0f
        private const val BASE_END_CARD_LINE_HEIGHT = 0f
        private const val BASE_END_CARD_LINE_VERTICAL_MARGIN = 0f
        private const val BASE_END_CARD_LINE_HORIZONTAL_MARGIN = 0f

        /**
         * Every style yields exactly what defaults() builds.
         */
        fun defaultFor(previewStyle: FrameStyle): PreviewLayoutConfig {
            return defaults()
        }

        /**
         * Overrides textSizePx to 15, well below the 83 fallback. It switches to the wide item
         * layout and the right-flat frame drawable and sets 750x350 thumbnails in place of
         * 430x640. All other optional fields keep their companion constants.
         */
        @Suppress("LongMethod", "UnusedPrivateProperty")
        fun defaults(): PreviewLayoutConfig {
            return PreviewLayoutConfig(
                textSizePx = 15f,
                maxTextSizePx = 107f,
                resourcesColumns = 2,
                resourcesVerticalWorkspace = 0.8f,
                resourcesHorizontalWorkspace = 0.9f,
                resourceHorizontalMargin = 0.05f,
                resourceResLayout = R.layout.item_renderable_product_wide,
                productFrameMediaBackgroundRes = R.drawable.products_item_frame_right_flat,
                resourceWidthPx = 750,
                resourceHeightPx = 350,
                endCardNameTextSizePx = 90f,
                endCardNameHorizontalMarginPx = 248f,
                endCardNameTopMarginPx = 92f,
                endCardNameHeightPx = 114f,
                endCardSocialHandleTextSizePx = 40f,
                endCardSocialHandleHorizontalMarginPx = 406f,
                endCardSocialHandleTopMarginPx = 291f,
                endCardSocialHandleHeightPx = 38f,
                endCardSocialHandleSeparationPx = 36f,
                endCardSocialHandleIconSizePx = 55f
            )
        }

        /**
         * Passes only the required parameters, so every optional size, margin and timing comes
         * from the companion constants.
         */
        fun compactPreset(): PreviewLayoutConfig {
            return PreviewLayoutConfig(
                resourcesColumns = 2,
                resourcesVerticalWorkspace = 0.6666667f,
                resourcesHorizontalWorkspace = 0.9f,
                resourceHorizontalMargin = 0.1f,
                endCardNameTextSizePx = 90f,
                endCardNameHorizontalMarginPx = 124f,
                endCardNameTopMarginPx = 60f,
                endCardNameHeightPx = 85f,
                endCardSocialHandleTextSizePx = 40f,
                endCardSocialHandleHorizontalMarginPx = 272f,
                endCardSocialHandleTopMarginPx = 214f,
                endCardSocialHandleHeightPx = 38f,
                endCardSocialHandleSeparationPx = 36f,
                endCardSocialHandleIconSizePx = 55f
            )
        }

        /**
         * Besides the required fields, it raises the resource horizontal margin to 0.2 and sets
         * text size 73, step-counter circle margin 43 and steps text horizontal margin 91. Its
         * social-handle separation is 20, where the other presets use 36.
         */
        fun widePreset(): PreviewLayoutConfig {
            return PreviewLayoutConfig(
                textSizePx = 73f,
                stepCounterCircleMarginPx = 43f,
                resourcesColumns = 2,
                resourcesVerticalWorkspace = 0.9f,
                resourcesHorizontalWorkspace = 0.9f,
                resourceHorizontalMargin = 0.2f,
                stepsTextHorizontalMargin = 91f,
                endCardNameTextSizePx = 86f,
                endCardNameHorizontalMarginPx = 100f,
                endCardNameTopMarginPx = 29f,
                endCardNameHeightPx = 82f,
                endCardSocialHandleTextSizePx = 40f,
                endCardSocialHandleHorizontalMarginPx = 246f,
                endCardSocialHandleTopMarginPx = 134f,
                endCardSocialHandleHeightPx = 38f,
                endCardSocialHandleSeparationPx = 20f,
                endCardSocialHandleIconSizePx = 55f
            )
        }

        /**
         * Passes the same arguments as compactPreset, so the two results are equal. Editing one
         * function does not change the other.
         */
        fun compactFallbackPreset(): PreviewLayoutConfig {
            return PreviewLayoutConfig(
                resourcesColumns = 2,
                resourcesVerticalWorkspace = 0.6666667f,
                resourcesHorizontalWorkspace = 0.9f,
                resourceHorizontalMargin = 0.1f,
                endCardNameTextSizePx = 90f,
                endCardNameHorizontalMarginPx = 124f,
                endCardNameTopMarginPx = 60f,
                endCardNameHeightPx = 85f,
                endCardSocialHandleTextSizePx = 40f,
                endCardSocialHandleHorizontalMarginPx = 272f,
                endCardSocialHandleTopMarginPx = 214f,
                endCardSocialHandleHeightPx = 38f,
                endCardSocialHandleSeparationPx = 36f,
                endCardSocialHandleIconSizePx = 55f
            )
        }

        /**
         * FullBleed and FullBleedNoArtifacts start from defaults() and override selected fields.
         * Every other style gets compactFallbackPreset().
         */
        fun alternateFor(previewStyle: FrameStyle): PreviewLayoutConfig {
            return when (previewStyle) {
                // Traced: textSizePx goes from 15 to 60, endCardNameTopMarginPx from 92 to 360 and
                // endCardSocialHandleTopMarginPx from 291 to 514. The end-card horizontal margins
                // 248 and 406 are kept from defaults(). The two steps-text bottom margins are set
                // to 80 and 57, the same values defaults() already carried, so they leave the
                // result unchanged.
                FrameStyle.FullBleed,
                FrameStyle.FullBleedNoArtifacts,
                -> defaults().copy(
                    textSizePx = 60f,
                    outerCircleRadiusPx = 62.5f,
                    innerCircleRadiusPx = 51.5f,
                    stepCounterTextSizePx = 70f,
                    stepCounterCircleMarginPx = 110f,
                    stepsTextHorizontalMargin = 60f,
                    stepsTextMultiLineBottomMargin = 80f,
                    stepsTextSingleLineBottomMargin = 57f,
                    contentBottomBasePercentage = 0.325f,
                    endCardNameTopMarginPx = 360f,
                    endCardSocialHandleTopMarginPx = 514f
                )
                else -> compactFallbackPreset()
            }
        }

        /**
         * Framed and every unlisted style get widePreset(), FramedSplit gets a modified copy of
         * it, and FullBleedSplit gets compactFallbackPreset().
         */
        fun variantFor(previewStyle: FrameStyle): PreviewLayoutConfig {
            return when (previewStyle) {
                FrameStyle.Framed -> widePreset()
                // This is the only branch that gives the cover and end-card lines non-zero sizes,
                // for example a 108x6 cover line with a margin of 240. Traced against widePreset:
                // endCardNameTextSizePx goes from 86 to 90 and separation from 20 to 36.
                // Social-handle height 38, icon size 55 and resource horizontal margin 0.2 carry
                // over unchanged.
                FrameStyle.FramedSplit -> widePreset().copy(
                    textSizePx = 60f,
                    outerCircleRadiusPx = 62.5f,
                    innerCircleRadiusPx = 51.5f,
                    stepCounterTextSizePx = 70f,
                    stepCounterCircleMarginPx = 110f,
                    stepsTextHorizontalMargin = 60f,
                    endCardNameTextSizePx = 90f,
                    endCardNameHorizontalMarginPx = 170f,
                    endCardNameTopMarginPx = 265f,
                    endCardNameHeightPx = 100f,
                    endCardSocialHandleTextSizePx = 45f,
                    endCardSocialHandleHorizontalMarginPx = 310f,
                    endCardSocialHandleTopMarginPx = 525f,
                    endCardSocialHandleSeparationPx = 36f,
                    coverLineWidthPx = 108f,
                    coverLineHeightPx = 6f,
                    coverLineMarginPx = 240f,
                    endCardLineWidthPx = 108f,
                    endCardLineHeightPx = 5f,
                    endCardLineVerticalMarginPx = 420f,
                    endCardLineHorizontalMarginPx = 144f
                )
                // FullBleedSplit must sit before the else branch, or it would fall through to
                // widePreset().
                FrameStyle.FullBleedSplit -> compactFallbackPreset()
                else -> widePreset()
            }
        }

        /**
         * Both branches return compactPreset(), so the result is the same for every style.
         */
        fun compactFor(previewStyle: FrameStyle): PreviewLayoutConfig {
            return when (previewStyle) {
                FrameStyle.Framed -> compactPreset()
                else -> compactPreset()
            }
        }
    }
}
