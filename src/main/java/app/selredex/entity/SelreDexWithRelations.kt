/*
 * Query result that joins a draft row with its cards and media, matching the draft's id against
 * selreDexId in both child tables. Its setters post-process as Room assigns them: the cards list
 * is sorted by orderno, and the media list rebuilds the embedded draft's cover. copy() then
 * flattens the graph into one SelreDexEntity whose cards are plain LocalCardEntity objects. equals
 * and hashCode read selreDex, so both throw until it is set.
 */
package app.selredex.entity

import androidx.room.Embedded
import androidx.room.Relation
import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.guide.model.LinkedPlace
import app.guide.model.MediaType

class SelreDexWithRelations {
    @Embedded
    lateinit var selreDex: SelreDexEntity

    @Relation(
            entity = LocalCardEntity::class,
            parentColumn = "id",
            entityColumn = "selreDexId"
    )
    var cards: List<LocalCardWithRelations>? = null
        set(value) {
            field = value
            // keeps the cards ordered by their orderno, in place
            value?.let {
                // Sorting happens only for two or more cards and acts on the very list passed in,
                // so the caller sees the new order. Example: ordernos 3, null, 1 become null, 1,
                // 3, because compareValues puts null first.
                if (it.size > 1) {
                    (it as MutableList<LocalCardWithRelations>).sortWith(CardOrderComparator())
                }
            }
        }

    @Relation(
            entity = LocalMediaEntity::class,
            parentColumn = "id",
            entityColumn = "selreDexId"
    )
    /**
     * Setting this replaces selreDex.cover. selreDex must already be set and the list must not
     * be null, or this setter throws. The first image and the first video of the cover section
     * become the still and video media. Either one is null when absent.
     */
    var mediaEntities: List<LocalMediaEntityWithRelations>? = null
        set(value) {
            field = value
            // the draft's cover is built from the media of the cover section
            value!!.filter {
                it.localMediaEntity.pageType == GuideSection.Cover
            }
                    .let { coverMedias ->
                        selreDex.cover = GuideCover(
                                stillMedia = coverMedias.firstOrNull { it.localMediaEntity.type == MediaType.Image }?.toMediaEntity(),
                                videoMedia = coverMedias.firstOrNull { it.localMediaEntity.type == MediaType.Video }?.toMediaEntity()
                        )
                    }

        }

    /**
     * Builds a detached SelreDexEntity from this result. style, theme and tags are shared
     * references with selreDex, not copies.
     */
    fun copy(): SelreDexEntity {
        return SelreDexEntity().also { result ->
            result.rowId = selreDex.rowId
            result.localId = selreDex.localId
            result.remoteId = selreDex.remoteId
            result.saveDate = selreDex.saveDate
            result.title = selreDex.title
            result.categoryId = selreDex.categoryId
            result.style = selreDex.style

            // Each card becomes a new LocalCardEntity, but its localMedia is the same list
            // instance as the loaded card's. A change through one therefore shows in the other.
            result.cards = cards?.map { lCard ->
                LocalCardEntity().also { rCard ->
                    rCard.rowId = lCard.card.rowId
                    rCard.selreDexId = lCard.card.selreDexId
                    rCard.title = lCard.card.title
                    rCard.orderno = lCard.card.orderno
                    rCard.localMedia = lCard.card.localMedia
                    rCard.stepNumber = lCard.card.stepNumber
                    rCard.type = lCard.card.type
                    rCard.linkedGuide = lCard.card.linkedGuide
                    // Products come from the relation list, not from the embedded card's
                    // productInstances field.
                    rCard.productInstances = lCard.products
                    // The card's place row becomes a LinkedPlace, with a null googlePlaceId or
                    // name turned into an empty string. A card with no place row leaves cardLayout
                    // null.
                    rCard.cardLayout = lCard.cover?.let { LinkedPlace(it.googlePlaceId.orEmpty(), it.name.orEmpty(), it.remoteId, it.latitude, it.longitude) }

                }
            }?.toList()

            // Always produces a new GuideCover, which holds two nulls when selreDex.cover is null.
            // Each medium that is present goes through its own copy().
            result.cover = GuideCover(selreDex.cover?.stillMedia?.copy(),
                    selreDex.cover?.videoMedia?.copy()
            )

            result.musicUrl = selreDex.musicUrl
            result.appVersion = selreDex.appVersion
            result.practise = selreDex.practise
            result.theme = selreDex.theme
            result.deleted = selreDex.deleted
            result.link = selreDex.link
            result.tags = selreDex.tags
            result.remark = selreDex.remark
            result.enabled = selreDex.enabled
        }
    }

    /**
     * Casts to LocalCardWithRelations and orders by card.orderno ascending, with null first. Any
     * other element type throws ClassCastException.
     */
    class CardOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as LocalCardWithRelations).card.orderno, (o2 as LocalCardWithRelations).card.orderno)
        }

    }


    /**
     * Unlike LocalCardWithRelations, this also compares mediaEntities, on top of the cover already
     * built into selreDex.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelreDexWithRelations

        if (selreDex != other.selreDex) return false
        if (cards != other.cards) return false
        if (mediaEntities != other.mediaEntities) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selreDex.hashCode()
        result = 31 * result + (cards?.hashCode() ?: 0)
        result = 31 * result + (mediaEntities?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SelreDexWithRelations(selreDex=$selreDex, cards=$cards, mediaEntities=$mediaEntities)"
    }

}
