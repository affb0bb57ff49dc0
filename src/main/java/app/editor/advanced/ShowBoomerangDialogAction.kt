/*
 * Shows a progress dialog for the boomerang operation and stores it on the fragment. The dialog's
 * callback closes it, cancels the running load job and clears the job reference.
 */
package app.editor.advanced

import app.ui.progress.ProgressDialogFragment
import com.valrivel.android.R

class ShowBoomerangDialogAction(val parentAction: FragmentHolder) : Function0<Unit> {
    override fun invoke() {
        parentAction.fragment.loadingDialog = ProgressDialogFragment.Factory.createWithDefaults(
            parentAction.fragment.getString(R.string.boomeranging_video),
            parentAction.fragment.getString(R.string.empty)
        ) {
            parentAction.fragment.dismissLoadingDialog()
            parentAction.fragment.loadJob?.cancel()
            parentAction.fragment.loadJob = null
        }
        parentAction.fragment.loadingDialog?.show(
            parentAction.fragment.parentFragmentManager,
            "dialog"
        )
    }
}
