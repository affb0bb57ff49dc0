/*
 * Holds the outcome of a transcode: its state, output files, audio ranges and total output
 * duration, which default to a successful empty result.
 */
package app.media.audio

import app.guide.stamp.VideoAudioStamp
import app.media.common.ExportResult
import java.io.File

data class TranscodingResult(
	val state: ExportResult = ExportResult.Success,
	val outputFiles: List<File>? = null,
	var audioRangesUs: List<VideoAudioStamp> = listOf(),
	val outputTotalDurationUs: Long = 0
)
{
	companion object
	{
		val NONE: TranscodingResult? = null
		// ERROR and CANCELLED differ from the default result only in their state.
		val ERROR = TranscodingResult(state=ExportResult.Error)
		val CANCELLED = TranscodingResult(state=ExportResult.Cancelled)
	}
}
