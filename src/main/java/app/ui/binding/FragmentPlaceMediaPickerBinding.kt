/*
 * Binds the place media picker: a toolbar, a swipe-to-refresh layout, a list, a no-results
 * container and a done button, each found by id in a property initializer when the binding is
 * built.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.valrivel.android.R

/** View binding of res/layout/fragment_place_media_picker.xml (a place's images to pick from). */
class FragmentPlaceMediaPickerBinding(private val rootView: View) : ViewBinding {
    val placeMediaPickerToolbar: Toolbar = rootView.findViewById(R.id.placeMediaPickerToolbar)
    val refreshLayout: SwipeRefreshLayout = rootView.findViewById(R.id.refreshLayout)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val noResultsContainer: View = rootView.findViewById(R.id.noResultsContainer)
    /**
     * The view under doneButton's id must be a Button or a subclass; any other class throws
     * ClassCastException at construction.
     */
    val doneButton: Button = rootView.findViewById(R.id.doneButton)

    override fun getRoot(): View = rootView

    companion object {
        /** parent (the base fragment's frame) only supplies the layout params when attachToParent is false. */
        fun inflate(inflater: LayoutInflater, parent: View?, attachToParent: Boolean) =
            FragmentPlaceMediaPickerBinding(inflater.inflate(R.layout.fragment_place_media_picker, parent as ViewGroup?, attachToParent))
    }
}
