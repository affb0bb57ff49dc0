/*
 * Checks whether every product id listed across the selector's guides is already cached and, if
 * some are missing, shows a blocking state and fetches the product facet.
 */
package app.guide.download

import app.guide.dto.CoverSelector
import app.guide.model2.ProgressState

class RefreshProductsJob(
    private val viewModel: DownloadValrivelViewModel,
    private val request: CoverSelector?
) {
    suspend operator fun invoke() {
        val productIds = request?.guides?.flatMap { guide ->
            guide.products?.map { it.productId } ?: emptyList()
        } ?: emptyList()
        // With no ids the cache lookup is skipped and 0 < 0 is false, so nothing loads; five ids
        // with three cached would trigger the fetch.
        val count = productIds
            .takeIf { it.isNotEmpty() }
            ?.let { viewModel.productRepository.getCachedProducts(it).size }
            ?: 0

        // Send a loading state in case we are about to fetch something.
        if (count < productIds.size) {
            viewModel.stateLiveData.postValue(ProgressState.Blocking())
            viewModel.productRepository.getProductFacet()
        }
    }
}
