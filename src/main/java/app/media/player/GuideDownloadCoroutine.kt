/*
 * Preloads a published guide's media in two phases. First, every card's cover thumbnail downloads
 * in parallel on the preloader's ioDispatcher, and all of them are awaited. Then each distinct
 * media item gets one deferred download on the queueDispatcher. The preloader's runningJobs map is
 * shared state, keyed by guide id and by media key, so a queued item is not started twice.
 */
package app.media.player

import app.guide.dto.MediaEntity
import app.guide.dto.PublishedGuide
import app.util.mediaKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class GuideDownloadCoroutine(
    private val preloader: MediaPreloader,
    private val guide: PublishedGuide,
    private val callback: () -> Unit
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // first start download of
        // thumbnails of media items
        val covers = ArrayList<String>().also {
            guide.cards?.forEach { card ->
                card.media?.let { media ->
                    it.add(media.coverThumbnail)
                }
            }
        }

        covers
            .mapNotNull {
                // After cancellation no further thumbnails are launched, and mapNotNull drops the
                // skipped ones so joinAll waits only on jobs that started.
                if (!scope.isActive) return@mapNotNull null

                scope.launch(context = preloader.ioDispatcher) {
                    val res = preloader.fileDownloader.downloadFile(it, true, true)
                    timber.log.Timber.d("Preloading --- Preloaded file: ${res?.uri}")
                }
            }.joinAll()

        // This guide's entry is removed only after every launched thumbnail job has finished.
        preloader.runningJobs.remove(guide.guideId)

        timber.log.Timber.d("Started media download for guide: ${guide.subtitle}")

        val data = ArrayList<MediaEntity?>()
        guide.covers?.videoMedia?.let {
            data.add(it)
        }

        guide.cards?.map {
            it.media
        }?.let {
            data.addAll(it)
        }

        data.distinct()
            .forEach {
                // Items already in runningJobs are skipped, so media shared with another guide is
                // queued only once.
                if (!preloader.runningJobs.containsKey(it.mediaKey())) {
                    preloader.runningJobs[it.mediaKey()] = preloader.async(
                        context = preloader.queueDispatcher,
                        block = DownloadMediaCoroutine(
                            media = it,
                            preloader = preloader,
                            callback = callback
                        )
                    )
                }
            }
    }

}
