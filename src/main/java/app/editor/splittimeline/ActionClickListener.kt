/*
 * Handles the close and apply buttons of the trim screen. Index 0 publishes the selected ids, and
 * index 1 first pushes every stored edit into editUpdates. Both then pop the parent's child back
 * stack.
 */
package app.editor.splittimeline

import android.view.View

class ActionClickListener(private val index: Int, private val fragment: TrimFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                fragment.viewModel.publishSelectedIds()
                fragment.parentFragment?.childFragmentManager?.popBackStack()
            }
            1 -> {
                fragment.viewModel.run {
                    editUpdates.setValue(editsById.values.toList())
                }
                fragment.parentFragment?.childFragmentManager?.popBackStack()
            }
            else -> throw NullPointerException()
        }
    }

}
