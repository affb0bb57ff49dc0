package app.media.player

import app.guide.model.MediaType
import app.guide.model2.HlsUriModel
import app.guide.model2.MediaInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Runs one playback setup per invoke(). The listeners are handed this instance, so the callbacks
 * held here are the ones that receive player events.
 */
class PlaybackStarter(
    val player: MediaPlayer,
    val mediaItems: List<MediaInfo>,
    val playbackCallback: ((width: Int, height: Int) -> Unit)?,
    val eventCallback: ((width: Int, height: Int, mediaItem: MediaInfo) -> Unit)?,
    val seekCallback: ((MediaInfo) -> Unit)?,
    val sourceProvider: ((MediaInfo) -> Unit)?,
    val onComplete: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        Timber.d("Player started for: $mediaItems")
        // Must run before any use of primaryPlayer below, which is read through a null-safe call
        // and would otherwise be skipped.
        player.initPlayers()

        // Register a video listener for this playback
        player.primaryPlayer?.addListener(PlaybackVideoListener(this))

        // Remove the previous player listener
        player.playerListener?.let {
            // The old listener is detached before the new one is attached. Without this, events
            // would also reach the previous playback's callbacks.
            player.primaryPlayer
                ?.removeListener(it)
        }

        // Create new event listener with the supplied callbacks.
        // Registers a listener for all the player events (buffering, start, stop etc.)
        player.playerListener = PlayerEventListener(this).also {
            player.primaryPlayer?.addListener(it)
        }

        // The trimmed variant of a single video, if any. The player plays it
        // in place of the untrimmed pending source.
        var trimMediaSource: MediaSource? = null

        // Stays null for an empty list or a single image, so nothing is set or prepared below. For
        // a trimmed single video it keeps the untrimmed source, while the player plays
        // trimMediaSource.
        player.pendingPrimarySource = when (mediaItems.size) {
            // No source - nothing to do here
            0 -> null

            // One source - check the type we need to prepare
            1 -> {
                val media = mediaItems[0]
                when {
                    // Image - no media source needed
                    media.playbackType == MediaType.Image -> null

                    // Prepare HLS media and track the session of this
                    // new HLS playback.
                    media.isHls() -> {
                        // Throws if an HLS item has no uri.
                        val mediaUri = media.uri!!
                        // The same uri serves as both primary and backup URL. For HLS the trim
                        // range is only recorded here and is not applied with a
                        // ClippingMediaSource.
                        player.sessionTracker = HlsUriModel(
                            fallbackUri = mediaUri,
                            playingUri = mediaUri,
                            startMs = media.trimStartMs,
                            endMs = media.trimEndMs
                        )

                        Timber.d("Start HLS playback for Uri $mediaUri")

                        // HLS reads through defaultDataSourceFactory and bypasses the media cache
                        // wrapper used for progressive video.
                        HlsMediaSource.Factory(player.defaultDataSourceFactory!!)
                            .setAllowChunklessPreparation(true)
                            // Build a simple media item
                            .createMediaSource(MediaItem.fromUri(mediaUri)
                                .buildUpon()
                                .setTag(media)
                                .build())
                    }

                    // Prepare video
                    else -> {
                        val mediaUri = media.uri!!
                        // Clears the HLS tracker, so state from an earlier HLS playback isn't
                        // kept.
                        player.sessionTracker = null

                        val builder = MediaItem.fromUri(mediaUri)
                            .buildUpon()
                            .setTag(media)

                        val mediaSource = ProgressiveMediaSource
                            // Wrap the data source factory
                            .Factory(CacheDataSourceFactory(player.dataSourceFactory, player.fileManagerLazy.value))
                            // Create the source
                            .createMediaSource(builder.build())

                        // If the media isn't a boomerang, see if we need to trim it
                        if (!media.boomerang) {
                            // What's the trim start and end range? It'll be null if we don't have it.
                            val (start, end) = media.trimStartMs to media.trimEndMs

                            // If it's set, wrap the media source as a trimmed source
                            if (start != null && end != null) {
                                // ClippingMediaSource takes microseconds: a 1500 ms to 4000 ms
                                // trim becomes 1,500,000 to 4,000,000 µs. Boomerangs and items
                                // missing either bound play in full.
                                trimMediaSource = ClippingMediaSource(
                                    mediaSource,
                                    TimeUnit.MILLISECONDS.toMicros(start),
                                    TimeUnit.MILLISECONDS.toMicros(end))
                            }
                        }

                        mediaSource
                    }
                }
            }

            // We have many items to play - concatenate them into one source.
            else -> {
                // Every item gets a progressive source here, images included, and each needs a
                // non-null uri. These sources read through player.dataSourceFactory without the
                // caching wrapper.
                val concatSource = ConcatenatingMediaSource()
                for (media in mediaItems) {
                    val builder = MediaItem
                        .fromUri(media.uri!!)
                        .buildUpon()
                        .setTag(media)

                    ProgressiveMediaSource
                        .Factory(player.dataSourceFactory)
                        .createMediaSource(builder.build())
                        // If we have a range defined for this media, use it
                        .let {
                            val (start, end) = media.trimStartMs to media.trimEndMs

                            when {
                                // If it's a boomerang or there's no range set,
                                // stick with the plain un-trimmed playback
                                media.boomerang || start == null || end == null -> it

                                // Otherwise prepare the media that is
                                // trimmed to the specified range
                                else -> ClippingMediaSource(
                                    it,
                                    TimeUnit.MILLISECONDS.toMicros(start),
                                    TimeUnit.MILLISECONDS.toMicros(end)
                                ).also {
                                    // Record the range on the builder as well
                                    builder.setClipStartPositionMs(start)
                                    builder.setClipEndPositionMs(end)
                                }
                            }
                        }
                        .let {
                            concatSource.addMediaSource(it)
                        }
                }

                concatSource
            }
        }

        // Set new source for the player and prepare it.
        player.primaryPlayer?.repeatMode = Player.REPEAT_MODE_ALL
        player.pendingPrimarySource?.let {
            // A trimmed source exists only when a pending source does, so it takes precedence
            // here.
            player.primaryPlayer?.setMediaSource(trimMediaSource ?: it)
            player.primaryPlayer?.prepare()
        }

        // Prepare the voice-over of the last media item, if it has one
        mediaItems
            .lastOrNull()
            ?.let { media ->
                media.voiceOverUri?.let {
                    // Only the last item's voice-over is prepared, even when several items are
                    // played.
                    player.prepareSecondary(it, false, false, !media.muted)
                }
            }

        // Collect all the new media items at this point
        player.mediaItems = mediaItems
    }
}
