/*
 * Parcelable holder of a suggestion's search term, optional quantity and unit, and optional image,
 * so it can travel through Bundles and Intents.
 */
package app.guide.products

import android.os.Parcel
import android.os.Parcelable
import app.guide.model2.ImageUri

data class SuggestionParams(
    val term: String,
    val quantity: String?,
    val unit: String?,
    val media: ImageUri?
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; a null term makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ImageUri::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(term)
        parcel.writeString(quantity)
        parcel.writeString(unit)
        parcel.writeParcelable(media, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Android to find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SuggestionParams> {
        override fun createFromParcel(parcel: Parcel): SuggestionParams {
            return SuggestionParams(parcel)
        }

        override fun newArray(size: Int): Array<SuggestionParams?> {
            return arrayOfNulls(size)
        }
    }
}
