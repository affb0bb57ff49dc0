/*
 * Turns one still image into a video lasting operation.durationSeconds, with a slow zoom toward
 * the centre, by building an FFmpeg argument list and running it through the processor. A
 * JobAwareProgressListener is registered on the static Config before the run and cleared after it,
 * and it reports progress only while the calling coroutine's Job is active.
 */
package app.video.ffmpeg

import app.util.toOutputFiles
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Statistics
import com.arthenica.mobileffmpeg.StatisticsCallback
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ConvertImageToVideoCoroutine(
    private val processor: FFMpegVideoProcessor,
    private val operation: EditOperation,
    private val onProgress: ((Float) -> Unit)?
) {
    suspend operator fun invoke(): ProcessResult {
        val scope = CoroutineScope(coroutineContext)
        // Without a duration the clip length cannot be set, so the call fails before any callback
        // is registered.
        val durationSeconds = operation.durationSeconds ?: return ProcessResult.FAILED
        val numFrames = durationSeconds * 1000
        val framesPerSecond = 30


        // Total frames are the duration times 30 fps, matching the zoompan d value below; for
        // example, 5 s gives 150 frames.
        Config.enableStatisticsCallback(JobAwareProgressListener(durationSeconds * framesPerSecond, this, scope))
        val (width, height) = processor.calculateImageSize(operation.inputUri)

        // The image is upscaled 2x, then zoompan raises zoom by 0.001 per frame up to 1.1, keeps
        // the window centred and outputs at the original size.
        val filterComplex =
            "[0:v]scale=${width * 2}x${height * 2},zoompan=z='min(zoom+0.001, 1.1)':d=${durationSeconds * framesPerSecond}:fps=30:x='iw/2-(iw/zoom/2)':y='ih/2-(ih/zoom/2)':s=${width}x${height}"

        // For example, 720x1280 gives 921600 * 30 * 0.3 = 8,294,400 bits per second.
        val videoBitrate = height * width * 30 * 0.3

        val commandList = arrayListOf(
            "-r", "1",
            "-loop", "1",
            "-i", operation.inputUri.path,
            "-t", String.format(Locale.US, "%f", (numFrames * 1) / 1000f),
            "-filter_complex", filterComplex,
            "-s", "${width}x${height}",
            "-pix_fmt", "yuv420p",
            "-r", "30",
            "-vcodec", processor.videoCodec,
            "-b:v", videoBitrate.toLong().toString(),
            "-y",
            operation.outputPath
        )
        val result = processor.executeFFmpeg(commandList, operation.outputPath.toOutputFiles())
        // The callback is global, so it is cleared here to stop it firing for later runs.
        Config.enableStatisticsCallback(null)
        return result
    }

    internal class JobAwareProgressListener(
        private val totalFrames: Float,
        private val owner: ConvertImageToVideoCoroutine,
        private val job: CoroutineScope
        ) : StatisticsCallback {


        /**
         * Drops progress unless the job is still active, and caps it at 1.
         */
        override fun apply(statistic: Statistics) {
            if (job.coroutineContext[Job]?.isActive != true) return
            // For example, with 150 total frames, frame 75 reports 0.5, and frames past the total
            // are capped at 1.
            owner.onProgress?.invoke(minOf(statistic.videoFrameNumber.toFloat()  / totalFrames, 1f))
        }
    }



}
