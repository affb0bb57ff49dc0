/*
 * Checks picked media against a length limit and builds count messages from string resources.
 * exceedsLimit adds up a duration for each item and reads video lengths through the injected
 * VideoMetadataReader. buildCountMessage chooses a singular or a plural resource depending on how
 * many items it gets.
 */
package app.guide.verify

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import app.guide.model.MediaType
import app.guide.model2.Step
import app.selredex.entity.LocalMediaEntity
import app.video.ffmpeg.VideoMetadataReader

class VerificationChecker(context: Context, private val videoUtils: VideoMetadataReader) {
    val context = context

    data class VerificationResult(
        val message: String,
        val cardType: Step.StepType?,
        val cardOrderNumber: Int?,
    )

    /**
     * Returns false for no media and for a single item that is not a video. A video adds its
     * trimmed milliseconds divided by its speed, and the total is compared with the limit times
     * 1000. For example, a 10000 ms video trimmed to 2000..8000 at speed 2 adds 3000, which is
     * under a 5 second limit of 5000.
     */
    fun exceedsLimit(mediaList: List<LocalMediaEntity>?, maxDurationSeconds: Int): Boolean {
        if (mediaList.isNullOrEmpty()) return false
        if (mediaList.size == 1 && mediaList[0].type != MediaType.Video) return false

        // Images add their speed value as is; videos add their trimmed length divided by the speed
        val totalDuration = mediaList.map { media ->
            media.localOriginalFileUri?.let {
                if (media.type == MediaType.Image) {
                    media.videoSpeed
                } else {
                    // An item with no local URI adds 0. If metadata can't be read the duration is
                    // 0, so an unset trim end also falls back to 0.
                    val duration = videoUtils.readMetadata(Uri.parse(it))?.durationMs ?: 0L
                    val speed: Float = media.videoSpeed
                    val startMs = media.trimStartMs?.toLong() ?: 0L
                    val endMs = media.trimEndMs?.toLong() ?: duration
                    (endMs - startMs) / speed
                }
            } ?: 0f
        }.sum()

        return totalDuration > maxDurationSeconds * 1000
    }

    /**
     * Null or empty input gives null. One item formats the singular string with that item's value,
     * more than one formats the plural with the count, and both get 60 as their second argument.
     */
    fun buildCountMessage(@StringRes singular: Int, @StringRes plural: Int, items: List<Int>?): String? {
        if (items.isNullOrEmpty()) return null

        return if (items.size == 1) {
            context.getString(singular, items[0], 60)
        } else {
            context.getString(plural, items.size, 60)
        }
    }
}
