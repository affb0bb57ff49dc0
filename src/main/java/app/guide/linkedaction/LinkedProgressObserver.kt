/*
 * Observer that shows the linked-place progress indicator on each emission;
 * LinkedPlaceVisibilityObserver hides it again.
 */
package app.guide.linkedaction

import android.view.View

class LinkedProgressObserver(private val owner: LinkedActionMenuFragment):
    (Unit) -> Unit {

    override fun invoke(it: Unit) {
        owner.binding.linkedPlaceProgress.visibility = View.VISIBLE
    }

}
