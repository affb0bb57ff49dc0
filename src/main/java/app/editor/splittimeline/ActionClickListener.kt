package app.editor.splittimeline

import android.view.View

class ActionClickListener(private val index: Int, private val fragment: TrimFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 is close and 1 is apply; apply emits all edits before popping, while close only
        // publishes selected ids.
        when (index) {
            0 -> {
                fragment.viewModel.publishSelectedIds()
                fragment.parentFragment?.childFragmentManager?.a0()
            }
            1 -> {
                fragment.viewModel.run {
                    editUpdates.m(x.q.g.r0(editsById.values))
                }
                fragment.parentFragment?.childFragmentManager?.a0()
            }
            else -> throw NullPointerException()
        }
    }

}
