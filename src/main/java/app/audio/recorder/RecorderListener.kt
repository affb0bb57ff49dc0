/*
 * Receives recorder state changes and exceptions raised while recording.
 */
package app.audio.recorder

import app.playback.RecordState

interface RecorderListener {
    fun onStateChanged(playState: RecordState)
    fun onError(error: Exception)
}
