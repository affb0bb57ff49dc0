package app.guide.formats

import app.preview.model.FrameStyle
import com.valrivel.android.R
import app.guide.model2.Step
import app.guide.model2.Step.StepType

/**
 * The [PinFormat] determines what kind of content will be displayed.
 */
enum class PinFormat(val title: Int) {
    // Image
    PinterestStepsCover(R.string.pinterest),
    /**
     * All Pinterest image formats share one title, and displayNameRes tells them apart.
     */
    PinterestPinPhoto(R.string.pinterest),
    PinterestStepsNoText(R.string.pinterest),
    PinterestStepsText(R.string.pinterest),

    // Stories
    PinterestStories(R.string.idea_pin),
    FacebookStories(R.string.facebook_stories),
    InstagramStories(R.string.instagram_stories),

    // Video

    YouTube(R.string.youtube),

    InstagramTV(R.string.instagram_tv),

    InstagramFeed(R.string.instagram),

    PinterestPinVertical(R.string.pinterest),
    PinterestPinSplit(R.string.pinterest),

    FacebookFeed(R.string.facebook),

    /**
     * TikTok is the only format with a length cap (59,500 ms). It is also the only one with music
     * turned off, and it has no transitions and only FullBleedNoArtifacts as a frame style.
     */
    TikTok(R.string.tiktok_label),

    // Other
    Link(R.string.link),
    BlogEmbed(R.string.blog_embed),
    PlayerEmbed(R.string.player_embed);


    /**
     * Height and width of the exported media.
     */
    data class FormatAspect(val width: Float, val height: Float) {
        /**
         * Width over height, e.g. 9:16 gives 0.5625 and 16:9 gives about 1.78.
         */
        val ratio get() = width / height
    }

    /**
     * Nested class for export parameters.
     */
    data class ExportParams(val intentName: String, val packageName: String)

    /**
     * The icon shape comes from displayType, not exportAspect, so the two can differ. BlogEmbed
     * and PlayerEmbed export square media but use the Tall icon.
     */
    fun getIconRatio(): String = displayType.ratio

    /**
     * This [PreviewKind] of frames supported for this social media format.
     */
    val contentType: PreviewKind
        get() = when (this) {
            // These when blocks have no else branch, so a new constant fails to compile until it
            // is given a preview kind, a display name, an export aspect and an icon type.
            PinterestStepsCover, PinterestPinPhoto,
            PinterestStepsNoText, PinterestStepsText -> PreviewKind.Image
            PinterestStories, FacebookStories, InstagramStories -> PreviewKind.Stories
            YouTube, InstagramTV, PinterestPinVertical, PinterestPinSplit, FacebookFeed,
            InstagramFeed, TikTok -> PreviewKind.Video
            Link, BlogEmbed, PlayerEmbed -> PreviewKind.Manual
        }

    /**
     * Format-specific name used for displaying in Edit Mode.
     */
    val displayNameRes get() = when (this) {
        PinterestStepsCover, PinterestPinPhoto -> R.string.cover
        PinterestStepsNoText -> R.string.no_text
        PinterestStepsText -> R.string.text
        PinterestStories -> R.string.idea_pin
        FacebookStories, InstagramStories -> R.string.stories
        YouTube -> R.string.youtube
        InstagramTV -> R.string.instagram_tv
        FacebookFeed, InstagramFeed -> R.string.feed
        PinterestPinVertical, PinterestPinSplit -> R.string.video_pin
        TikTok -> R.string.tiktok
        Link -> R.string.link
        BlogEmbed -> R.string.blog_embed_capitalized
        PlayerEmbed -> R.string.player_embed_capitalized
    }

    /**
     * Height and width of the exported media.
     */
    val exportAspect: FormatAspect get() = when (this) {
        PinterestStepsCover, PinterestStepsNoText,
        PinterestStepsText -> FormatAspect(1f, 1f) // square
        PinterestPinPhoto, PinterestPinVertical -> ASPECT_2_BY_3
        // Split video pins export at 9:16, while vertical video pins export at 2:3.
        PinterestStories, FacebookStories,
        InstagramStories, InstagramTV, PinterestPinSplit -> ASPECT_9_BY_16
        YouTube -> ASPECT_16_BY_9
        FacebookFeed, InstagramFeed -> ASPECT_4_BY_5
        Link -> ASPECT_9_BY_16
        BlogEmbed, PlayerEmbed -> FormatAspect(1f, 1f)
        TikTok -> ASPECT_9_BY_16
    }

