/*
 * Binds the linked-action menu: a toolbar, three link entry views, three linked-item rows and a
 * progress view. Each Row searches only under its own row root, so rows that reuse child ids such
 * as image or title still resolve to their own views. Every lookup runs in property initializers
 * at construction.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.valrivel.android.R

/** View binding of res/layout/fragment_linked_action_menu.xml (the guide, product and place links). */
class FragmentLinkedActionMenuBinding(private val rootView: View) : ViewBinding {

    /** One linked item (res/layout/view_linked_action_row.xml): its image, title, edit and remove buttons. */
    class Row(val root: View) {
        val imageCard: View = root.findViewById(R.id.imageCard)
        /**
         * JvmField exposes image to Java as a public field; the other Row properties are read
         * through getter methods.
         */
        @JvmField val image: ImageView = root.findViewById(R.id.image)
        val title: TextView = root.findViewById(R.id.title)
        val editButton: View = root.findViewById(R.id.editButton)
        val removeButton: View = root.findViewById(R.id.removeButton)
    }

    val linkedActionsToolbar: Toolbar = rootView.findViewById(R.id.linkedActionsToolbar)
    val linkValrivel: View = rootView.findViewById(R.id.linkValrivel)
    val linkProduct: View = rootView.findViewById(R.id.linkProduct)
    val linkLocation: View = rootView.findViewById(R.id.linkLocation)
    /**
     * By the same rule, Java reads linkedValrivelLayout and linkedProductLayout as fields but
     * linkedPlaceLayout through getLinkedPlaceLayout().
     */
    @JvmField val linkedValrivelLayout = Row(rootView.findViewById(R.id.linkedValrivelLayout))
    @JvmField val linkedProductLayout = Row(rootView.findViewById(R.id.linkedProductLayout))
    val linkedPlaceLayout = Row(rootView.findViewById(R.id.linkedPlaceLayout))
    val linkedPlaceProgress: View = rootView.findViewById(R.id.linkedPlaceProgress)

    override fun getRoot(): View = rootView

    companion object {
        /** parent (the base fragment's frame) only supplies the layout params when attachToParent is false. */
        fun inflate(inflater: LayoutInflater, parent: View?, attachToParent: Boolean) =
            FragmentLinkedActionMenuBinding(inflater.inflate(R.layout.fragment_linked_action_menu, parent as ViewGroup?, attachToParent))
    }
}
