/*
 * Tells how feed items apply; Replace and Placeholders also carry a new-and-featured flag.
 */
package app.guide.model2

sealed class FeedUpdateType {
    data class Replace(val hasNewAndFeatured: Boolean = false) : FeedUpdateType()
    data class Placeholders(val hasNewAndFeatured: Boolean = false) : FeedUpdateType()
    object Append : FeedUpdateType()
    object Refresh : FeedUpdateType()
}
