/*
 * Declares the guide operations a profile screen can call, including lookups by id or short code,
 * paging, likes and bookmarks, reports, embed emails, view recording and deletion. Most suspend
 * calls return their result wrapped in Data, but a few return a bare Int, nothing, or a nullable
 * value. The guide title and the profile grid are exposed as LiveData, so callers observe them
 * rather than await them.
 */
package app.guide.profile.api

import androidx.lifecycle.LiveData
import app.graphql.CreatorGuideQuery
import app.guide.model.GuideMedia
import app.guide.dto.MediaEntity
import app.guide.dto.PublishedGuide
import app.guide.model.GuideCover
import app.guide.model2.GuideGridItem
import app.prefs.Data

interface GuideRepository {
    val profileGuides: LiveData<List<GuideGridItem>>

    fun getGuideTitle(id: String): LiveData<Data<String>>

    suspend fun reportPerson(personId: String): Data<Boolean>
    suspend fun sendEmbedEmail(guideId: String): Data<Boolean>
    suspend fun reportGuide(guideId: String): Data<Boolean>
    suspend fun recordGuideView(guideId: String): Data<Boolean>
    /**
     * page, pageSize and offset all come from the caller, so the caller tracks paging.
     */
    suspend fun getPersonGuidesPage(page: Int, pageSize: Int): Data<List<PublishedGuide>>
    /**
     * Paging here uses an explicit offset plus page size, unlike getPersonGuidesPage, which takes
     * a page number.
     */
    suspend fun getGuidesPage(pageSize: Int, offset: Int): Data<List<PublishedGuide>>
    suspend fun setBookmarked(guideId: String, bookmarked: Boolean): Data<PublishedGuide>
    suspend fun getGuideCovers(guideId: String): Data<GuideCover<MediaEntity>>
    suspend fun sendBlogEmbedEmail(guideId: String): Data<Boolean>
    suspend fun repointProductInstances(newProductId: String, oldProductId: String): Int
    suspend fun getGuideById(guideId: String): Data<PublishedGuide>
    suspend fun getGuideByShortCode(shortCode: String): Data<PublishedGuide>
    suspend fun setLiked(guideId: String, liked: Boolean): Data<PublishedGuide>
    /**
     * The list parameter is nullable, so implementations must accept null.
     */
    suspend fun removeGuides(guideIds: List<String>?)
    suspend fun fetchGuideSummary(guideId: String, forceRefresh: Boolean): Data<PublishedGuide>
    suspend fun deleteGuide(guideId: String)
    suspend fun refreshGuide(guideId: String, includeImages: Boolean): Data<PublishedGuide>
    suspend fun getTotalGuideCount(): Int
    /**
     * Both this and getTotalGuideCount return a bare Int, so a failed count cannot be told apart
     * from a real number through the return type.
     */
    suspend fun getGuideTotal(): Int
    suspend fun getGuideIds(): Data<List<String>>
    suspend fun getCreatorGuide(): Data<CreatorGuideQuery.CreatorGuide>
    suspend fun getGuideStillCover(guideId: String): GuideMedia?
}
