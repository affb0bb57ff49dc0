package data

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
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
import support.AppRun.waitFor
import java.io.File

/** J25: the media clean-up worker, run by the app's WorkManager (ValrivelApp's configuration, Koin's FileManager). */
@RunWith(RobolectricTestRunner::class)
class MediaCleanupWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = AppRun.reset()

    private fun run(vararg input: Pair<String, Any?>): WorkInfo.State {
        val request = OneTimeWorkRequestBuilder<MediaCleanupWorker>().setInputData(workDataOf(*input)).build()
        val work = WorkManager.getInstance(app)
        work.enqueue(request)
        assertTrue(waitFor { work.getWorkInfoById(request.id).get()?.state?.isFinished == true })
        return work.getWorkInfoById(request.id).get()!!.state
    }

    @Test
    fun deletesTheGuidesMediaFolder() {
        val folder = File(app.filesDir, "guide-7").apply { File(this, "clips").mkdirs() }
        File(folder, "clips/step1.mp4").writeText("video")
        File(folder, "cover.jpg").writeText("image")
        val other = File(app.filesDir, "guide-8").apply { mkdirs() }

        assertEquals(WorkInfo.State.SUCCEEDED, run(MediaCleanupWorker.INPUT_DATA_ID_KEY to "guide-7"))

        assertFalse(folder.exists())
        assertTrue(other.exists())
    }

    @Test
    fun withoutAnIdNothingIsDeleted() {
        val folder = File(app.filesDir, "guide-9").apply { mkdirs() }

        assertEquals(WorkInfo.State.SUCCEEDED, run(MediaCleanupWorker.INPUT_DATA_ID_KEY to 9))

        assertTrue(folder.exists())
    }
}
