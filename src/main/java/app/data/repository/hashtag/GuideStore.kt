package app.data.repository.hashtag

import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.GuideGridItem
import app.guide.store.KeyedListStore
import app.prefs.Data

/**
 * A store of grid items keyed by Destination, plus guide lookups. Both fetch methods take a page
 * number and an isUpdate flag.
 */
interface GuideStore : KeyedListStore<Destination, GuideGridItem> {
    suspend fun getSavedGuideIds(): Data<List<String>>
    suspend fun getGuideTags(guideId: String): Data<List<String>>
    suspend fun getGuideSettings(guideId: String): Data<FeedItem.FeedFeaturedCreators>
    fun clearGuideCache(guideId: String)
    suspend fun getFollowerIds(userId: String): Data<List<String>>
    suspend fun fetchGuidesByPage(filter: String, page: Int, isUpdate: Boolean): Data<List<GuideGridItem>>
    suspend fun fetchPersonGuides(key: String, page: Int, isUpdate: Boolean): Data<List<GuideGridItem>>
}
