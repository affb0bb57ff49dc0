/*
 * Grid tile display options; the defaults hide avatar and bookmark but add transition names.
 */
package app.feature.creators

data class GuideGridParams(
    val avatarSizePx: Int = 0,
    val showAvatar: Boolean = false,
    val showBookmark: Boolean = false,
    val addTransitionNames: Boolean = true
)
