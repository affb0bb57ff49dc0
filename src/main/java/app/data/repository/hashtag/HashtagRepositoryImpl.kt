/*
 * Serves hashtag data: guide feeds for a tag, sorted as top or recent; the tags the user follows;
 * following and unfollowing a tag; and the featured creators for a tag. Each network call goes
 * through performApolloRequest, with an apolloCall that runs the GraphQL operation and a mapCall
 * that shapes the result into the returned Data. Guide pages that come back with data are also
 * written into the inherited list cache under a hashtag Destination. Featured creators are kept
 * per tag in an LRU cache, guarded by synchronizing on that cache, and evictTag drops them so the
 * next request fetches again.
 */
package app.data.repository.hashtag

import android.util.LruCache
import app.feed.position.FeedCacheMode
import app.graphql.FeaturedCreatorsForTagQuery
import app.guide.model.MediaType
import app.guide.model2.Destination
import app.guide.model2.FeedItem
import app.guide.model2.GuideGridItem
import app.guide.model2.ImageUri
import app.guide.store.ListCache
import app.input.FeedKind
import app.network.graphql.FeaturedCreatorsFetch
import app.network.graphql.followTagLambda
import app.network.graphql.getFollowingTags
import app.network.graphql.GraphQlExecutor
import app.network.graphql.GuidesForTagFetcher
import app.network.graphql.unfollowTag
import app.prefs.Data
import app.util.ViewUtils
import app.util.normalizeTag
import com.valrivel.data.models.FeaturedCreator
import com.valrivel.data.models.SkinnyGuide
import com.valrivel.data.models.SkinnyUser

class HashtagRepositoryImpl(val graphQLApi: GraphQlExecutor) : HashtagRepository, ListCache<Destination, GuideGridItem>() {
    /**
     * Holds lists for at most 20 tags and drops the least recently used one when another is added.
     * Each value is a mutable list that fetchFeaturedCreatorsByTag keeps using after lookup, so
     * every access to the map or a list happens inside synchronized(tagCache).
     */
    val tagCache = LruCache<String, MutableList<FeaturedCreatorsForTagQuery.FeaturedCreatorsForTag>>(20)

    override suspend fun fetchTopGuidesByTag(
        tag: String?,
        offset: Int,
        forceRefresh: Boolean
    ): Data<List<GuideGridItem>> {
        // Normalizes the tag, then shares fetchGuidesByTag with fetchRecentGuidesByTag; the only
        // difference is FeedKind.TOP.
        return fetchGuidesByTag(tag.normalizeTag(), offset, FeedKind.TOP, forceRefresh)
    }

    override suspend fun fetchFollowingTags(): Data<List<String>> {
        return performApolloRequest(apolloCall = {
            graphQLApi.execute { getFollowingTags(graphQLApi) }
        }, mapCall = { it })
    }

    /**
     * Gives both hashtag destinations a fixed key that does not include the tag, and returns null
     * for any other destination.
     */
    override fun getKey(key: Destination) : String? {
        return when(key) {
            is Destination.HashtagTop -> {
                "hashtagTop"
            }

            is Destination.HashtagRecent -> {
                "hashtagRecent"
            }
            else -> null
        }
    }

    override suspend fun followTag(tag: String): Data<List<String>> {
        return performApolloRequest(apolloCall = {
            graphQLApi.execute { graphQLApi.followTagLambda(tag.normalizeTag()) }
        }, mapCall = { it })
    }

    override suspend fun fetchFeaturedCreatorsByTag(tag: String): Data<FeedItem.FeedFeaturedCreators> {
        // an empty cached list means the creators for this tag have not been fetched yet
        val creators = synchronized(tagCache) {
            // Looks up the list and stores a new empty one in a single lock, so two callers asking
            // for the same tag end up holding the same list object.
            tagCache[tag] ?: mutableListOf<FeaturedCreatorsForTagQuery.FeaturedCreatorsForTag>().also { tagCache.put(tag, it) }
        }
        // Copies the list under the lock so the emptiness check and mapping never see a
        // half-finished clear and addAll.
        val cached = synchronized(tagCache) { creators.toList() }
        // Example: the first call for "cats" finds an empty list and fetches. A later call finds
        // the stored creators and returns with no request. A null or empty result leaves the list
        // empty, so the next call fetches again.
        if(cached.isNotEmpty()) {
            return Data(data = cached.toFeaturedCreators())
        }

        return performApolloRequest(apolloCall = {
            graphQLApi.execute { FeaturedCreatorsFetch(graphQLApi, tag)() }
        }, mapCall = {
            if(it != null) {
                // Refills the list object that was taken from tagCache, so later callers see the
                // result. If evictTag ran during the request, that list is no longer in the cache,
                // so the result is returned but not kept.
                synchronized(tagCache) {
                    creators.clear()
                    creators.addAll(it)
                }
            }
            it.toFeaturedCreators()
        })
    }

