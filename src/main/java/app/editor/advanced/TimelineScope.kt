/*
 * Enumerates two timeline scopes for callers: All and CoverImage.
 */
package app.editor.advanced

enum class TimelineScope {
    All,

    CoverImage
}
