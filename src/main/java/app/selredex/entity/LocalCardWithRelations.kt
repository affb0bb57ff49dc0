/*
 * Query result that sets a card row beside its media, place and product rows, each matched by the
 * card's id against the child's draftCardId. Assigning the media relation converts each row, sorts
 * the results and appends them to card.localMedia, so the embedded card carries its media
 * afterwards. getFirstProduct chooses among the loaded products.
 */
package app.selredex.entity

import androidx.room.Embedded
import androidx.room.Relation
import com.fasterxml.jackson.annotation.JsonIgnore

class LocalCardWithRelations {
    @Embedded
    var card: LocalCardEntity = LocalCardEntity()

    @Relation(
            entity = LocalMediaEntity::class,
            parentColumn = "id",
            entityColumn = "draftCardId",
    )
    /**
     * The setter needs a non-null list and appends to whatever card.localMedia already holds
     * instead of replacing it.
     */
    var mediaEntities: List<LocalMediaEntityWithRelations>? = null
        set(value) {
            field = value
            card.localMedia.addAll(value!!.map {
                it.toMediaEntity()
            }.sortedWith(MediaTimeComparator()))
        }

    /**
     * Orders by orientation ascending, with null first as compareValues does. The cast throws
     * ClassCastException for any other element type. The sort is stable, so media with equal
     * orientation keep their relation order.
     */
    class MediaTimeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as LocalMediaEntity).orientation, (o2 as LocalMediaEntity).orientation)
        }
    }

    @Relation(
            parentColumn = "id",
            entity = LocalPlaceEntity::class,
            entityColumn = "draftCardId"
    )
    var cover: LocalPlaceEntity? = null

    @Relation(
            entity = LocalProductV2InstanceEntity::class,
            parentColumn = "id",
            entityColumn = "draftCardId"
    )
    var products: List<LocalProductV2InstanceEntity>? = null

    @JsonIgnore
    fun getFirstProduct(): LocalProductV2InstanceEntity? {
        // Returns null when products is null or when no product passes hasNoRange().
        return products?.firstOrNull {
            it.hasNoRange()
        }
    }

    /**
     * Compares only card and products. Media still count through card.localMedia, while cover does
     * not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocalCardWithRelations

        if (card != other.card) return false
        if (products != other.products) return false

        return true
    }

    override fun hashCode(): Int {
        var result = card.hashCode()
        result = 31 * result + (products?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocalCardWithRelations(card=$card, products=$products)"
    }


}
