package app.media.player

import app.guide.model.GuideCover
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Loads all cover thumbnails concurrently, then preloads the video covers one at a time.
 */
internal class QueueCoversCoroutine(
    private val preloader: MediaPreloader,
    private val items: List<GuideCover>) {

    // Preload the cover thumbnails, then the video covers
    suspend operator fun invoke(scope: CoroutineScope) {
        val loaders = mutableListOf<Job>()

        // Covers with still media - grab thumbnails
        val stillUrls = items
            .mapNotNull {
                it.stillMedia
                    ?.coverThumbnail
            }

        // Covers with video media
        val videoItems = items
            .mapNotNull {
                it.videoMedia
            }

        // Thumbnails of the video covers
        val videoUrls = videoItems
            .map {
                it.coverThumbnail
            }

        // Download multiple resources at once
        for (url in stillUrls + videoUrls) {
            // Checked only before each launch. Jobs already launched are children of the scope and
            // are cancelled with it.
            if (scope.isActive) {
                // The ioDispatcher pool has four threads, so at most four thumbnails download at
                // once.
                val nextJob = scope.launch(preloader.ioDispatcher) {
                    preloader.fileDownloader.downloadFile(
                        url = url,
                        isBackground = true,
                        skipCache = true)
                }

                // Keep track of the download job
                loaders.add(nextJob)
            }
        }

        // Wait for downloads to complete
        loaders.joinAll()

        // Start preloading the video covers, one by one
        for (item in videoItems) {
            // Runs only after every thumbnail job has finished. These preloads aren't recorded in
            // runningJobs, so cancelAll doesn't reach them.
            if (scope.isActive) {
                preloader.preloadVideoMedia(item)
            }
        }
    }
}
