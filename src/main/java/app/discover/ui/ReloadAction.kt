/*
 * Builds a reload action that asks the view model to load guides again, with no composed query and
 * without showing loading.
 */
package app.discover.ui

typealias ReloadAction = Function0<Unit>

fun ReloadAction(fragment: DiscoverFragment) = {
    fragment.viewModel.loadGuides(
        composedQuery = null,
        showLoading = false
    )
} as ReloadAction
