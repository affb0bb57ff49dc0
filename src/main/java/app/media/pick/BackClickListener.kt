/*
 * On click, pops the back stack of the parent fragment's child fragment manager, if there is a
 * parent.
 */
package app.media.pick

import android.view.View

class BackClickListener(
    private val fragment: MediaPickFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.parentFragment?.childFragmentManager?.popBackStack()
    }

}
