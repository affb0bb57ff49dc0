/*
 * A background job that deletes one media item's folder under the app's files directory, named by
 * the "id" string in the work input, through the injected FileManager on the IO dispatcher. With a
 * missing or non-string id it succeeds without deleting anything; any exception is logged and
 * reported as failure.
 */
package com.valrivel.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.files.FileManager
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File

class MediaCleanupWorker(private val appContext: Context, private val workerParams: WorkerParameters)
    : CoroutineWorker(appContext, workerParams), KoinComponent {

    companion object {
        const val INPUT_DATA_ID_KEY = "id"
    }

    private val fileRemover: FileManager by inject()

    /**
     * Read once on first use; as? yields null for a value that is not a String, which skips the
     * delete.
     */
    private val mediaId by lazy { workerParams.inputData.keyValueMap[INPUT_DATA_ID_KEY] as? String }

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        try {
            mediaId?.let {
                val dir = File(appContext.filesDir, it)
                fileRemover.deleteRecursively(dir)
            }
        } catch (e: Exception) {
            AppLogger.instance.log(e)
            return@withContext Result.failure()
        }
        Result.success()
    }
}
