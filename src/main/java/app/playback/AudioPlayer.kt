package app.playback

import android.media.MediaPlayer
import java.io.File

/**
 * Plays the voice-over screen's recording. A player is made for each file, and again after release.
 */
class AudioPlayer {
    private var player: MediaPlayer? = null
    private var source: File? = null

    val isPlaying: Boolean get() = player?.isPlaying == true
    val position: Int get() = player?.currentPosition ?: 0

    /** Plays [file] from [fromMs] (where it stopped when null); [onCompletion] runs when it reaches its end. */
    fun play(file: File, fromMs: Int?, onCompletion: () -> Unit) {
        if (player == null || source != file) {
            release()
            player = MediaPlayer().apply {
                try {
                    setDataSource(file.absolutePath)
                    prepare()
                } catch (e: Exception) {
                    release()
                    throw e
                }
                setOnCompletionListener { onCompletion() }
            }
            source = file
        }
        player?.run {
            fromMs?.let { seekTo(it) }
            start()
        }
    }

    fun pause() {
        if (isPlaying) player?.pause()
    }

    fun seekTo(positionMs: Int) {
        player?.seekTo(positionMs)
    }

    fun release() {
        player?.release()
        player = null
        source = null
    }
}
