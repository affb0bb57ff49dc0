/*
 * Maps stored text back to a MediaProcessingState by comparing it with each state's stateValue.
 */
package app.database.converters

import androidx.room.TypeConverter
import app.selredex.entity.MediaProcessingState

class SyncStatusConverter {
    @TypeConverter
    fun toSyncStatus(status: String?): MediaProcessingState? {
        // Matching is on stateValue, not the constant name, so stored text must equal it exactly;
        // null or unmatched text gives null rather than throwing.
        return when(status){
            MediaProcessingState.ToProcess.stateValue -> MediaProcessingState.ToProcess
            MediaProcessingState.ToVerify.stateValue -> MediaProcessingState.ToVerify
            MediaProcessingState.IntegrityFailed.stateValue -> MediaProcessingState.IntegrityFailed
            MediaProcessingState.ToUpload.stateValue -> MediaProcessingState.ToUpload
            MediaProcessingState.UpToDate.stateValue -> MediaProcessingState.UpToDate
            else -> {
                null
            }
        }
    }
}
