package app.data.repository.hashtag

import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.GuideGridItem
import app.guide.store.KeyedListStore
import app.prefs.Data

/**
 * A store of grid items keyed by Destination, plus guide lookups. Both fetch methods take an offset
 * and a forceRefresh flag.
 */
interface HashtagRepository : KeyedListStore<Destination, GuideGridItem> {
    suspend fun fetchFollowingTags(): Data<List<String>>
    suspend fun followTag(tag: String): Data<List<String>>
    suspend fun fetchFeaturedCreatorsByTag(tag: String): Data<FeedItem.FeedFeaturedCreators>
    fun evictTag(tag: String)
    suspend fun unfollowTag(tag: String): Data<List<String>>
    suspend fun fetchTopGuidesByTag(tag: String?, offset: Int, forceRefresh: Boolean): Data<List<GuideGridItem>>
    suspend fun fetchRecentGuidesByTag(tag: String?, offset: Int, forceRefresh: Boolean): Data<List<GuideGridItem>>
}
