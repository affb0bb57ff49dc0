/*
 * Declares how a media source exposes its tracks and samples to a reader. The reader selects
 * tracks by index or checks them by TrackType and looks up formats, including the video and audio
 * track index with its format. It then reads sample data with flags, positions and per-type
 * offsets until the source is finished, and finally releases it.
 */
package app.media.audio

import android.media.MediaFormat
import app.media.common.TrackType
import java.nio.ByteBuffer

interface SampleSource {

    fun selectTrack(index: Int)

    fun getTrackFormat(index: Int): MediaFormat?

    fun getVideoTrackInfo(): Pair<Int, MediaFormat?>?

    fun getAudioTrackInfo(): Pair<Int, MediaFormat?>?

    fun readSampleData(buffer: ByteBuffer, offset: Int): Int

    fun release()

    fun canSelectTrack(mediaType: TrackType): Boolean

    fun getSampleFlags(): Int

    fun getDurationUs(): Long

    fun getPositionUs(): Long

    fun isFinished(): Boolean

    fun hasMoreSamples(): Boolean

    fun getTrackOffsetUs(mediaType: TrackType): Long
}
