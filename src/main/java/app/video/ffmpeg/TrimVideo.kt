/*
 * Builds the ffmpeg arguments for one trim and runs them through FFMpegVideoProcessor, which
 * returns the ProcessResult.
 */
package app.video.ffmpeg

import android.net.Uri
import app.util.toOutputFiles
import java.util.Locale

// Cuts the input to the range [startMs, endMs] by stream copy, without re-encoding
class TrimVideo(
        private val processor: FFMpegVideoProcessor,
        private val endMs: Long,
        private val startMs: Long,
        private val inputUri: Uri,
        private val outputPath: String
) {
    suspend operator fun invoke(): ProcessResult {
        // Because -ss comes before -i, output timestamps start at zero, so -to acts as a length:
        // startMs 2000 and endMs 5000 give -ss 2.000000 and -to 3.000000. Locale.US keeps a dot as
        // the decimal separator.
        val duration = endMs - startMs
        val command = arrayListOf(
                "-ss",
                String.format(Locale.US, "%f", startMs / 1000f),
                "-i",
                inputUri.path!!,
                "-to",
                String.format(
                        Locale.US,
                        "%f",
                        duration / 1000f
                ),
                "-c",
                "copy",
                "-y",
                outputPath
        )

        return processor.executeFFmpeg(command, outputPath.toOutputFiles())
    }
}
