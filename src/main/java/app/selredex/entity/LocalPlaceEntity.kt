/*
 * Keeps a place attached to a card as a Room row that can also be passed through a Parcel.
 * Deleting or re-keying the card cascades to its places.
 */
package app.selredex.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "LocalPlaceEntity",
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
        Index(value = ["remoteId"]),
        Index(value = ["localCardId"])
    ]
)
data class LocalPlaceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val remoteId: String?,
    val localCardId: Long,
    val googlePlaceId: String?,
    val name: String?,
    val latitude: Double?,
    val longitude: Double?
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them. Reordering one side without the
     * other shifts every later field.
     */
    class PlaceCreator : Parcelable.Creator<LocalPlaceEntity> {
        override fun createFromParcel(parcel: Parcel): LocalPlaceEntity {
            return LocalPlaceEntity(
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<LocalPlaceEntity?> = Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalPlaceEntity> = PlaceCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(remoteId)
        parcel.writeLong(localCardId)
        parcel.writeString(googlePlaceId)
        parcel.writeString(name)

        // A Parcel has no null double, so each nullable coordinate is written as a 1 flag followed
        // by the value, or a lone 0. The creator reads the flag before deciding whether to read a
        // double.
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } else {
            parcel.writeInt(0)
        }

        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0
}
