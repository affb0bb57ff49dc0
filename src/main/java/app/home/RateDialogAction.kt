/*
 * Shows the rate-the-app dialog when invoked with the home screen's unit event. The positive
 * action marks the user committed and opens the store listing, falling back from the market scheme
 * to the web store URL. The dialog reads its texts from string resource ids put in its arguments.
 */
package app.home

import android.os.Bundle
import app.dialog.GenericDialog
import app.rate.prompt.NoOpUnitAction
import app.rate.prompt.StoreLinkFragment
import app.util.startActivitySafely
import com.valrivel.android.R
import com.valrivel.feature.home.HomeActivity

class RateDialogAction(
    private val viewModel: HomeViewModel,
    private val activity: HomeActivity
) : (Unit) -> Unit {
    override fun invoke(event: Unit) {
        // Once the rate limit is reached, the secondary button reads the "no" string instead of
        // "later".
        val neutralTitle = if (activity.viewModel.rateDialogTracker.hasReachedRateLimit()) R.string.rate_dialog_no else R.string.rate_dialog_later
        val positiveClick: (GenericDialog) -> Unit = {
            viewModel.rateDialogTracker.markUserCommitted()
            // Fall back to the web store page when no store app can open the link
            if (!StoreLinkFragment.buildStoreIntent("market://details", activity).startActivitySafely(activity)) {
                StoreLinkFragment.buildStoreIntent("https://play.google.com/store/apps/details", activity).startActivitySafely(activity)
            }
        }

        // Each key holds a string resource id, not text, so the dialog must resolve them itself.
        val props = Bundle()
        props.putInt("title", R.string.rate_dialog_title)
        props.putInt("description", R.string.rate_dialog_description)
        props.putInt("primary_button_title", R.string.rate_dialog_yes)
        props.putInt("secondary_button_title", neutralTitle)

        GenericDialog(positiveClick, null, NoOpUnitAction).apply {
            arguments = props
        }
            .show(activity.supportFragmentManager, activity.dialogTag)
    }
}
