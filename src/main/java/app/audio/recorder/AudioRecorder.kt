/*
 * Records stereo AAC audio from the microphone into an MPEG-4 file through a MediaRecorder,
 * reporting state changes and errors to the optional listener. Callers run prepare, then start,
 * then stop. A normal stop and hitting the maximum duration both release the recorder and report
 * STOPPED. A failed stop also releases it but reports IDLE.
 */
package app.audio.recorder

import android.media.MediaRecorder
import app.playback.RecordState
import java.io.File

class AudioRecorder(val listener: RecorderListener?) : Recorder {
    var recorder: MediaRecorder? = null

    override fun release() {
        recorder?.release()
        recorder = null
    }

    /**
     * Any previous recorder is released first, so only one MediaRecorder is held. The audio source
     * must be set before the output format, and the format before the encoder settings, before
     * prepare() runs.
     */
    override fun prepare(outputFile: File, maxDurationMs: Int) {
        if (recorder != null) {
            release()
        }

        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(outputFile.absolutePath)
            setAudioChannels(2)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioEncodingBitRate(128000)
            setAudioSamplingRate(44100)
            setMaxDuration(maxDurationMs)
            setOnInfoListener({ _, what, _ ->
                when (what) {
                    // Handled like a normal stop: stop, release, then report STOPPED.
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED -> {
                        // The max duration has stopped the recording.
                        recorder?.stop()
                        this@AudioRecorder.release()
                        listener?.onStateChanged(RecordState.STOPPED)
                    }
                }
            })
            try {
                prepare()
            } catch (e: Exception) {
                timber.log.Timber.e(e, "prepare() failed with filename: ${outputFile.absolutePath}")
                listener?.onError(e)
            }
        }
    }

    /**
     * Does nothing if prepare never ran or release already cleared the recorder.
     */
    override fun start() {
        recorder?.apply {
            try {
                start()
                listener?.onStateChanged(RecordState.RECORDING)
            } catch (e: Exception) {
                timber.log.Timber.e(e, "start() failed")
                listener?.onError(e)
            }
        }
    }

    override fun stop() {
        try {
            recorder?.stop()
        } catch (e: Exception) {
            timber.log.Timber.e(e, "stop() failed")
            listener?.onError(e)
            // No playable file was written, so the screen goes back to recording instead of playing it.
            release()
            listener?.onStateChanged(RecordState.IDLE)
            return
        }
        // Release comes before the STOPPED callback, so the listener sees a cleared recorder.
        release()
        listener?.onStateChanged(RecordState.STOPPED)
    }
}
