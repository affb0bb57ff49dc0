/*
 * Makes UrlProductInfo Parcelable: writeToParcel stores title, url and images in that order, and
 * CREATOR rebuilds the object by reading them back in the same order.
 */
package app.valrivel.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Title, link and image URLs of a product.
 */
data class UrlProductInfo(val title: String?, val url: String?, val images: List<String>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeStringList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UrlProductInfo> {
        /**
         * Reads fields in the order they were written; the image list is asserted non-null, so a
         * missing list throws.
         */
        override fun createFromParcel(parcel: Parcel): UrlProductInfo {
            return UrlProductInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<UrlProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
