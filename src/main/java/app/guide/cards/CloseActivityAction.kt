/*
 * Wraps the reorder activity as a function taking Unit that finishes the activity when invoked.
 */
package app.guide.cards

import com.valrivel.feature.guide.reorder.ReorderCardsActivity

class CloseActivityAction(private val activity: ReorderCardsActivity) : (Unit) -> Unit{
    override fun invoke(unused: Unit) {
        activity.finish()
    }
}
