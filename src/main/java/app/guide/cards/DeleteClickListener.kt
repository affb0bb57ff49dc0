/*
 * Handles a tap on the reorder screen's delete button. While the view model reports products as
 * locked, a selected PRODUCTS_V2 card blocks the delete with a snackbar. Otherwise, if anything is
 * selected, a confirmation dialog removes every selected step, tells the selection listener the
 * selection is cleared, and calls the activity's fadeInViews once the list is empty.
 */
package app.guide.cards

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.feature.guide.reorder.ReorderCardsActivity
import app.guide.model2.Step
import app.dialog.GenericDialog

class DeleteClickListener(private val activity: ReorderCardsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(activity) {
            val selectedProductsv2 = adapter.steps.firstOrNull { it.selected && it.localCard.card.type == Step.StepType.PRODUCTS_V2 }
            // With nothing selected and no blocked products card, neither branch runs and the tap
            // does nothing.
            if (selectedProductsv2 != null && viewModel.productsLocked) {
                Snackbar.make(
                        findViewById(R.id.reorderContent), R.string.cannot_delete_products, Snackbar.LENGTH_LONG
                ).show()
            } else if (adapter.hasSelection()) {
                GenericDialog.create(
                        R.string.delete,
                        R.string.are_you_sure_you_want_to_delete,
                        primaryButtonAction = {
                            with(adapter) {
                                // filter builds a separate list first, so removing from steps
                                // inside the loop does not disturb the iteration. The index is
                                // looked up again for each card because every removal shifts the
                                // later positions.
                                steps.filter { it.selected }.forEach { card ->
                                    val index = steps.indexOf(card)
                                    steps.removeAt(index)
                                    notifyItemRemoved(index)
                                }
                                stepSelectedListener.onSelectionCleared()
                                // Rebinds the remaining rows, whose positions moved during the
                                // removals.
                                notifyDataSetChanged()
                                if (itemCount == 0) {
                                    ReorderCardsActivity.fadeInViews(activity)
                                }
                            }
                        },
                        secondaryButtonTitle = R.string.cancel
                ).show(supportFragmentManager, null)
            }
        }
    }
}
