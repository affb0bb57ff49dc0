/*
 * Forwards a click on any view to the owner adapter's onViewAllClicked.
 */
package app.analytics

import android.view.View

class ViewClickHandler(private val owner: AnalyticsAdapter.JumpropesViewHolder) :
    (View) -> Unit {
    override fun invoke(view: View) {
        owner.adapter.listener.onViewAllClicked()
    }

}
