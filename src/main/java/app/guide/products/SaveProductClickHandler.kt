/*
 * Click handler for a suggestion element that hands the suggestion's buy URL to the quick-view
 * fragment's listener.
 */
package app.guide.products

import android.view.View

/*
    Suggestion Element Events
 */
class SuggestionClickHandler(
    private val parent: ProductViewBinder,
    private val suggestion: ProductQuickViewModel.ViewProductModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        parent.fragment.listener.onProductSelected(suggestion.buyUrl)
    }

}
