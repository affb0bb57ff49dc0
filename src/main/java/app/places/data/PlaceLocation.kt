/*
 * Parcelable latitude and longitude pair, written to and read from a parcel as two doubles in that
 * order.
 */
package app.places.data

import android.os.Parcel
import android.os.Parcelable

data class PlaceLocation(
    val latitude: Double,
    val longitude: Double,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Latitude must be written first, because createFromParcel reads the first double as latitude.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    class PlaceLocationCreator : Parcelable.Creator<PlaceLocation> {
        override fun createFromParcel(parcel: Parcel): PlaceLocation {
            return with (parcel) {
                PlaceLocation(readDouble(), readDouble())
            }
        }

        override fun newArray(size: Int): Array<PlaceLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static CREATOR field that Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceLocation> = PlaceLocationCreator()
    }
}
