/*
 * A Room DAO that stores guide drafts as SelreDexEntity rows, along with their cards, media,
 * stickers, product instances and places, and keeps LibraryProductV2 rows alongside them. Writes
 * go through createOrUpdateDraft. It inserts the draft first, then each card, then that card's
 * media, instances and place, and finally the cover media. Each child is stamped with the row id
 * its parent received from its insert, so a parent must be inserted before its children. Reads
 * return SelreDexWithRelations either once through suspend calls or as LiveData. The product
 * queries filter on the displayed, archived and isForeignProduct flags and on productId patterns
 * built with LIKE.
 */
package app.guide.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.selredex.entity.SelreDexEntity
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.LocalPlaceEntity
import app.selredex.entity.LocalProductV2InstanceEntity
import app.selredex.entity.LocalStickerEntity
import app.valrivel.model.LibraryProductV2
import app.util.toLocalPlace

@Dao
abstract class SelreDexDao {

    /*** Sticker Table Operations  Start***/
    @Insert
    abstract suspend fun insertSticker(sticker: LocalStickerEntity): Long


    /*** Place Table Operations  Start***/
    @Insert
    abstract suspend fun insertPlace(place: LocalPlaceEntity): Long


    /*** Product Instance Table Operations  Start***/
    @Insert
    abstract suspend fun insertProductInstance(instance: LocalProductV2InstanceEntity): Long

    
    //MediaEntity Table Queries
    @Insert
    abstract suspend fun insertLocalMedia(mediaEntity: LocalMediaEntity): Long
    /**
     * Inserting the media row, clearing videoRenderedLocally and inserting the stickers all commit
     * together or roll back together. When this is called from createOrUpdateDraft, it runs inside
     * that outer transaction.
     */
    @Transaction
    open suspend fun saveLocalMedia(mediaEntity: LocalMediaEntity): Long {
        // A plain @Insert uses the ABORT conflict strategy, so a duplicate key throws here and
        // rolls back the whole transaction.
        val returnId = insertLocalMedia(mediaEntity)
        // The flag is cleared for rows whose mediaId equals mediaEntity.id, so the saved media
        // starts out as not rendered locally.
        resetVideoRenderedLocally(mediaEntity.id)
        //save stickers
        mediaEntity.stickers?.let { stickers->
            stickers.forEach {sticker->
                insertSticker(sticker)
            }
        }
        // Only the media row id is returned; the ids of the inserted stickers are discarded.
        return returnId
    }

    @Query("Update LocalMediaEntity set videoRenderedLocally=0 where mediaId=:mediaId")
    abstract suspend fun resetVideoRenderedLocally(mediaId: Long)


    /**
     * This runs the same steps as the single-item overload for each element, in list order, inside
     * one transaction, and returns no row ids. An empty list writes nothing.
     */
    @Transaction
    open suspend fun saveLocalMedia(mediaList: List<LocalMediaEntity>) {
        mediaList.forEach { media ->
            insertLocalMedia(media)

            resetVideoRenderedLocally(media.id)
            //save stickers
            media.stickers?.let { stickers ->
                stickers.forEach { sticker ->
                    insertSticker(sticker)
                }
            }
        }
    }
    /*** Deletion Start***/
    @Query("Update SelreDexEntity set srcRecordsDirty=:isDirty")
    abstract suspend fun setSyncFlag(isDirty: Boolean)


    /**
     * rowId here is the numeric row id, while deleteDraftByKey matches on the string id column.
     */
    @Query("Delete From SelreDexEntity where rowId=:id")
    abstract suspend fun deleteDraftById(id: Long)

    @Query("Delete From SelreDexEntity where id=:key")
    abstract suspend fun deleteDraftByKey(key: String)

    @Query("Delete From SelreDexEntity where rowId IN (:ids)")
    abstract suspend fun deleteDrafts(ids: List<Long>)

    @Delete
    abstract suspend fun deleteMediaItems(mediaList: List<LocalMediaEntity>)

