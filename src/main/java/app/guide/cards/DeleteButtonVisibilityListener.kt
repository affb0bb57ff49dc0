/*
 * Ties the reorder screen's delete button to step selection: the button animates in when a step is
 * selected and out when the selection is cleared.
 */
package app.guide.cards

import android.widget.TextView
import app.selredex.entity.LocalCardWithRelations
import app.util.animateVisibility
import com.valrivel.android.R
import com.valrivel.feature.guide.reorder.ReorderCardsActivity

class DeleteButtonVisibilityListener(private val activity: ReorderCardsActivity): ReorderStepsAdapter.StepSelectedListener {
    override fun onSelectionCleared() {
        activity.findViewById<TextView>(R.id.deleteButton).animateVisibility(false)
    }

    /**
     * The card is ignored, so any selection shows the button.
     */
    override fun onStepSelected(card: LocalCardWithRelations) {
        activity.findViewById<TextView>(R.id.deleteButton).animateVisibility(true)
    }

}
