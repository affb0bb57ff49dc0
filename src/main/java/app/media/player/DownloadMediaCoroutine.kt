package app.media.player

import app.guide.dto.MediaEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import timber.log.Timber

/**
 * Preloads one media item and then removes its key from runningJobs.
 */
internal class DownloadMediaCoroutine(
    private val item: MediaEntity,
    private val preloader: MediaPreloader,
    private val onComplete: () -> Unit) {

    // Preload the media, then drop its job
    suspend operator fun invoke(scope: CoroutineScope) {
        Timber.d("Started media download: ${item.resolveSource()} / ${item.mediaKey()}")

        // When the scope is already cancelled, the download is skipped, but the key is still
        // removed below so it doesn't linger.
        if (scope.isActive) {
            preloader.preloadVideoMedia(item)
        }

        // Drop this media from the running jobs
        preloader
            .runningJobs
            .remove(item.mediaKey())

        // Notify once no preloader jobs are left
        if (preloader.runningJobs.isEmpty()) {
            // Fires only if this job leaves the map empty. Keys already cleared by cancelAll make
            // the map empty too.
            onComplete()
        }
    }
}
