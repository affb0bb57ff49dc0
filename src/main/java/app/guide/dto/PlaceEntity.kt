/*
 * Immutable place value that can travel in an Android Parcel. writeToParcel writes the seven
 * fields in a fixed order and PlaceCreator reads them back in that same order, so the two must
 * change together. Each nullable coordinate is written as an int flag, 1 for present and 0 for
 * null, followed by the double only when present. equals and hashCode cover all seven fields.
 */
package app.guide.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A place attached to the card [cardId].
 */
class PlaceEntity(val placeId: Long,
                  val remoteId: String?,
                  val cardId: String,
                  val googlePlaceId: String?,
                  val name: String?,
                  val latitude: Double?,
                  val longitude: Double?) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceEntity) return false

        // Coordinates typed as Double? are compared with ==, which Kotlin evaluates by IEEE 754
        // rules for floating-point types.
        return placeId == other.placeId
                && remoteId == other.remoteId && cardId == other.cardId
                && googlePlaceId == other.googlePlaceId && name == other.name
                && latitude == other.latitude && longitude == other.longitude
    }

    override fun hashCode(): Int {
        var result = placeId.hashCode()
        result = 31 * result + (remoteId?.hashCode() ?: 0)
        result = 31 * result + cardId.hashCode()
        result = 31 * result + (googlePlaceId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlaceEntity(id=$placeId, remoteId=$remoteId, cardId=$cardId, googlePlaceId=$googlePlaceId, name=$name, latitude=$latitude, longitude=$longitude)"
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel: id, remoteId, cardId,
     * googlePlaceId, name, then the latitude and longitude flag pairs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(placeId)
        parcel.writeString(remoteId)
        parcel.writeString(cardId)
        parcel.writeString(googlePlaceId)
        parcel.writeString(name)
        // For example, a latitude of 51.5 writes 1 then 51.5, while a null latitude writes only 0.
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude!!)
        } else {
            parcel.writeInt(0)
        }
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        } else {
            parcel.writeInt(0)
        }
    }



    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlaceEntity> = PlaceCreator()
    }

    class PlaceCreator() : Parcelable.Creator<PlaceEntity> {

        override fun createFromParcel(parcel: Parcel): PlaceEntity {
            // Arguments are evaluated left to right, which matches the write order. The !! on
            // cardId throws if the parcel holds null there, and writeToParcel always writes a
            // non-null cardId.
            return PlaceEntity(parcel.readLong(), parcel.readString(), parcel.readString()!!, parcel.readString(),
                    parcel.readString(), if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PlaceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
