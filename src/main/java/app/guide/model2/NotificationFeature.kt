/*
 * Holds a feature's id, name, title, description and optional asset URL.
 */
package app.guide.model2

data class NotificationFeature(
    val id: String,
    val name: String,
    val title: String,
    val description: String,
    val assetUrl: String?
)
