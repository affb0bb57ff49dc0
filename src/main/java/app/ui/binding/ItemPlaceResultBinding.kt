/*
 * Wraps one place result row and finds its title and address text views as soon as the binding is
 * constructed.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valrivel.android.R

/** View binding of res/layout/item_place_result.xml (one found place: name and address). */
class ItemPlaceResultBinding(private val rootView: View) : ViewBinding {
    val placeTitle: TextView = rootView.findViewById(R.id.placeTitle)
    val placeAddress: TextView = rootView.findViewById(R.id.placeAddress)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind only calls the constructor, which does the lookups.
         */
        fun bind(view: View) = ItemPlaceResultBinding(view)
    }
}
