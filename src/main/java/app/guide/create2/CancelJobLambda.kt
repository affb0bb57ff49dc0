/*
 * Maps an integer id to a no-argument cancel action for the fragment's view model. Id 0 launches
 * cancelMultipleImport in the view model scope, and id 1 cancels the link-place job and posts a
 * share event.
 */
package app.guide.create2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

typealias CancelJobLambda = Function0<Unit>

fun CreateGuideFragment.cancelJobLambda(id: Int): CancelJobLambda = when (id) {
    0 -> {
        {
            val viewModel = getViewModel()
            viewModel.viewModelScope.launch { cancelMultipleImport(viewModel) }
        }
    }

    1 -> {
        {
            val viewModel = getViewModel()
            viewModel.linkPlaceJob?.cancel()
            viewModel.shareEvents.postValue(Unit)
        }
    }

    else -> {
        // Any id other than 0 or 1 throws.
        throw IllegalStateException()
    }
}
