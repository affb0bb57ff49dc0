/*
 * Room row for one card of a draft, holding its order, step data, media and product links, with
 * the parent draft referenced through selreDexId. LocalCardWithRelations fills localMedia when a
 * query result is assembled. SelreDexWithRelations.copy builds detached instances field by field.
 * equals and hashCode read the same set of fields, so cards that compare equal also hash alike.
 */
package app.selredex.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.guide.model.LinkedGuide
import app.guide.model.LinkedPlace
import app.guide.model2.Step
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Deleting a draft row also deletes its cards. selreDexId is indexed because Room expects an
 * index on a foreign-key child column.
 */
@Entity(
        tableName = "card",
        indices = [Index("selreDexId")],
        foreignKeys = [ForeignKey(
                entity = SelreDexEntity::class,
                parentColumns = ["id"],
                childColumns = ["selreDexId"],
                onDelete = ForeignKey.CASCADE
        )]
)
class LocalCardEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var rowId: Long = 0
    var remoteId: String? = null
    /**
     * Nullable. SQLite does not check a foreign key whose child value is null, so a card row may
     * exist with no parent draft.
     */
    var selreDexId: Long? = null

    var title: String? = null
    var orderno: Int? = null
    /**
     * Starts as an empty list. LocalCardWithRelations appends the loaded media here, sorted,
     * rather than replacing the list.
     */
    var localMedia: MutableList<LocalMediaEntity> = ArrayList()

    var stepNumber: Int? = null

    var type: Step.StepType? = null
    var linkedGuide: LinkedGuide? = null
    var productInstances: List<LocalProductV2InstanceEntity>? = null

    var cardLayout: LinkedPlace? = null

    /**
     * Throws NoSuchElementException when localMedia is empty. JsonIgnore keeps Jackson from
     * writing this getter out as a firstMedia property.
     */
    @JsonIgnore
    fun getFirstMedia(): LocalMediaEntity {
        return localMedia.first()
    }

    /**
     * title and cardLayout take no part, so two cards that differ only in those fields compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocalCardEntity

        if (rowId != other.rowId) return false
        if (remoteId != other.remoteId) return false
        if (selreDexId != other.selreDexId) return false
        if (orderno != other.orderno) return false
        if (localMedia != other.localMedia) return false
        if (stepNumber != other.stepNumber) return false
        if (type != other.type) return false
        if (linkedGuide != other.linkedGuide) return false
        if (productInstances != other.productInstances) return false

        return true
    }

    /**
     * Folds the fields that equals checks with the 31 multiplier, and a null field adds 0. orderno
     * adds its own Int value, which is the same number Int.hashCode() would give.
     */
    override fun hashCode(): Int {
        var result = rowId.hashCode()
        result = 31 * result + (remoteId?.hashCode() ?: 0)
        result = 31 * result + (selreDexId?.hashCode() ?: 0)
        result = 31 * result + (orderno ?: 0)
        result = 31 * result + localMedia.hashCode()
        result = 31 * result + (stepNumber?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (linkedGuide?.hashCode() ?: 0)
        result = 31 * result + (productInstances?.hashCode() ?: 0)
        return result
    }

    /**
     * Omits cardLayout and labels the primary key id, after its column name.
     */
    override fun toString(): String {
        return "LocalCardEntity(id=$rowId, remoteId=$remoteId, selreDexId=$selreDexId, title='$title', orderno=$orderno, localMedia=$localMedia, stepNumber=$stepNumber, type=$type, linkedGuide=$linkedGuide, productInstances=$productInstances)"
    }
}
