/*
 * Classifies every product link, in list order, with the view model's affiliate classifier and
 * publishes the result to productDetailData.
 */
package app.guide.preview

import app.valrivel.model.ProductModel

internal class AffiliateDiscloseCoroutine(
    private val viewModel: ValrivelPreviewViewModel, private val guides: List<ProductModel>
) {
    suspend operator fun invoke() {
        viewModel.productDetailData.setValue(
            viewModel.affiliateLinksClassifier.classify(guides.map { it.link })
        )
    }
}
