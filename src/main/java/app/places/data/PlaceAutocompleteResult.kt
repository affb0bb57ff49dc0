/*
 * Parcelable holder for one autocomplete prediction, written to and read from a parcel as three
 * strings.
 */
package app.places.data

import android.os.Parcel
import android.os.Parcelable

data class PlaceAutocompleteResult(
    val googlePlacesId: String,
    val primaryText: String,
    val secondaryText: String,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel. Swapping either side would
     * mix up the id and the texts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            writeString(googlePlacesId)
            writeString(primaryText)
            writeString(secondaryText)
        }
    }

    class AutocompleteResultCreator : Parcelable.Creator<PlaceAutocompleteResult> {
        override fun createFromParcel(parcel: Parcel): PlaceAutocompleteResult {
            return with (parcel) {
                // A null string read from the parcel makes the !! throw a NullPointerException.
                PlaceAutocompleteResult(readString()!!, readString()!!, readString()!!)
            }
        }

        override fun newArray(size: Int): Array<PlaceAutocompleteResult?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceAutocompleteResult> = AutocompleteResultCreator()
    }
}