    /**
     * Only facebookStories, instagramStories have parameters.
     */
    val exportParams: ExportParams? get() = when (this) {
        // Non-null only for the two story formats. Each pair names an intent action and the
        // package it is sent to.
        FacebookStories -> ExportParams("com.facebook.stories.ADD_TO_STORY", "com.facebook.katana")
        InstagramStories -> ExportParams("com.instagram.share.ADD_TO_STORY", "com.instagram.android")
        else -> null
    }

    /**
     * When not limited, Long.MAX_VALUE.
     */
    val maxOutputLengthMillis: Long get() = if (this == TikTok) (59.5*1000).toLong(
    ) else Long.MAX_VALUE

    /**
     * Whether the exported media has music capabilities.
     */
    val musicEnabled: Boolean get() = this != TikTok

    /**
     * The [Step] types are supported by format.
     */
    val supportedCards: List<StepType> get() = when (this) {
        // Note: this list is ordered
        PinterestPinSplit -> listOf(
            StepType.COVER, StepType.INFO, StepType.STEP, StepType.END_CARD,
        )
        // Cards are listed in order. Every format other than these two gets all StepType values in
        // declaration order.
        TikTok -> listOf(StepType.INFO, StepType.STEP)
        else -> StepType.values().toList()
    }

    /**
     * FullBleed/FullBleedNoArtifacts can only be applied to certain [PinFormat]s on certain platforms.
     */
    val supportedStyles: List<FrameStyle> get() = when (this) {
        FacebookFeed, InstagramFeed ->
            listOf(FrameStyle.Framed, FrameStyle.FullBleed)
        PinterestPinSplit ->
            listOf(FrameStyle.FramedSplit, FrameStyle.FullBleedSplit)
        TikTok ->
            listOf(FrameStyle.FullBleedNoArtifacts)
        // Image and manual formats offer no frame style at all.
        PinterestStepsCover, PinterestPinPhoto,
        PinterestStepsNoText, PinterestStepsText, Link,
        BlogEmbed, PlayerEmbed ->
            emptyList()
        else ->
            // Everything else should be respecting FrameStyle.Framed.
            listOf(FrameStyle.Framed)
    }

    /**
     * Only the split pin supports a cover on video, matching the COVER card in its card list.
     */
    val supportsCoverIfVideo: Boolean get() = this == PinterestPinSplit

    /**
     * Yes, except for stories and TikTok.
     */
    val transitionsEnabled: Boolean get() = when (this) {
        PinterestStories, FacebookStories, InstagramStories, TikTok -> false
        else -> true
    }

    /* Helpers for displaying the social media icon in correct aspect ratio. */

    private val displayType: AspectRatio
        get() = when (this) {
            InstagramStories, PinterestStories, FacebookStories, PinterestPinVertical,
            PinterestPinSplit, InstagramTV, Link, TikTok -> AspectRatio.Tall
            YouTube -> AspectRatio.Short
            PinterestPinPhoto, FacebookFeed, InstagramFeed -> AspectRatio.Medium
            PinterestStepsCover,
            PinterestStepsNoText, PinterestStepsText, BlogEmbed, PlayerEmbed -> AspectRatio.Tall
        }


    companion object {

        /**
         * Video formats that support the 4:5 aspect ratio.
         */
        val ASPECT_4_BY_5_ITEMS = setOf(FacebookFeed, InstagramFeed)

        val ASPECT_2_BY_3 = FormatAspect(2f, 3f)
        val ASPECT_4_BY_5 = FormatAspect(4f, 5f)
        val ASPECT_5_BY_6 = FormatAspect(5f, 6f)
        val ASPECT_9_BY_8 = FormatAspect(9f, 8f)
        val ASPECT_9_BY_16 = FormatAspect(9f, 16f)
        val ASPECT_16_BY_9 = FormatAspect(16f, 9f)
        val ASPECT_SQUARE = FormatAspect(1f, 1f)

    }
}
