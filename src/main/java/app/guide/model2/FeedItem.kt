/*
 * Closed set of feed row kinds: three payload-free singleton states, plus data rows carrying a
 * user, a tag, featured creators or grid guides.
 */
package app.guide.model2

import com.valrivel.data.models.FeaturedCreator
import com.valrivel.data.models.User

sealed class FeedItem {
    object FeedLoading : FeedItem()
    object FeedEmpty : FeedItem()
    object FeedSeparator : FeedItem()
    data class FeedPersonItem(val user: User) : FeedItem()
    data class FeedTagItem(val tag: String) : FeedItem()
    data class FeedFeaturedCreators(val creators: List<FeaturedCreator>) : FeedItem()
    data class FeedNewAndFeatured(val guides: List<GuideGridItem>) : FeedItem()
}
