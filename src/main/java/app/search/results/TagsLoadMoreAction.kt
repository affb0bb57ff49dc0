/*
 * Asks the shared view model for the next page of tag results.
 */
package app.search.results

class TagsLoadMoreAction(private val fragment: TagsSearchFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.loadNextPage(SearchTabKind.Tags)
    }
}
