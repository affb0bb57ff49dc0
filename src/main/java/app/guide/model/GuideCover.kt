/*
 * Holds an optional still and video media item; video wins when choosing one.
 */
package app.guide.model

data class GuideCover<out T : GuideMedia>(
    val stillMedia: T?,
    val videoMedia: T?,
) {
    fun getMedias(): List<T?> {
        return listOf(stillMedia, videoMedia).toList()
    }

    fun getPreferredMedia(): T? {
        return videoMedia ?: stillMedia
    }
}
