package app.guide.repository

import androidx.lifecycle.LiveData
import app.selredex.entity.SelreDexEntity
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.LocalMediaEntity
import app.guide.dto.PublishedGuide
import app.prefs.Data

/**
 * Local guide drafts, their media and publishing. In GuideRepositoryImpl only createGuide calls
 * the network and writes published guides; every other member passes straight to SelreDexDao.
 * observeGuide, observeGuides and getGuides are not suspend functions, so callers get LiveData or
 * a list without a coroutine. deleteGuides and deleteGuide both take local ids, not remote ids.
 */
interface GuideRepository {
  /**
   * Observe a guide draft by its id
   */
  fun observeGuide(id: Long): LiveData<SelreDexWithRelations>

  /**
   * Get a guide draft by its id
   */
  suspend fun getGuide(id: Long): SelreDexWithRelations?

  /**
   * Get the number of drafts with the given local id
   */
  suspend fun countDrafts(id: Long): Int

  /**
   * Delete the guides with the local ids [guideIds]
   */
  suspend fun deleteGuides(guideIds: List<Long>)

  /**
   * Get a local media item by its id
   */
  suspend fun getLocalMedia(id: Long): LocalMediaEntity?

  /**
   * Create a new draft OR update an existing draft
   */
  suspend fun saveDraft(guideCreateOrUpdateInput: SelreDexEntity, publish: Boolean): Long

  /**
   * Create a guide from a local draft
   */
  suspend fun createGuide(draftCreateOrUpdateInput: SelreDexWithRelations): Data<PublishedGuide>

  /**
   * Get the draft of the published guide with the given remote id
   */
  suspend fun findGuideByRemoteId(remoteId: String): SelreDexWithRelations?

  /**
   * Count guides based on a name and style
   */
  suspend fun countGuidesByName(name: String, style: String?): Int

  /**
   * Point the drafts' product instances of product [oldProductId] at product [newProductId]
   */
  suspend fun replaceProductId(newProductId: String, oldProductId: String): Int

  /**
   * Get a live list of local guides
   */
  fun observeGuides(): LiveData<List<SelreDexWithRelations>>

  /**
   * Get a list of local guides
   */
  fun getGuides(): List<SelreDexWithRelations>

  /**
   * Delete a guide with the local id [guideId]
   */
  suspend fun deleteGuide(guideId: Long)

  /**
   * Update the media items for a guide draft
   */
  suspend fun replaceMediaItems(mediaItems: List<LocalMediaEntity>)

  /**
   * Insert the media items for a guide draft or update
   * if already has a record
   */
  suspend fun updateMediaItems(mediaItems: List<LocalMediaEntity>)
}
