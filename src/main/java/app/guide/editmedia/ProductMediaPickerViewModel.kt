/*
 * Backs the product media picker by searching product images and by turning a picked library image
 * or remote URL into a local URI, published once through pickedImage. Search results go to images,
 * progress goes to the base state live data, and failures go to postError.
 */
package app.guide.editmedia

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.ProgressState
import app.network.graphql.FileDownloader
import app.product.repository.ProductImageRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

 class ProductMediaPickerViewModel(
 private val imageRepository: ProductImageRepository,
 internal val fileDownloader: FileDownloader,
 ) : BaseViewModel() {

 val pickedImage = SingleEventLiveData<Uri>()
 val images = SingleEventLiveData<List<ProductImageResult>>()

 private var downloadJob: Job? = null

 /** The import of the picked search result; a new pick cancels it. */
 var importJob: Job? = null

 /** Downloads the picked image into the draft's directory; it is then the picked media. */
 suspend fun importRemoteImage(url: String, dirName: String) {
 // Runs on the caller's coroutine, and postValue lets it publish from any thread.
 val uri = fileDownloader.downloadFile(app.network.graphql.FileDownloadRequest(url, dirName = dirName))?.uri
 if (uri == null) postError(app.prefs.ServiceException(app.prefs.ServiceException.ErrorType.DOWNLOAD_MEDIA_FAILED))
 else pickedImage.postValue(uri)
 }

 fun loadImages(query: String) {
 viewModelScope.launch(Dispatchers.Main) {
 // Shows non-blocking progress during the search and sets it back to idle after the data or the
 // error has been posted.
 stateLiveData.value = ProgressState.NonBlocking()
 val result = imageRepository.searchImages(query)
 result.onData { images.value = it }
 result.onError { t -> postError(t) }
 stateLiveData.value = ProgressState.Idle
 }
 }

 fun onLibraryImagePicked(
 sourcePath: String,
 displayName: String
 ) {
 // Cancels any earlier download so that a newer pick replaces it.
 downloadJob?.cancel()
 downloadJob = viewModelScope.launch(Dispatchers.Main) {
 onLibraryImagePickedJob(sourcePath, displayName)
 }
 }
 }
