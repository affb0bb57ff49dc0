/*
 * Opens the state's media URI and selects the first track whose MIME type starts with "audio/". It
 * then configures and stores a decoder for that track, seeks to the start offset and starts the
 * decoder. The returned Boolean is true when the state holds a decoder.
 */
package app.guide.preview2

import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import app.media.audio.MediaDecoder
import app.media.audio.MediaExtractorSource
import java.util.concurrent.TimeUnit

class TrackSelectorTask(val state: ExportPlayer.AudioThread) : () ->
Boolean {
    override fun invoke(): Boolean {

        val extractor =
            MediaExtractorSource(state.exportPlayer.context, mediaUri = Uri.parse(state.mediaUri))


        // Select appropriate audio track
        for (index in 0 until extractor.mediaExtractor.trackCount) {
            val format = extractor.trackFormat(index)
            val mime = format.getString(MediaFormat.KEY_MIME)

            // A null MIME type fails this test, and break keeps only the first audio track.
            if (mime?.startsWith("audio/") == true) {
                state.selectedTrack = index
                extractor.mediaExtractor.selectTrack(state.selectedTrack)

                val decoder = MediaDecoder(extractor)

                decoder.configure(
                    format,
                    track = state.selectedTrack,
                    null,
                )

                state.decoder = decoder

                break
            }
        }

        // Get start time
        val startTimeUs = TimeUnit.MILLISECONDS.toMicros(state.startOffset)

        // The seek still runs when no audio track was found. SEEK_TO_CLOSEST_SYNC lands on the
        // nearest sync sample, so decoding can begin slightly away from startOffset.
        extractor.mediaExtractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

        state.extractor = extractor

        // Skipped when no decoder was set.
        state.decoder?.start()

        return state.decoder != null
    }

}
