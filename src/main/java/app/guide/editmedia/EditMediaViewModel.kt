/*
 * Turns a picked media source into a local file URI and publishes it as the current media for the
 * edit screen. importMedia cancels any running import, then on the IO dispatcher flags loading,
 * resolves the URI for each kind of source, wraps it in an image-typed MediaInfo and posts it.
 * Listeners such as DiscardClickListener and FilterChangeListener then read or change currentMedia
 * and operations.
 */
package app.guide.editmedia

import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import app.base.SingleEventLiveData
import app.edit.filter.FilterType
import app.files.FileManager
import app.glide.ImageProcessor
import app.guide.model.ImageTransform
import app.guide.model.MediaType
import app.guide.model2.MediaInfo
import app.network.graphql.FileDownloadRequest
import app.network.graphql.FileDownloader
import app.prefs.ServiceException
import app.theme.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class EditMediaViewModel(
    private val fileManager: FileManager,
    private val fileDownloader: FileDownloader,
    val imageProcessor: ImageProcessor,
) : BaseViewModel() {
    /**
     * Holds the running import so that a new call can cancel it; with the ensureActive check, a
     * cancelled import never posts its result.
     */
    private var importJob: Job? = null
    private var storageDirName: String? = null

    val processing = SingleEventLiveData<Boolean>()
    val loading = SingleEventLiveData<Boolean>()
    val operations = Operations()
    val mediaState = SingleEventLiveData<MediaInfo>()
    val currentMedia = SingleEventLiveData<MediaInfo>()

    fun getMedia(): MediaInfo? = currentMedia.value

    fun importMedia(mediaSource: MediaSource, storageDirName: String) {
        this.storageDirName = storageDirName
        importJob?.cancel()

        importJob = viewModelScope.launch(Dispatchers.IO) {
            loading.postValue(true)
            val uri = when (mediaSource) {
                is MediaSource.LocalFile -> mediaSource.fileUri
                is MediaSource.LocalContent -> fileManager.copyToFiles(mediaSource.contentUri, fileManager.getUriExtension(mediaSource.contentUri), storageDirName, "", null)

                is MediaSource.Network -> {
                    // If the download fails, the error is posted and the import goes on with a
                    // null uri.
                    val downloadedUri = fileDownloader.downloadFile(
                        request = FileDownloadRequest(url = mediaSource.remoteUri.toString(), dirName = storageDirName)
                    )?.uri
                    if (downloadedUri == null) {
                        postError(ServiceException(ServiceException.ErrorType.DOWNLOAD_MEDIA_FAILED))
                    }
                    downloadedUri
                }

                is MediaSource.Unknown -> mediaSource.unknownUri
            }

            // The type is always Image for both original and playback, whatever the source.
            val info = MediaInfo(
                uri = uri,
                originalType = MediaType.Image,
                playbackType = MediaType.Image
            )

            // The import runs on the IO dispatcher, so the results are posted; it ends the loading.
            ensureActive()
            loading.postValue(false)
            currentMedia.postValue(info)
        }
    }

    /**
     * Holds the edit choices the user has made so far; the filter starts at Original and is
     * changed in place.
     */
    data class Operations(
        var translation: ImageTransform? = null,
        var filter: FilterType = FilterType.Original
    )
}
