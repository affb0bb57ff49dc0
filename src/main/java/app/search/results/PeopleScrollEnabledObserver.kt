/*
 * Turns endless-scroll paging on or off from the people tab's loading-state flag.
 */
package app.search.results

class PeopleScrollEnabledObserver(private val fragment: PeopleSearchFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        fragment.scrollListener?.enabled = it
    }
}
