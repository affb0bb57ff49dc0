/*
 * Observer that sets the owner fragment's linked-place views from a PlaceState. It hides the
 * progress indicator on every call and shows the link-location control when the state is null. On
 * success it shows the place layout titled with the place name.
 */
package app.guide.linkedaction

import android.view.View

class LinkedPlaceVisibilityObserver(private val owner: LinkedActionMenuFragment):
    (PlaceState?) -> Unit {

    override fun invoke(it: PlaceState?) {
        owner.binding.linkedPlaceProgress.visibility = View.GONE
        if (it == null) {
            // INVISIBLE keeps the layout's space reserved while the link-location control takes
            // its place.
            owner.binding.linkedPlaceLayout.root.visibility = View.INVISIBLE
            owner.binding.linkLocation.visibility = View.VISIBLE
        } else {
            when (it) {
                is PlaceState.Success -> {
                    owner.binding.linkedPlaceLayout.root.visibility = View.VISIBLE
                    owner.binding.linkLocation.visibility = View.INVISIBLE
                    owner.binding.linkedPlaceLayout.title.text = it.details.name
                }
                is PlaceState.Error -> {
                }
            }
        }
    }

}
