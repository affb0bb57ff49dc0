package app.media.player

import app.guide.dto.MediaEntity
import app.guide.dto.toMediaInfo
import app.network.graphql.FileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**
 * Adding two dispatchers keeps only the last one. Coroutines in this scope therefore run on the
 * single queue thread unless a dispatcher is given, as ioDispatcher is for cover downloads.
 */
internal class MediaPreloader(val fileDownloader: FileDownloader) : CoroutineScope {

    // Our parent job
    private var parentJob: Job = Job()

    // All the jobs we're running right now.
    // Is a thread safe map as it can be used asynchronously
    // and accessed on multiple threads (at least in executor).
    @Volatile
    var runningJobs = ConcurrentHashMap<String, Job>()

    // The i/o coroutine dispatcher helps us with downloading items
    val ioDispatcher = Executors
        .newFixedThreadPool(4)
        .asCoroutineDispatcher()

    // General purpose thread
    private val queueDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Cancels all the running jobs.
     */
    fun cancelAll() {
        // Cancel all the current jobs
        runningJobs.values.forEach { it.cancel() }
        // Cancelled jobs later remove their own keys, which is a no-op after this clear.
        runningJobs.clear()
    }

    /**
     * Preloads the video of the given media.
     * Don't try to do this for HLS sources.
     */
    suspend fun preloadVideoMedia(item: MediaEntity) {
        val media = item.toMediaInfo()
        // HLS items and items without an original URL return without downloading anything.
        if (!media.isHls()) {
            item.resolveSource()?.originalUrl?.let {
                fileDownloader.downloadFile(
                    url = it,
                    storeInCache = false)
            }
        }
    }

    // The parent job combined with both dispatchers
    override val coroutineContext: CoroutineContext
        get() = parentJob + ioDispatcher + queueDispatcher
}
