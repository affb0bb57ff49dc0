/*
 * Asks the shared view model for the next page of people results.
 */
package app.search.results

class PeopleLoadMoreAction(private val fragment: PeopleSearchFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.loadNextPage(SearchTabKind.People)
    }
}
