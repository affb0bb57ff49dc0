package app.guide.profile.api

import kotlinx.coroutines.sync.withLock
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import app.data.base.BaseRepository
import app.graphql.CreatorGuideQuery
import app.guide.dao.PublishedGuideDao
import app.guide.dto.MediaEntity
import app.guide.dto.PublishedGuide
import app.guide.model.GuideCover
import app.guide.model.GuideMedia
import app.guide.model2.GuideGridItem
import app.guide.model2.ImageUri
import app.input.GuideIdInput
import app.input.ReportInput
import app.input.UpdateBookmarkInput
import app.input.UpdateLikeInput
import app.network.graphql.DeleteGuideContinuation
import app.network.graphql.GetGuideContinuation
import app.network.graphql.GraphQlExecutor
import app.network.graphql.GuideByShortCodeCall
import app.network.graphql.PublishedGuidesFetch
import app.network.graphql.PublishedGuidesRequest
import app.network.graphql.RecordGuideViewCall
import app.network.graphql.ReportContinuation
import app.network.graphql.SendBlogEmbedEmailRequest
import app.network.graphql.UpdateLikeCall
import app.network.graphql.getCreatorGuide
import app.network.graphql.getPublishedGuidesIds
import app.network.graphql.sendEmbedEmailLambda
import app.network.graphql.updateBookmark
import app.prefs.AppPrefs
import app.prefs.Data
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The published guides: the server's through the GraphQL calls, the signed-in user's own also in
 * the local store (publishedGuideDao), which the published section pages from.
 */
