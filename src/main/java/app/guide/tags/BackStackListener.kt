/*
 * Runs on each fragment back stack change, turns the top entry into a GuideMetadataActivity step,
 * stores it in the activity and shows or hides the continue button to match. Entries are
 * recognized only by their transaction name.
 */
package app.guide.tags

import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentManager
import com.valrivel.android.R
import com.valrivel.feature.guide.tags.GuideMetadataActivity

class BackStackListener(private val activity: GuideMetadataActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        val fm = activity.supportFragmentManager
        val index = fm.backStackEntryCount

        // An empty back stack means no pushed fragment is showing, so the step falls back to Main.
        val step = if (index == 0) {
            GuideMetadataActivity.Step.Main
        } else {
            // Only the topmost entry decides the step; with two entries, the one at index 1 is
            // read.
            when (fm.getBackStackEntryAt(index - 1).name) {
                "FRAGMENT_TAG_SECONDARY_TAGS" -> GuideMetadataActivity.Step.Secondary
                "FRAGMENT_TAG_CUSTOM_TAGS" -> GuideMetadataActivity.Step.New
                "FRAGMENT_TAG_EMOJI" -> GuideMetadataActivity.Step.Emoji
                else -> null
            }
        }

        // Unknown back stack entries leave the current step untouched
        if (step != null) {
            activity.currentStep = step
            activity.findViewById<Button>(R.id.btnContinue).apply {
                // Secondary and Emoji hide the button; Main and New show it.
                visibility = when (step) {
                    // The add-tags label is set even though the button is hidden on this step.
                    GuideMetadataActivity.Step.Secondary -> {
                        text = activity.getString(R.string.add_tags)
                        View.GONE
                    }

                    GuideMetadataActivity.Step.Emoji -> {
                        View.GONE
                    }
                    else -> View.VISIBLE
                }
            }
        }
    }
}
