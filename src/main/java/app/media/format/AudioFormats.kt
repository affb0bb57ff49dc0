/*
 * Holds one shared AAC-LC audio output format: 48 kHz, stereo, 128 kbps and at most 1,500,000
 * bytes per input buffer. @JvmField exposes it to Java as a static field, so every caller gets the
 * same MediaFormat instance.
 */
package app.media.format

import android.media.MediaCodecInfo
import android.media.MediaFormat

class AudioFormats {

    companion object {
        @JvmField
        val aacFormat: MediaFormat = MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, "audio/mp4a-latm")
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            setInteger(MediaFormat.KEY_SAMPLE_RATE, 48000)
            setInteger(MediaFormat.KEY_BIT_RATE, 128_000)
            setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1_500_000)
        }
    }
}
