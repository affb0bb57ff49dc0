/*
 * Parcelable place reference. Each optional coordinate is parcelled as an int presence flag,
 * followed by the double only when the flag is nonzero.
 */
package app.guide.model

import android.os.Parcel
import android.os.Parcelable

data class LinkedPlace(
    val googlePlaceId: String,
    val name: String,
    val remoteId: String?,
    val latitude: Double?,
    val longitude: Double?,
) : Parcelable {
    /**
     * Reads in write order. A zero flag skips the double read, so for example flags 1 then 0 give
     * a set latitude and a null longitude.
     */
    constructor(parcel: Parcel) : this(
        googlePlaceId = parcel.readString()!!,
        name = parcel.readString()!!,
        remoteId = parcel.readString(),
        latitude = parcel.readInt().takeIf { it != 0 }
            ?.let { parcel.readDouble() },
        longitude = parcel.readInt().takeIf { it != 0 }
            ?.let { parcel.readDouble() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(googlePlaceId)
        parcel.writeString(name)
        // writeString accepts null, so remoteId needs no flag and reads back as null.
        parcel.writeString(remoteId)
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } else parcel.writeInt(0)
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LinkedPlace> {
        override fun createFromParcel(parcel: Parcel) = LinkedPlace(parcel)

        override fun newArray(size: Int) = arrayOfNulls<LinkedPlace>(size)
    }
}
