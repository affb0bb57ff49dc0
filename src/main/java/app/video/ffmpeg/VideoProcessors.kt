/*
 * Chooses the backend for a set of requested transformations. FFmpeg is picked when the audio is
 * not stereo at 48 kHz, when the media failed its integrity check, or when any transformation
 * falls outside the native set. In every other case, native is used. Both backends are looked up
 * in Koin by name.
 */
package app.video.ffmpeg

import app.selredex.entity.MediaProcessingState
import java.util.EnumSet
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class VideoProcessors {
    companion object : KoinComponent {
        fun createFor(
            editOperations: EnumSet<VideoTransformation>,
            videoMetadata: VideoMetadata? = null,
            mediaState: MediaProcessingState = MediaProcessingState.ToProcess,
        ): VideoProcessor {
            // Native processing only handles stereo audio at 48 kHz
            val requiresFF = videoMetadata?.run {
                // For example, mono audio at 44100 Hz requires FFmpeg. Null metadata counts as
                // false, so only the IntegrityFailed state can force FFmpeg in that case.
                !(audioChannelCount == 2 && audioSampleRate == 48000)
            } ?: false || mediaState == MediaProcessingState.IntegrityFailed

            return when {
                // An empty transformation set is contained in the native set, so it goes native
                // unless requiresFF is true.
                requiresFF ||
                    EnumSet.of(
                        VideoTransformation.Mute,
                        VideoTransformation.Trim,
                        VideoTransformation.Speed,
                        VideoTransformation.Crop,
                        VideoTransformation.Flip,
                        VideoTransformation.StopMotion
                    )
                        .containsAll(editOperations)
                    .not() -> ffmpegProcessor
                else -> nativeProcessor
            }
        }

        /**
         * The same FFmpeg backend, for callers whose native attempt failed.
         */
        fun fallback(): VideoProcessor = ffmpegProcessor

        val ffmpegProcessor: VideoProcessor
            get() {
                val qualifier = named("ffmpeg")
                val scope = getKoin()
                // Each read builds a new lazy and reads it immediately, so the Koin lookup runs on
                // every access.
                return lazy<VideoProcessor> { scope.get(VideoProcessor::class, qualifier, null) }.value
            }

        private val nativeProcessor: VideoProcessor
            get() {
                val qualifier = named("native")
                val scope = getKoin()
                return lazy<VideoProcessor> { scope.get(VideoProcessor::class, qualifier, null) }.value
            }
    }
}
