/*
 * Rearranges a constraint layout into its search-active form, with optional animation. When called
 * with the layout, it copies the layout's current constraints. It then moves the logo out past the
 * left edge and re-anchors the search input between the cancel button and the right margin.
 * Finally it applies the set, first starting a bounds transition when animate is true so the
 * change is tweened.
 */
package app.search.results

import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.valrivel.android.R

class ConstraintUpdater(
        val fragment: SearchFragment,
        val animate: Boolean) : (ConstraintLayout) -> Unit {

    override fun invoke(constraintLayout: ConstraintLayout) {
        val constraints = ConstraintSet()
        constraints.apply {
            clone(constraintLayout)
            // Clearing the left anchor leaves only the new right-to-left link, so the logo ends up
            // just outside the layout's left side.
            clear(R.id.logo, ConstraintSet.LEFT)
            connect(R.id.logo, ConstraintSet.RIGHT,
                    constraintLayout.id, ConstraintSet.LEFT)

            clear(R.id.searchInputLayout, ConstraintSet.START)
            clear(R.id.searchInputLayout, ConstraintSet.END)
            connect(R.id.searchInputLayout, ConstraintSet.START,
                    R.id.btnCancelSearch, ConstraintSet.END, 0)

            connect(R.id.searchInputLayout, ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END,
                    fragment.resources.getDimension(R.dimen.margin_medium).toInt())
        }

        if (animate) {
            val transition = ChangeBounds()
            transition.setDuration(320)
            transition.setInterpolator(DecelerateInterpolator())
            // This must run before applyTo so the transition records the old bounds and animates
            // to the new ones over 320 ms.
            TransitionManager.beginDelayedTransition(constraintLayout, transition)
        }

        constraints.applyTo(constraintLayout)
    }
}
