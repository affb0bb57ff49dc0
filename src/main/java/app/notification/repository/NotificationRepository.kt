/*
 * Declares the contract for loading one page of notifications from an offset.
 */
package app.notification.repository

import app.guide.model2.Notification
import app.prefs.Data

interface NotificationRepository {
    suspend fun fetchNotifications(offset: Int, pagerInActive: Boolean): Data<List<Notification>>
}
