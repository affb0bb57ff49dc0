/*
 * Collects every library product on the published guide's cards, flags each copy as foreign, and
 * saves them all in one repository call.
 */
package app.guide.download

import app.guide.dto.PublishedGuide

class PersistForeignProductsJob(
    private val viewModel: DownloadValrivelViewModel,
    private val request: PublishedGuide
) {
    suspend operator fun invoke() {
        val foreign = request.cards?.flatMap { card ->
            card.products?.mapNotNull {
                it.libraryProduct?.copy(isForeignProduct = true)
            } ?: emptyList()
        }
        viewModel.productRepository.saveProducts(foreign ?: emptyList())
    }
}
