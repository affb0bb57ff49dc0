package app.media.audio

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import app.media.common.TrackType
import java.io.IOException
import java.nio.ByteBuffer

/**
 * The tracks of one media file, read through a [MediaExtractor]. A file in which the extractor
 * finds no track cannot be read and throws. As a [SampleSource] it hands out the selected tracks'
 * samples in file order.
 */
class MediaExtractorSource(context: Context, mediaUri: Uri) : SampleSource {

    val extractor = MediaExtractor().apply {
        try {
            setDataSource(context, mediaUri, null)
        } catch (e: Exception) {
            release()
            throw e
        }
        if (trackCount == 0) {
            release()
            throw IOException("No track found in $mediaUri")
        }
    }

    val mediaExtractor: MediaExtractor
        get() = extractor

    fun trackFormat(index: Int): MediaFormat = extractor.getTrackFormat(index)

    /**
     * The index and format of the first track whose MIME type starts with [prefix].
     */
    private fun findTrack(prefix: String): Pair<Int, MediaFormat>? =
        (0 until extractor.trackCount).map { it to trackFormat(it) }
            .firstOrNull { it.second.getString(MediaFormat.KEY_MIME)?.startsWith(prefix) == true }

    fun findAudioTrack() = findTrack("audio/")

    fun findVideoTrack() = findTrack("video/")

    /** The time of the last sample read of each type. */
    private val readTimeUs = HashMap<TrackType, Long>()

    private fun typeOf(index: Int): TrackType? =
        trackFormat(index).getString(MediaFormat.KEY_MIME)?.let {
            when {
                it.startsWith("video/") -> TrackType.Video
                it.startsWith("audio/") -> TrackType.Audio
                else -> null
            }
        }

    override fun selectTrack(index: Int) = extractor.selectTrack(index)

    override fun getTrackFormat(index: Int): MediaFormat? = trackFormat(index)

    override fun getVideoTrackInfo(): Pair<Int, MediaFormat?>? = findVideoTrack()

    override fun getAudioTrackInfo(): Pair<Int, MediaFormat?>? = findAudioTrack()

    override fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
        typeOf(extractor.sampleTrackIndex.takeIf { it >= 0 } ?: return -1)?.let { readTimeUs[it] = extractor.sampleTime }
        return extractor.readSampleData(buffer, offset)
    }

    override fun release() = extractor.release()

    /** True when the next sample belongs to a track of this type. */
    override fun canSelectTrack(mediaType: TrackType): Boolean =
        extractor.sampleTrackIndex.let { it >= 0 && typeOf(it) == mediaType }

    /** The next sample's flags, which the transcoders queue with it (see SilentAudioSource). */
    override fun getSampleFlags(): Int = extractor.sampleFlags

    /** The length of the video track, or of the first track when there is no video. */
    override fun getDurationUs(): Long = (findVideoTrack()?.second ?: trackFormat(0))
        .let { if (it.containsKey(MediaFormat.KEY_DURATION)) it.getLong(MediaFormat.KEY_DURATION) else 0L }

    override fun getPositionUs(): Long = extractor.sampleTime

    override fun isFinished(): Boolean = extractor.sampleTrackIndex < 0

    override fun hasMoreSamples(): Boolean = extractor.advance()

    override fun getTrackOffsetUs(mediaType: TrackType): Long = readTimeUs[mediaType] ?: 0L
}
