package app.guide.products

import app.guide.model2.ProductLinkData
import kotlinx.coroutines.CoroutineScope

/**
 * MediaPickerFragment's loading of a product link's images (launched in the view model's scope on
 * the IO dispatcher): the page's images go to productImageResults, a page without any to
 * noResultsEvent (the no-results message).
 */
@Suppress("FunctionName")
fun LinkDataLoadAction(viewModel: ProductAddViewModel, linkData: ProductLinkData): suspend CoroutineScope.() -> Unit = {
    viewModel.loadLinkImages(linkData)
}
