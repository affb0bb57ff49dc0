/*
 * Holds one product instance mentioned on a card, with an optional text range, as a Room row that
 * cascades with its card and can be parcelled. writeToParcel and ProductInstanceCreator must keep
 * the same field order.
 */
package app.selredex.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "LocalProductV2InstanceEntity",
    foreignKeys = [
        ForeignKey(
            entity = LocalCardEntity::class,
            parentColumns = ["id"],
            childColumns = ["localCardId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["localCardId"])
    ]
)
/**
 * localCardId is the only mutable field; every other value is fixed at construction.
 */
data class LocalProductV2InstanceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var localCardId: Long,
    val productId: String,
    val description: String,
    val quantity: String? = null,
    val units: String? = null,
    val rangeStart: Int? = null,
    val rangeLength: Int? = null
) : Parcelable {
    /**
     * True only when both bounds are null; a row with just rangeStart set returns false.
     */
    fun hasNoRange() = rangeStart == null && rangeLength == null

    /**
     * Returns true if all fields are equal except for id
     */
    fun isSameContent(other: LocalProductV2InstanceEntity) =
        localCardId == other.localCardId  &&
                productId == other.productId &&
                description == other.description &&
                quantity == other.quantity &&
                units == other.units &&
                rangeStart == other.rangeStart &&
                rangeLength == other.rangeLength

    override fun describeContents() = 0

    /**
     * Writes fields in the order ProductInstanceCreator reads them. Each range value is preceded
     * by a 0 or 1 flag so that null survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(localCardId)
        parcel.writeString(productId)
        parcel.writeString(description)
        parcel.writeString(quantity)
        parcel.writeString(units)

        if (rangeStart != null) {
            parcel.writeInt(1)
            parcel.writeInt(rangeStart)
        } else {
            parcel.writeInt(0)
        }
        if (rangeLength != null) {
            parcel.writeInt(1)
            parcel.writeInt(rangeLength)
        } else {
            parcel.writeInt(0)
        }
    }


    class ProductInstanceCreator : Parcelable.Creator<LocalProductV2InstanceEntity> {
        /**
         * productId and description come from non-null properties, so the !! holds for parcels
         * written by writeToParcel; any other layout that yields null there throws.
         */
        override fun createFromParcel(parcel: Parcel): LocalProductV2InstanceEntity {
            return LocalProductV2InstanceEntity(
                id = parcel.readLong(),
                localCardId = parcel.readLong(),
                productId = parcel.readString()!!,
                description = parcel.readString()!!,
                quantity = parcel.readString(),
                units = parcel.readString(),
                rangeStart = if (parcel.readInt() != 0) parcel.readInt() else null,
                rangeLength = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<LocalProductV2InstanceEntity?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalProductV2InstanceEntity> = ProductInstanceCreator()
    }
}
