/*
 * Calling it runs refreshData on the fragment's view model and ignores the Unit argument.
 */
package app.notifications

class RefreshHandler(
    private val fragment: NotificationsFragment
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.viewModel.refreshData()
    }
}
