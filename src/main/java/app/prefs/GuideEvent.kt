/*
 * Events about a guide identified by its string id: viewed or bookmarked.
 */
package app.prefs

sealed class GuideEvent {
    data class GuideViewed(val id: String) : GuideEvent()
    data class GuideBookmarked(val id: String) : GuideEvent()
}
