/*
 * Holds the settings for one video edit: source and output, trim range, speed, audio, filter,
 * stickers and crop. The defaults are speed 1, no mute, the Original filter and no stickers, and
 * every nullable field starts out null.
 */
package app.video.ffmpeg

import android.net.Uri
import app.edit.filter.FilterType
import app.guide.model.ImageTransform
import app.guide.model2.StickerModel

data class EditOperation(
        val inputUri: Uri,
        val outputPath: String,
        val translation: ImageTransform? = null,
        val speed: Float = 1f,
        val computedDurationMs: Float? = null,
        val startTimestampMs: Long? = null,
        val endTimestampMs: Long? = null,
        val mute: Boolean = false,
        val voiceOverUri: Uri? = null,
        val filter: FilterType = FilterType.Original,
        val stickers: List<StickerModel> = emptyList(),
        val doNotCrop: Boolean = false,
        val boomerang: Boolean = false,
        val durationSeconds: Float? = null,
        val outputFps: Int? = null,
        val musicUri: Uri? = null
)
