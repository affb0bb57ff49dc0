/*
 * Any click on the bound view tells the adapter's listener that editing has started.
 */
package app.guide.create2

import android.view.View

class ViewClickAction(
    private val holder: GuideCreateAdapter.ProductsCardHolder,
    private val adapter: GuideCreateAdapter
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        adapter.listener.onEditingStarted()
    }
}
