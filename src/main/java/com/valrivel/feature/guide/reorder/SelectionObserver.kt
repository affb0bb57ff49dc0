package com.valrivel.feature.guide.reorder

import androidx.lifecycle.Observer

/**
 * Finishes ReorderStepsActivity once the view model has saved the new order.
 */
class SelectionObserver(private val activity: ReorderStepsActivity) : Observer<Unit> {
    override fun onChanged(unused: Unit?) {
        activity.finish()
    }
}
