/*
 * Replaces the adapter's contents with a freshly loaded list: hides the empty view, shows the
 * list, swaps all items in place and notifies the whole adapter.
 */
package app.notifications

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.guide.model2.Notification

class NotificationsLoadedHandler(
    private val fragment: NotificationsFragment
) : (List<Notification>) -> Unit {
    override fun invoke(data: List<Notification>) {
        fragment.requireBinding().emptyView.isGone = true
        fragment.requireBinding().notificationList.isVisible = true
        fragment.requireAdapter().items.clear()
        fragment.requireAdapter().items.addAll(data)
        fragment.requireAdapter().notifyDataSetChanged()
    }
}
