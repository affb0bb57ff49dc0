/*
 * Holds a pair of nullable image URLs as a Parcelable value, with equality and hashing over both
 * fields.
 */
package app.valrivel.model

import android.os.Parcel
import android.os.Parcelable

class EtsyImage(val smallUrl: String?, val fullUrl: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match createFromParcel, which reads smallUrl first and then
        // fullUrl; swapping either side would silently swap the two URLs.
        parcel.writeString(smallUrl)
        parcel.writeString(fullUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EtsyImage) return false
        return smallUrl == other.smallUrl && fullUrl == other.fullUrl
    }

    override fun hashCode(): Int {
        // A null URL hashes as 0, so two images with both URLs null are equal and share hash 0.
        var result = smallUrl?.hashCode() ?: 0
        result = 31 * result + (fullUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EtsyImage(small=$smallUrl, full=$fullUrl)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EtsyImage> = EtsyImageCreator()
    }

    class EtsyImageCreator : Parcelable.Creator<EtsyImage> {
        override fun createFromParcel(parcel: Parcel): EtsyImage {
            return EtsyImage(parcel.readString(), parcel.readString())
        }
        override fun newArray(size: Int): Array<EtsyImage?> = arrayOfNulls(size)
    }
}
