/*
 * Builds WorkerParameters by hand around a single-thread executor and calls
 * MediaCleanupWorker.doWork directly with the given input data. One test makes two folders under
 * filesDir and checks that only the one with the named id is removed, together with its nested
 * files. The other test puts an Int under the id key and checks that the worker still reports
 * success while removing nothing.
 */
package data

import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.valrivel.workers.MediaCleanupWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AppRun
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

/** The media clean-up worker that CleanupScheduler enqueues, run with the app's Koin (FileManager) as WorkManager would run it. */
@RunWith(RobolectricTestRunner::class)
class MediaCleanupWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = AppRun.reset()

    /** The worker as WorkManager builds it (Koin's FileManager from ValrivelApp), run once. */
    private fun run(vararg input: Pair<String, Any?>): ListenableWorker.Result {
        // Each run gets its own executor, which is shut down once doWork has returned.
        val executor = Executors.newSingleThreadExecutor()
        // The run starts with no tags, default runtime extras and an attempt count of 0. The
        // progress and foreground updaters throw, so the run fails if the worker reports progress
        // or asks to go to the foreground.
        val params = WorkerParameters(UUID.randomUUID(), workDataOf(*input), emptyList(), WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })
        // runBlocking waits for the suspending doWork and hands back its Result.
        return runBlocking { MediaCleanupWorker(app, params).doWork() }.also { executor.shutdown() }
    }

    @Test
    fun deletesTheGuidesMediaFolder() {
        // The nested "clips" folder means a non-recursive delete would fail to remove "guide-7".
        val folder = File(app.filesDir, "guide-7").apply { File(this, "clips").mkdirs() }
        File(folder, "clips/step1.mp4").writeText("video")
        File(folder, "cover.jpg").writeText("image")
        // "guide-8" must survive, which shows that only the folder named by the id is deleted.
        val other = File(app.filesDir, "guide-8").apply { mkdirs() }

        assertEquals(ListenableWorker.Result.success(), run(MediaCleanupWorker.INPUT_DATA_ID_KEY to "guide-7"))

        assertFalse(folder.exists())
        assertTrue(other.exists())
    }

    @Test
    fun withoutAnIdNothingIsDeleted() {
        val folder = File(app.filesDir, "guide-9").apply { mkdirs() }

        // The id is the Int 9 rather than a String. The worker still returns success, but
        // "guide-9" stays.
        assertEquals(ListenableWorker.Result.success(), run(MediaCleanupWorker.INPUT_DATA_ID_KEY to 9))

        assertTrue(folder.exists())
    }
}
