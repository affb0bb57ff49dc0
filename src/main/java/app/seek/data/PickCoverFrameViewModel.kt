/*
 * Holds the state of the cover-frame picker: strip thumbnails, the seek range, the chosen frame
 * and the cover to save. The seek bar feeds seekHandler, which records the chosen frame.
 * applyChanges then extracts that frame off the main thread and publishes it as saveRequest.
 * loadingState carries true once a cover is published and false on every other outcome.
 */
package app.seek.data

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.MediaInfo
import app.util.pickEvents
import app.util.throttle
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PickCoverFrameViewModel(
    val videoUtils: VideoMetadataReader,
    val thumbnailExtractor: VideoThumbnailExtractor
) : BaseViewModel() {
    private var thumbnailJob: Job? = null

    var selectedSeek: SeekFrameData? = null
    val thumbnails = MutableLiveData<List<Bitmap>>()
    val seekRange = MutableLiveData<Pair<Long, Long>>()
    val saveRequest = MutableLiveData<SelectCoverImageData>()
    val loadingState = SingleEventLiveData<Boolean>()
    val seekLive = MutableLiveData<SeekFrameData>()

    // The names AdvancedModeFragment observes these by. Close and back only clear loading.
    val frameChanged get() = seekLive
    val applied get() = saveRequest
    val cancelled = loadingState.pickEvents { it.takeIf { !it } }

    /**
     * Each value let through by throttle (100 ms, on viewModelScope) becomes both the observed
     * frame and the frame applyChanges later extracts.
     */
    val seekHandler: (SeekFrameData) -> Unit = throttle(viewModelScope, 100L) {
        seekLive.value = it
        selectedSeek = it
    }

    var mediaOptions: MediaInfo? = null

    fun obtainVideoThumbnails(width: Int, height: Int, uri: Uri, storageDirName: String) {
        viewModelScope.launch {
            // Square frames of the strip height, enough of them to fill the width
            val count = ceil(width.toFloat() / height).toLong()
            thumbnailExtractor.extractThumbnails(uri, height, height, count, storageDirName) {
                // Null frames are dropped, so the list can be shorter than count.
                thumbnails.value = it.filterNotNull()
            }
        }
    }

    fun applyChanges(storageDirName: String) {
        val uri = mediaOptions?.uri
        if (uri == null) {
            setLoading(false)
        } else {
            val seek = selectedSeek
            if (seek?.framePositionMs != null) {
                // Cancelling the previous job means a repeated apply only publishes the newest
                // extraction.
                thumbnailJob?.cancel()
                thumbnailJob = viewModelScope.launch {
                    val extractedThumbnailUri = withContext(Dispatchers.IO) {
                        thumbnailExtractor.extractThumbnail(uri, seek.framePositionMs, storageDirName = storageDirName)
                    }
                    // A cancelled job or a failed extraction ends as loading false without a
                    // saveRequest.
                    if (isActive && extractedThumbnailUri != null) {
                        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")
                        // false marks a frame taken from the video; the gallery path in the
                        // fragment passes true.
                        saveRequest.value = SelectCoverImageData(0L, extractedThumbnailUri, mimeType, false, seek.framePositionMs)
                        setLoading(true)
                    } else {
                        setLoading(false)
                    }
                }
            } else {
                setLoading(false)
            }
        }
    }

    fun setLoading(loading: Boolean = false) {
        loadingState.value = loading
    }
}
