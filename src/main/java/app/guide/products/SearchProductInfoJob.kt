/*
 * Looks up product details for a link and feeds them to ProductAddViewModel, showing non-blocking
 * progress while the repository call suspends. Since it sets LiveData values directly, run must be
 * called on the main thread.
 */
package app.guide.products

import app.guide.editmedia.ProductImageResult
import app.guide.model2.ProductLinkData
import app.guide.model2.ProgressState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SearchProductInfoJob(private val coroutineScope: CoroutineScope,
                           private val viewModel:ProductAddViewModel,
                           private val request: ProductLinkData) {
    suspend fun run() {
        // A request without a link returns at once and leaves the progress state untouched.
        val link = request.link ?: return
        viewModel.stateLiveData.value = ProgressState.DelayedNonBlocking()

        val productInfoStudioResourceStatus = viewModel.productInfoRepository.getProductInfoFromUrl(link)
        viewModel.stateLiveData.value = ProgressState.Idle
        // After cancellation the progress is reset to idle, but no images or flags are published.
        if (coroutineScope.isActive) {
            productInfoStudioResourceStatus.onData { result ->
                if (result.images.isNotEmpty()) {
                    viewModel.mutableProductImages.value = result.images.map { src ->
                        ProductImageResult(src, src, result.title)
                    }
                }
                else {
                    viewModel.loadingState.value = true
                }
            }

            // Covers an error, or an empty status that is neither loading nor carrying data.
            if ((productInfoStudioResourceStatus.data == null && productInfoStudioResourceStatus.error== null && !productInfoStudioResourceStatus.loading)
                || productInfoStudioResourceStatus.error != null) {
                viewModel.loadingState.value = true
            }
        }
    }
}