class PublishedGuideRepositoryImpl(
    private val graphQLApi: GraphQlExecutor,
    private val publishedGuideDao: PublishedGuideDao,
    private val sessionStorage: AppPrefs
) : BaseRepository(), GuideRepository {

    /** The stored guides of the signed-in user as grid items. */
    override val profileGuides: LiveData<List<GuideGridItem>> by lazy {
        Transformations.map(publishedGuideDao.observeGuides(true)) { stored ->
            stored.map { GuideGridItem(it.publishedGuide.toSkinnyGuide(it.publishedGuide.user?.toSkinnyUser()), ImageUri.Empty, ImageUri.Empty) }
        }
    }

    /** The title of guide [id], loading first. */
    override fun getGuideTitle(id: String): LiveData<Data<String>> =
        liveData { emit(Data(loading = true)); emit(getGuideById(id).map { it.subtitle }) }

    /** Blocks the person [personId] (a creator's id): reports the person; true when the server took it. */
    override suspend fun reportPerson(personId: String): Data<Boolean> =
        graphQLApi.execute { ReportContinuation(graphQLApi, ReportInput(personId, "person")).report() == true }

    /** Sends the player embed code of guide [guideId] to the user's e-mail. */
    override suspend fun sendEmbedEmail(guideId: String): Data<Boolean> =
        graphQLApi.execute { graphQLApi.sendEmbedEmailLambda(guideId) == true }

    /** Reports guide [guideId]; true when the server took the report. */
    override suspend fun reportGuide(guideId: String): Data<Boolean> =
        graphQLApi.execute { ReportContinuation(graphQLApi, ReportInput(guideId, "guide")).report() == true }

    /** Records a view of guide [guideId]. */
    override suspend fun recordGuideView(guideId: String): Data<Boolean> =
        graphQLApi.execute { RecordGuideViewCall(graphQLApi, GuideIdInput(guideId)).fetch() == true }

    /** Page [page] (of [pageSize]) of the signed-in person's published guides, newest first. */
    override suspend fun getPersonGuidesPage(page: Int, pageSize: Int): Data<List<PublishedGuide>> {
        val userId = sessionStorage.getUser()?.id.orEmpty()
        // The request hands its offset on as the query's limit and its limit as the query's offset.
        return PublishedGuidesRequest(graphQLApi, userId, pageSize, page * pageSize, null).execute()
            .map { guides -> guides.mapNotNull { it?.fragments?.publishedGuide?.let(PublishedGuide::fromResponse) } }
    }

    /**
     * [pageSize] of the signed-in user's published guides from [offset] on, newest first; they are
     * stored, replacing the stored copies.
     */
    override suspend fun getGuidesPage(pageSize: Int, offset: Int): Data<List<PublishedGuide>> {
        val result = graphQLApi.execute {
            PublishedGuidesFetch(graphQLApi, offset, pageSize)().map { PublishedGuide.fromResponse(it.fragments.publishedGuide) }
        }
        result.data?.let { guides ->
            // The published tab's page load and its full refresh store at once: one replace at a time.
            storing.withLock {
                stored {
                    deleteGuides(guides.map { it.guideId })
                    storePublishedGuides(guides)
                }
            }
        }
        return result
    }

    /** Bookmarks guide [guideId] ([bookmarked] true) or drops its bookmark; the changed guide. */
    override suspend fun setBookmarked(guideId: String, bookmarked: Boolean): Data<PublishedGuide> =
        graphQLApi.exceptionHandler<app.fragments.PublishedGuide?> { graphQLApi.updateBookmark(UpdateBookmarkInput(guideId, bookmarked)) }
            .orNone().map { PublishedGuide.fromResponse(it) }

    /** The cover media (still and video) of guide [guideId]. */
    override suspend fun getGuideCovers(guideId: String): Data<GuideCover<MediaEntity>> =
        getGuideById(guideId).map { it.covers ?: GuideCover(null, null) }

    /** Sends the blog embed code of guide [guideId] to the user's e-mail. */
    override suspend fun sendBlogEmbedEmail(guideId: String): Data<Boolean> =
        SendBlogEmbedEmailRequest(graphQLApi, guideId).execute().let { Data(it.data == true, it.error) }

    /**
     * Points the stored guides' product instances of product [oldProductId] at product
     * [newProductId]; the count of changed rows.
     */
    override suspend fun repointProductInstances(newProductId: String, oldProductId: String): Int =
        stored { repointProductInstances(newProductId, oldProductId) }

    override suspend fun getGuideById(guideId: String): Data<PublishedGuide> =
        graphQLApi.execute {
            GetGuideContinuation(graphQLApi, guideId)()?.let { PublishedGuide.fromResponse(it.fragments.publishedGuide) }
        }.orNone()

    override suspend fun getGuideByShortCode(shortCode: String): Data<PublishedGuide> =
        graphQLApi.execute {
            GuideByShortCodeCall(graphQLApi, shortCode)()?.let { PublishedGuide.fromResponse(it.fragments.publishedGuide) }
        }.orNone()

    /** Likes or unlikes guide [guideId]; the changed guide. */
    override suspend fun setLiked(guideId: String, liked: Boolean): Data<PublishedGuide> =
        graphQLApi.execute {
            UpdateLikeCall(graphQLApi, UpdateLikeInput(liked, guideId))()?.let { PublishedGuide.fromResponse(it) }
        }.orNone()

    /** Drops the given guides from the store, not in the midst of a page's replace (its cards would lose their guide). */
    override suspend fun removeGuides(guideIds: List<String>?) {
        guideIds?.let { storing.withLock { stored { deleteGuides(it) } } }
    }

    /** Guide [guideId] for its summary (title, cover, cards). */
    override suspend fun fetchGuideSummary(guideId: String, forceRefresh: Boolean): Data<PublishedGuide> =
        getGuideById(guideId)

    /** Deletes the published guide [guideId] on the server, then from the store. */
    override suspend fun deleteGuide(guideId: String) {
        DeleteGuideContinuation(graphQLApi, guideId)()
        stored { deleteGuide(guideId) }
    }

    override suspend fun refreshGuide(guideId: String, includeImages: Boolean): Data<PublishedGuide> =
        getGuideById(guideId)

    /** The count of the stored published guides of the signed-in user. */
    override suspend fun getTotalGuideCount(): Int = stored { countPublishedGuides(true) }

    override suspend fun getGuideTotal(): Int = getTotalGuideCount()

    /** The ids of all the signed-in user's published guides on the server. */
    override suspend fun getGuideIds(): Data<List<String>> =
        graphQLApi.execute { getPublishedGuidesIds(graphQLApi) }.orNone()

    /** The creators' guide (the newest an admin published). */
    override suspend fun getCreatorGuide(): Data<CreatorGuideQuery.CreatorGuide> =
        graphQLApi.exceptionHandler<CreatorGuideQuery.CreatorGuide?> { graphQLApi.getCreatorGuide() }.orNone()

    /** The still cover of guide [guideId], or null when it has none or the fetch fails. */
    override suspend fun getGuideStillCover(guideId: String): GuideMedia? = getGuideById(guideId).data?.covers?.stillMedia

    /** The same result; a missing value (a call that found nothing) is data absent. */
    /** Runs [block] on the store off the main thread, as Room's own suspend queries do (room-ktx is not served). */
    private val storing = kotlinx.coroutines.sync.Mutex()

    private suspend fun <T> stored(block: suspend PublishedGuideDao.() -> T): T = withContext(Dispatchers.IO) { publishedGuideDao.block() }

    private fun <T> Data<T?>.orNone(): Data<T> = Data(data, error, loading)
}
