/*
 * Schedules one delayed MediaCleanupWorker run per guide through WorkManager, tagging each request
 * with the guide id so it can be cancelled or replaced.
 */
package app.media.player

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.valrivel.workers.MediaCleanupWorker
import java.util.concurrent.TimeUnit

class CleanupScheduler(private val context: Context) {

    fun scheduleCleanup(guideId: String) {
        // Cancelling earlier work tagged with this id keeps at most one cleanup pending per guide.
        cancelExisting(guideId)
        // The worker receives the guide id under the key "id" and runs no earlier than 24 hours
        // after enqueueing.
        val cleanupWork = OneTimeWorkRequestBuilder<MediaCleanupWorker>()
            .setInitialDelay(24, TimeUnit.HOURS)
            .setInputData(workDataOf("id" to guideId))
            .addTag(guideId)
            .build()
        WorkManager.getInstance(context).enqueue(cleanupWork)
    }

    fun cancelExisting(guideId: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag(guideId)
    }
}
