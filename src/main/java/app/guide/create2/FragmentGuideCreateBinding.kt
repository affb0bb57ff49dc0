/*
 * Inflates fragment_guide_create and looks up the screen's views once, keeping them as properties
 * for the editor code to read.
 */
package app.guide.create2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valrivel.android.R
import com.valrivel.widget.InfoBubbleView

/** The views of fragment_guide_create that the editor fragment and its helpers use. */
class FragmentGuideCreateBinding(private val rootView: View) : ViewBinding {
    /**
     * Each lookup runs when the binding is built, so an id missing from the layout fails there
     * rather than on first use.
     */
    val container: View = rootView.findViewById(R.id.container)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val downPointer: ImageView = rootView.findViewById(R.id.downPointer)
    val infoBubble: InfoBubbleView = rootView.findViewById(R.id.infoBubble)
    val publishButton: View = rootView.findViewById(R.id.publishButton)
    val reorderButton: View = rootView.findViewById(R.id.reorderButton)
    val closeButton: View = rootView.findViewById(R.id.closeButton)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToRoot is false, so the root is not added to the parent; with the null that
         * createBinding passes, no parent layout parameters apply.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentGuideCreateBinding =
            FragmentGuideCreateBinding(inflater.inflate(R.layout.fragment_guide_create, parent, false))
    }
}
