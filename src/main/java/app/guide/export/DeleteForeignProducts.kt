package app.guide.export

/**
 * Only clears the product repository cache; it suspends, so call it from a coroutine.
 */
class DeleteForeignProducts(private val viewModel: ExportValrivelViewModel) {
    suspend operator fun invoke() {
        viewModel.productRepository.clearCache()
    }
}