    @Transaction
    @Query("Select * From SelreDexEntity ")
    abstract fun getAllDrafts(): List<SelreDexWithRelations>
    @Transaction
    @Query("Select * From SelreDexEntity ")
    abstract fun getAllDraftsLive(): LiveData<List<SelreDexWithRelations>>
    /**
     * Room re-emits this LiveData whenever the tables it observes change.
     */
    @Transaction
    @Query("Select * From SelreDexEntity where rowId=:id")
    abstract fun getDraftLive(id: Long): LiveData<SelreDexWithRelations>
    /**
     * Returns null when no draft has this key.
     */
    @Transaction
    @Query("Select * From SelreDexEntity where id=:key LIMIT 1")
    abstract suspend fun getDraftByKey(key: String): SelreDexWithRelations?
    /** The draft a published guide [remoteId] was published from or downloaded into (the first stored). */
    @Transaction
    @Query("Select * From SelreDexEntity where remoteId=:remoteId LIMIT 1")
    abstract suspend fun getDraftByRemoteId(remoteId: String): SelreDexWithRelations?
    @Transaction
    @Query("Select * From SelreDexEntity where rowId=:id LIMIT 1")
    abstract suspend fun getDraftById(id: Long): SelreDexWithRelations?


    @Transaction
    @Query("Select * From LibraryProductV2 where displayed and archived=0 and productId=:key LIMIT 1")
    abstract fun findProductByKey(key:String): LibraryProductV2

    /**
     * Leaves out the ids that start with key or prefix (LIKE, so any % or _ in them acts as a
     * wildcard); published selects foreign products (isForeignProduct).
     */
    @Transaction
    @Query("SELECT * FROM LibraryProductV2 WHERE id NOT LIKE :key || '%' AND id NOT LIKE :prefix || '%' AND isForeignProduct = :published")
    abstract fun getLibraryProductsLive(key: String,prefix:String, published:Boolean): LiveData<List<LibraryProductV2>>

    /**
     * published selects archived products and includeArchived foreign ones; ids that start with
     * either prefix are left out.
     */
    @Transaction
    @Query("SELECT * FROM LibraryProductV2 WHERE archived = :published AND id NOT LIKE :resourcePrefix || '%' AND id NOT LIKE :draftPrefix || '%' AND isForeignProduct = :includeArchived")
    abstract fun getDraftProductsLive(published: Boolean,resourcePrefix: String="resource-",draftPrefix: String="draftproduct-",includeArchived: Boolean=false): LiveData<List<LibraryProductV2>>


    /**
     * Keys with no matching displayed, unarchived product are simply missing from the result.
     */
    @Transaction
    @Query("Select * From LibraryProductV2 where displayed and archived=0 and productId IN (:keys)")
    abstract fun findProductsByKeys(keys: List<String>): List<LibraryProductV2>


    /**
     * productId must start with prefix and contain key anywhere. With an empty key, every product
     * carrying the prefix matches.
     */
    @Transaction
    @Query("Select * From LibraryProductV2 where displayed=:published and archived=0 and productId LIKE :prefix || '%' and productId LIKE '%' || :key || '%'")
    abstract suspend fun findDraftProducts(key: String, prefix: String,published:Boolean): List<LibraryProductV2>

    /**
     * Setting includeArchived to true makes the bracketed OR always true, which drops the prefix
     * filter. With the defaults and published=false, only rows with displayed=0 and archived=0
     * whose productId starts with "resource-" or "draftproduct-" are returned, newest lastUpdated
     * first.
     */
    @Transaction
    @Query("Select * From LibraryProductV2 where displayed=:published and archived=0 and (productId LIKE :resourcePrefix || '%' OR productId LIKE :draftPrefix || '%' or (:includeArchived)) order by lastUpdated DESC")
    abstract suspend fun loadDraftProducts(published: Boolean,resourcePrefix: String="resource-",draftPrefix: String="draftproduct-",includeArchived: Boolean=false): List<LibraryProductV2>

    /**
     * This is loadDraftProducts with the extra condition that productId must contain key.
     */
    @Transaction
    @Query("Select * From LibraryProductV2 where displayed=:published and archived=0 and productId LIKE '%' || :key || '%' and (productId LIKE :resourcePrefix || '%' OR productId LIKE :draftPrefix || '%' or (:includeArchived)) order by lastUpdated DESC")
    abstract suspend fun searchDraftProducts(key: String, published: Boolean, resourcePrefix: String, draftPrefix: String, includeArchived: Boolean): List<LibraryProductV2>

