/*
 * Binds the views of the place search layout by looking each one up by id under a single root
 * view. The lookups run once, as the binding is constructed, and getRoot hands back that same
 * root.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.valrivel.android.R

/** View binding of res/layout/fragment_select_place.xml (place search: input, message, results). */
class FragmentSelectPlaceBinding(private val rootView: View) : ViewBinding {
    /**
     * The fields are filled in declaration order as the object is built, so each one points at a
     * view of this root only; a new root needs a new binding.
     */
    val selectPlaceToolbar: Toolbar = rootView.findViewById(R.id.selectPlaceToolbar)
    val searchInput: EditText = rootView.findViewById(R.id.searchInput)
    val refreshLayout: SwipeRefreshLayout = rootView.findViewById(R.id.refreshLayout)
    val viewAnimator: ViewAnimator = rootView.findViewById(R.id.viewAnimator)
    val emptyLineFirst: TextView = rootView.findViewById(R.id.emptyLineFirst)
    val emptyLineSecond: TextView = rootView.findViewById(R.id.emptyLineSecond)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)

    override fun getRoot(): View = rootView

    /**
     * inflate is the one helper here; a view that is already inflated can go straight to the
     * constructor instead.
     */
    companion object {
        /** parent (the base fragment's frame) only supplies the layout params when attachToParent is false. */
        fun inflate(inflater: LayoutInflater, parent: View?, attachToParent: Boolean) =
            FragmentSelectPlaceBinding(inflater.inflate(R.layout.fragment_select_place, parent as ViewGroup?, attachToParent))
    }
}
