package app.guide.preview2

import android.media.MediaExtractor
import android.view.Surface
import app.preview.model.PlaybackState
import app.preview.model.RenderableItem
import kotlinx.coroutines.channels.Channel

/**
 * Stand-in for the GL export preview renderer: it keeps the preview clock of the configured
 * frames (play, pause, loop over the output length) and reports the elapsed time on
 * [positionFlow]; it draws nothing on [surface].
 */
class ExportPlayer : BasePreviewRenderer() {

    var surface: Surface? = null
    var surfaceWidth = 0
    var surfaceHeight = 0
    var startTimeMs = 0L
    var currentMedia: RenderableItem? = null
    @Volatile var previewThread: PreviewThread? = null
    @Volatile var renderThread: RenderThread? = null
    val positionFlow = Channel<Long>(Channel.CONFLATED)
    /** Added to the clock's time; the stories screen's side taps nudge it. */
    @Volatile var playbackOffsetMs = 0L

    /** The length of the exported video, after scaling to the format's limit. */
    fun exportDuration() = durationFor(fromOffset = true)

    /** Elapsed preview time; [scaled] maps it onto the export's timeline. */
    fun currentPosition(scaled: Boolean): Long {
        val elapsed = previewThread?.elapsedMs ?: 0L
        return if (scaled) (elapsed / timeScale).toLong() else elapsed
    }

    fun play() {
        renderThread?.playbackState = PlaybackState.PLAY
        previewThread?.playbackState = PlaybackState.PLAY
    }

    inner class RenderThread {
        @Volatile var playbackState = PlaybackState.IDLE
    }

    inner class PreviewThread : Thread("ExportPlayer") {
        @Volatile var playbackState = PlaybackState.PLAY
        @Volatile var released = false
        var currentSource: MediaExtractor? = null
        var nextSource: MediaExtractor? = null
        @Volatile var elapsedMs = 0L

        override fun run() {
            val render = RenderThread().also { renderThread = it }
            render.playbackState = playbackState
            try {
                while (!released) {
                    sleep(frameIntervalMs)
                    if (render.playbackState == PlaybackState.PAUSE) continue
                    elapsedMs += frameIntervalMs
                    if (elapsedMs >= totalDurationMs) elapsedMs = 0L
                    currentMedia = frameAt(elapsedMs)
                    positionFlow.trySend(elapsedMs + playbackOffsetMs)
                }
            } catch (e: InterruptedException) {
                // Interrupted on release.
            }
            renderThread = null
        }

        private fun frameAt(timeMs: Long): RenderableItem? {
            var start = 0L
            return selectFrames().firstOrNull { item -> (timeMs < start + item.durationMs).also { start += item.durationMs } }
        }
    }
}