    @Transaction
    @Query("Select * From LocalMediaEntity where mediaId=:id")
    abstract fun getMediaById(id:Long): LocalMediaEntity



    /**
     * Returns the number of updated rows, which is 0 when no product has this id.
     */
    @Query("UPDATE LibraryProductV2 SET archived = :archived WHERE id = :productId")
    abstract suspend fun setProductArchived(productId: String, archived: Boolean): Int
    /**
     * The include-in-shop toggle of ProductV2RepositoryImpl.setIncludedInShop, as setProductArchived is its archive toggle.
     */
    @Query("UPDATE LibraryProductV2 SET includeInShop = :included WHERE id = :productId")
    abstract suspend fun setProductIncludedInShop(productId: String, included: Boolean): Int

    /**
     * Every instance that points at oldProductId is moved to newProductId; the return value is how
     * many were moved.
     */
    @Query("UPDATE LocalProductV2InstanceEntity SET productId = :newProductId WHERE productId = :oldProductId")
    abstract suspend fun replaceProductId(newProductId: String, oldProductId: String): Int

    /**
     * Non-archived drafts are counted by name, leaving out the draft whose id is key. SQLite's
     * LIKE ignores ASCII case, so a search for "Trip" also counts a draft named "trip".
     */
    @Query("Select count(*) From SelreDexEntity  where archived=0 and name Like :name AND id <> :key")
    abstract suspend fun countDraftsByName(name: String, key: String): Int

    @Query("Select count(*) From SelreDexEntity  where rowId=:id")
    abstract suspend fun countDraftsById(id: Long): Int

    /**
     * With REPLACE, a conflicting existing row is deleted and the new one inserted. The returned
     * value is the new row's row id.
     */
    @Insert(entity= SelreDexEntity::class, onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDraft(cover: SelreDexEntity):Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun saveLibraryProduct(productList: LibraryProductV2): Long

    /**
     * No transaction is opened here, so products saved before a failing one stay stored.
     */
    open suspend fun storeLibraryProducts(productList: List<LibraryProductV2>) {
        productList.forEach { product ->
            saveLibraryProduct(product)
        }
    }

    

    // Card Table Queries
    @Insert
    abstract  suspend fun insertCard(card: LocalCardEntity): Long

    @Transaction
    open suspend fun createOrUpdateDraft(cover: SelreDexEntity,new:Boolean): Long {
        // When new is true, any row at cover.rowId is removed before the insert.
        if (new) deleteDraftById(cover.rowId)
        val insertedId = insertDraft(cover)
        // Each card is linked to the draft's fresh row id before it is inserted. Its own row id is
        // then passed to its media, product instances and place, so all children refer to rows
        // created in this call.
        cover.cards?.forEach {card->
            card.selreDexId = insertedId
            //register to  draft
            val cardRowId = insertCard(card)
            card.localMedia.forEach { mediaItem ->
                mediaItem.localCardId = cardRowId
                // The nested saveLocalMedia also inserts the stickers of each media item.
                saveLocalMedia(mediaItem)
            }
            card.productInstances?.let { instances ->
                instances.forEach {
                    it.localCardId = cardRowId
                    insertProductInstance(it)
                }
            }
            card.cardLayout?.let {
                // The card layout is converted to a LocalPlaceEntity tied to cardRowId before it
                // is inserted.
                insertPlace(it.toLocalPlace(cardRowId))
            }
        }
        // Cover still and video media are linked to the draft directly through selreDexId, not to
        // any card.
        cover.cover?.let {cover ->
            cover.stillMedia?.let {
                it.selreDexId = insertedId
                saveLocalMedia(it)
            }
            cover.videoMedia?.let {
                it.selreDexId = insertedId
                saveLocalMedia(it)
            }
        }
        // Returns the draft row id from insertDraft, which callers can use for getDraftById or
        // getDraftLive.
        return insertedId
    }
}