    override fun evictTag(tag: String) {
        synchronized(tagCache) {
            tagCache.remove(tag)
        }
    }

    override suspend fun unfollowTag(tag: String): Data<List<String>> {
        // Runs the unfollow inside graphQLApi.exceptionHandler, where the other calls use execute.
        return performApolloRequest(apolloCall = {
            graphQLApi.exceptionHandler { graphQLApi.unfollowTag(tag.normalizeTag()) }
        }, mapCall = { it })
    }

    override suspend fun fetchRecentGuidesByTag(
        tag: String?,
        offset: Int,
        forceRefresh: Boolean
    ): Data<List<GuideGridItem>> {
        return fetchGuidesByTag(tag.normalizeTag(), offset, FeedKind.RECENT, forceRefresh)
    }

    suspend fun fetchGuidesByTag(
        tag: String?,
        offset: Int,
        sort: FeedKind,
        forceRefresh: Boolean,
    ): Data<List<GuideGridItem>> {
        // Requests a page of 20 guides starting at offset, with a null tag sent as an empty
        // string. Each guide becomes a grid item built at 720 by 864, and a null result maps to
        // null data.
        val guides = performApolloRequest(apolloCall = {

            graphQLApi.execute {
                GuidesForTagFetcher(
                    graphQLApi,
                    tag.orEmpty(),
                    sort,
                    20,
                    offset
                ).fetch()
            }
        }, mapCall = { guidesForTag ->
            guidesForTag?.map { ViewUtils.toGuideGridItem(it.fragments.homeGuideItem, 720, 864) }
        })

        // Only a page with data reaches updateItems, and forceRefresh is passed through unchanged.
        // Any FeedKind other than TOP or RECENT leaves the cache untouched.
        if(guides.data != null) {
            when(sort){
                FeedKind.TOP -> {
                    updateItems(Destination.HashtagTop(tag.orEmpty()),
                            guides.data,
                        forceRefresh,
                        FeedCacheMode.Cache)
                }
                FeedKind.RECENT -> {
                    updateItems(Destination.HashtagRecent(tag.orEmpty()),
                            guides.data,
                        forceRefresh,
                        FeedCacheMode.Cache)
                }
                else -> {}
            }
        }

        return guides
    }


     /**
      * A null list yields a FeedFeaturedCreators with no creators. For each creator, null guide
      * entries are dropped, and a null publishedGuides becomes an empty guide list.
      */
     fun List<FeaturedCreatorsForTagQuery.FeaturedCreatorsForTag>?.toFeaturedCreators(): FeedItem.FeedFeaturedCreators {
        val featuredCreators =
            this?.map { c ->
                    val author = SkinnyUser(
                        c.id,
                        c.username,
                        "",
                        c.photoUrl
                    )

                    val guides = c.publishedGuides?.filterNotNull()?.map { e ->
                            val guide = e.fragments.featuredCreatorGuide
                            var imageUri: ImageUri = ImageUri.Empty
                            val firstImage = guide.finishedProductMedia?.firstOrNull()
                            // the thumbnail is only built when the guide has a first image
                            val thumbnailUrl = if (firstImage != null) {
                                val type = MediaType.Image
                                // Keeps the part of the key after its last '/'. For example,
                                // "a/b/pic.jpg" gives "pic.jpg", while a key with no '/' gives an
                                // empty name, which leaves imageUri as Empty.
                                val fileName = firstImage.key?.substringAfterLast('/', "")
                                if (type == MediaType.Video) {
                                    if (fileName != null) {
                                        imageUri = ImageUri.ValrivelVideoUri(fileName.substringBeforeLast("."), fileName)
                                    }
                                } else if (!fileName.isNullOrBlank()) {
                                    imageUri = ImageUri.ValrivelImageUri(fileName)
                                }
                                // Builds the still cover URL at 300 by 360 from whichever ImageUri
                                // was chosen, including Empty when no file name was usable.
                                imageUri.getUrlForSize(300,
                                    360)
                            } else {
                                null
                            }
                            // The video cover comes from the guide's cover video key, and the
                            // avatar comes from the creator's photo URL.
                            GuideGridItem(
                                guide = SkinnyGuide(
                                    stillCoverSecureUrl = thumbnailUrl,
                                    videoCoverSecureUrl = ImageUri.create(
                                        MediaType.Video,
                                        guide.coverVideoMedia?.key
                                    )
                                        .hlsUrl,
                                    user = author),
                                avatar = ImageUri.fromS3Key(author.photoUrl),
                                coverThumbnail = imageUri)
                        }
                    FeaturedCreator(author, guides ?: emptyList())
                } ?: emptyList()

        return FeedItem.FeedFeaturedCreators(featuredCreators)
    }

}
