/*
 * Forwards a click on a tagged-in row to the owning adapter's listener, passing the
 * ProductFeaturingGuide captured when this listener was built.
 */
package app.guide.products

import android.view.View
import app.guide.model2.ProductFeaturingGuide

class LinkClickListener(private val parentHolder: TaggedInAdapter.TaggedInViewHolder, private val linkData: ProductFeaturingGuide) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        parentHolder.owner.listener.onItemClick(linkData)
    }
    
}
