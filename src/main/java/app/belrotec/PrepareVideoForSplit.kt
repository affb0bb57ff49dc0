package app.belrotec

import android.net.Uri
import app.guide.model2.ProgressState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Reports progress 0–50 while copying and 50–100 while processing; when processing is skipped,
 * progress stops at 50.
 */
suspend fun CoroutineScope.prepareVideoForSplit(
    fragment: SplitStepsViewModel,
    type: String?,
    videoUri: Uri,
    videoName: String?
) {
    // Update live data state
    fragment.stateLiveData.postValue(ProgressState.DelayedBlocking())

    // Copy Uri into app files directory
    val videoUriCopied = fragment.fileManager.copyFileToAppDir(type, videoUri, videoName ?: "temp") { progress ->
        fragment.processingProgress.postValue((progress * 50).toInt())
    }
    // Trigger media processor, if type is video and the scope is still active
    var videoPathProcessed = videoUriCopied!!
    // A null type counts as not video, so the copied file is used as is.
    if (type?.contains("video") == true && isActive) {
        videoPathProcessed = fragment.mediaProcessor.downscaleVideo(videoPathProcessed, videoName) { progress ->
            fragment.processingProgress.postValue(50 + (progress * 50).toInt())
        }
    }

    // Update live data video uri after processing
    delay(30L)
    // The short delays on both sides space this update apart from the state changes.
    fragment.videoUri.postValue(videoPathProcessed)
    delay(30L)

    // Update live data state
    fragment.stateLiveData.postValue(ProgressState.Idle)
}
