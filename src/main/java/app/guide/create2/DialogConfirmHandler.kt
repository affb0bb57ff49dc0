/*
 * Confirms the publish progress dialog by making it non-cancelable and then launching publishing
 * in the view model's scope.
 */
package app.guide.create2

import androidx.lifecycle.viewModelScope
import app.ui.progress.PublishProgressDialog
import kotlinx.coroutines.launch

internal class DialogConfirmHandler(val action: ShowDialogAction) : (PublishProgressDialog) -> Unit {
    override fun invoke(dialog: PublishProgressDialog) {
        dialog.setCancelable(false)
        val viewModel = action.fragment.getViewModel()
        viewModel.viewModelScope.launch {
            GuidePublishCoroutine(viewModel).publish()
        }
    }
}
