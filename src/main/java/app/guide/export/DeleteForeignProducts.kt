/*
 * Suspending action that clears the product repository's cache when invoked.
 */
package app.guide.export

class DeleteForeignProducts(private val viewModel: GuideExportViewModel) {
    suspend operator fun invoke() {
        viewModel.productRepository.clearCache()
    }
}
