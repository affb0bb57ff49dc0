/*
 * Clicks report removal of the products card at the holder's layout position, read at click time.
 */
package app.guide.create2

import android.view.View

class ItemClickListener(
    private val holder: GuideCreateAdapter.ProductsCardHolder,
    private val adapter: GuideCreateAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onItemRemoved(holder.layoutPosition)
    }
}
