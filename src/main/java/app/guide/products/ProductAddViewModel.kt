/*
 * Runs the product-adding screen through three flows: a listing search, downloading a picked
 * image, and reading the images of a product link's page. performSearch trims the query, drops
 * repeats and cancels any earlier search before running the repository call on the IO dispatcher.
 * Its listings then go to searchResults and its progress to stateLiveData.
 * onLibraryImagePickedInternal keeps only the latest download job and hands the cached file's uri
 * to its callback on the main thread, or posts a download error. The caller runs the suspend
 * loadLinkImages, which publishes either productImageResults or noResultsEvent on the main thread.
 */
package app.guide.products

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.base.SingleLiveEvent
import b.b.e.a.etsy.ProductInfoRepository
import app.files.SaveResult
import app.guide.editmedia.ProductImageResult
import app.guide.model2.ProgressState
import app.impression.model.MetricsSink
import app.valrivel.model.EtsyProductInfo
import app.valrivel.model.ProductLinkSearchResult
import app.linkinput.AddProductSelectorFragment
import app.linkinput.LinkInputFragment.LinkedActionState
import app.network.graphql.FileDownloadRequest
import app.network.graphql.FileDownloader
import app.prefs.ServiceException
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.guide.model2.ProductLinkData
import java.util.concurrent.CancellationException

class ProductAddViewModel(
  private val productInfoRepository: ProductInfoRepository,
  private val fileDownloader: FileDownloader,
  gson: Gson,
  analyticsListener: MetricsSink
) : BaseViewModel(analyticsListener) {

  private var searchJob: Job? = null
  private var imageJob: Job? = null
  /**
   * Set from outside this class and used only as the download directory name; performSearch never
   * reads or writes it.
   */
  var query: String = ""
  /**
   * The last trimmed query that performSearch acted on. Since it starts empty, a first call with a
   * blank query returns at once without clearing anything.
   */
  private var lastQuery: String = ""

  val clearSearchEvent = SingleEventLiveData<Unit>()
  val messageEvent = SingleEventLiveData<LinkedActionState>()
  val noResultsEvent = SingleLiveEvent<Boolean>()

  val productImageResults = MutableLiveData<List<ProductImageResult>>()
  val productImages: LiveData<List<ProductImageResult>>
    get() = productImageResults

  private val mutableSearchResults = MutableLiveData<List<EtsyProductInfo>>()
  val searchResults: LiveData<List<EtsyProductInfo>>
    get() = mutableSearchResults

  val createEvent = SingleEventLiveData<ProductLinkSearchResult>()

  internal val addMethod = MutableLiveData<AddProductSelectorFragment.AddMethod>()

  fun performSearch(rawQuery: String) {
    val sanitizedQuery = rawQuery.trim()
    // For example, "mug " after "mug" trims to the same text, so no new search starts and the
    // running one keeps going.
    if (sanitizedQuery == lastQuery) return

    lastQuery = sanitizedQuery
    // Cancelled before either branch, so a slower older search cannot publish its results after
    // the query has changed or been cleared.
    searchJob?.cancel()
    when {
      sanitizedQuery.isBlank() -> {
        clearSearchEvent.value = Unit
        stateLiveData.value = ProgressState.Idle
      }
      else -> {
        searchJob = viewModelScope.launch {
          stateLiveData.value = ProgressState.NonBlocking()
          val result = withContext(Dispatchers.IO) { productInfoRepository.getEtsyListings(sanitizedQuery) }
          when {
            // A search cancelled while the IO call ran has its result dropped here instead of
            // overwriting a newer query's listings.
            !isActive -> return@launch
            else -> with(result) {
              onData { mutableSearchResults.value = it }
              onEmpty { mutableSearchResults.value = emptyList() }
              // Cancellation is only logged, while any other failure goes to postError.
              onError { e ->
                when (e) {
                  is CancellationException -> timber.log.Timber.d("Job canceled")
                  else -> postError(e)
                }
              }
              // Resets progress after data, empty and error alike, ending the NonBlocking state
              // set when the search started.
              onNotLoading { stateLiveData.value = ProgressState.Idle }
            }
          }
        }
      }
    }
  }

  fun onLibraryImagePickedInternal(productImageResult: ProductImageResult, success: (Uri) -> Unit) {
    // Only the most recent pick may deliver a uri, so a download still running from an earlier
    // pick is cancelled.
    imageJob?.cancel()
    imageJob = viewModelScope.launch(Dispatchers.IO) {
      val request = FileDownloadRequest(
        url = productImageResult.fullSizeImage,
        storeInCache = true,
        namingStrategy = SaveResult.Failed,
        dirName = query)
      // A null response and a null uri are both reported as a download failure. success runs on
      // the main thread, as it sets the view model's events.
      when (val result = fileDownloader.downloadFile(request)?.uri) {
        null -> postError(ServiceException(ServiceException.ErrorType.DOWNLOAD_MEDIA_FAILED))
        else -> withContext(Dispatchers.Main) { success(result) }
      }
    }
  }

  /**
   * The images of a product link's page (LinkDataLoadAction, on the IO dispatcher), each titled
   * with the page's title; a page without images, or an unreadable one, shows the no-results
   * message (noResultsEvent).
   */
  suspend fun loadLinkImages(linkData: ProductLinkData) {
    // A link with no value is passed on as an empty string rather than skipped.
    val result = productInfoRepository.getProductInfoFromUrl(linkData.link.orEmpty())
    // The image url fills both the first and second arguments, and the title stays null when the
    // page data is missing.
    val images = result.data?.images.orEmpty().map { ProductImageResult(it, it, result.data?.title) }
    withContext(Dispatchers.Main) {
      // An error is posted first. Its missing data also leaves images empty, so noResultsEvent
      // fires as well.
      result.onError { postError(it) }
      if (images.isEmpty()) noResultsEvent.value = true else productImageResults.value = images
    }
  }
}
