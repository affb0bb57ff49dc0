package app.guide.model2

import android.net.Uri

/**
 * Data class representing information about media that is being added to a card as a result of linking
 */
data class GuideCreateLinkMediaInfo(
        val source: MediaSource,
        val title: String,
        val label: MediaLabel,
        val targetPosition: Int
) {
    /**
     * Sealed, so a when over the source can be exhaustive without an else branch.
     */
    sealed class MediaSource {
        data class SingleMedia(val url: String, val fallbackUrl: String?) : MediaSource()
        data class Combine(val urisToTypes: List<Pair<Uri, String>>, val alreadyInAppFiles: Boolean, val imageDurationSeconds: Float) : MediaSource()
    }
}
