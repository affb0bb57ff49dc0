/*
 * Turns a still image plus a voice-over recording into a video by looping the image at 1 fps and
 * encoding it at 30 fps with the voice-over audio. invoke() reads the voice-over length to scale
 * progress and registers a global statistics callback. It then builds and runs one FFmpeg argument
 * list, clearing the callback in finally. A missing voice-over returns FAILED before anything is
 * registered.
 */
package app.video.ffmpeg

import app.util.toOutputFiles
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Statistics
import com.arthenica.mobileffmpeg.StatisticsCallback
import java.util.Locale
import app.video.ffmpeg.ProcessResult
import timber.log.Timber

internal class ProcessVoiceOverImageCoroutine(
    private val processor: FFMpegVideoProcessor,
    private val operation: EditOperation,
    private val onProgress: ((Float) -> Unit)?
){
    private class ImageProgressListener(
        private val volumeScale: Float,
        private val owner: ProcessVoiceOverImageCoroutine
        ) : StatisticsCallback {

        override fun apply(statistic: Statistics) {
            // Progress is capped at 1
            owner.onProgress?.invoke(
                ( statistic.time.toFloat() / volumeScale).coerceAtMost(1f)
            )

        }
    }

    suspend operator fun invoke(): ProcessResult {

        val voiceOverUri = operation.voiceOverUri ?: return ProcessResult.FAILED
        // Progress is elapsed output ms over the voice-over length, so 2500 ms of a 10000 ms
        // recording reports 0.25.
        val scale = processor.videoUtils.getDurationMs(voiceOverUri).toFloat()
        Config.enableStatisticsCallback(
            ImageProgressListener(
                scale,
                this
            )
        )
        try {
        Timber.d("[FFMPEG] processing image ${operation.inputUri} with voice over: ${operation.voiceOverUri}")

        val (width, height ) = processor.calculateImageSize(operation.inputUri)


        // The video bitrate is width*height*30*0.3 bits per second; 1080x1920 gives 18,662,400.
        val videoBitrate = height * width * 30 * 0.3
        val absolutePath = operation.inputUri.path
        val audioAbsolutePath = voiceOverUri.path

        // Muting keeps the audio stream but sets its volume to 0.
        val volume = if (operation.mute) 0f else 1f
        val command = arrayListOf(
            "-r", "1",// This sets the fps
            "-loop", "1",
            "-i", absolutePath,
            "-i", audioAbsolutePath,
            "-filter_complex", "[1:a]volume='${String.format(Locale.US, "%f", volume)}'",
            "-s", "${width}x${height}",
            "-pix_fmt", "yuv420p",
            "-r", "30",
        )
        // With a set duration the output is cut there. Otherwise -shortest stops at the end of the
        // voice-over, since the looped image never ends by itself.
        operation.durationSeconds?.let {
            command.add("-t")
            command.add(String.format(
                Locale.US, "%f", (it * 1000) / 1000f))
        } ?: run { command.add("-shortest") }

        command.addAll(
            listOf("-b:a", "192k",
                "-c:a", processor.audioCodec,
                "-profile:a", processor.audioProfile,
                "-ar", "48000",
                "-ac", "2",
                "-vcodec", processor.videoCodec,
                "-b:v", videoBitrate.toLong().toString(),
                "-y", operation.outputPath)
        )
        val result = processor.executeFFmpeg(command, operation.outputPath.toOutputFiles())
        return result
        } finally {
            Config.enableStatisticsCallback(null)
        }
    }



}
