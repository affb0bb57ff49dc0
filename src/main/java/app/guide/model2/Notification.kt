/*
 * Holds one notification; only id, creation time and type are required, and every other field,
 * such as users, guide details, comment, feature or liked tones, defaults to null.
 */
package app.guide.model2

import app.input.GuideTone
import com.valrivel.data.models.User

data class Notification(
    val id: String,
    val createdAt: String,
    val type: NotificationType,
    val person: User? = null,
    val follower: User? = null,
    val guideId: String? = null,
    val guideTitle: String? = null,
    val guideCoverImageKey: String? = null,
    val comment: String? = null,
    val notificationFeature: NotificationFeature? = null,
    val likedDetails: List<GuideTone>? = null,
    val milestoneMessage: String? = null
)
