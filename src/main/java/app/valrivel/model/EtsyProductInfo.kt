/*
 * Carries one product listing (id, optional title, shop name and URL, plus its images) across
 * Android parcels, with value equality over all five fields. writeToParcel emits the four strings,
 * then an image count, then each EtsyImage inline. EtsyProductInfoCreator reads them back in
 * exactly that order and hands each image to EtsyImage.CREATOR.
 */
package app.valrivel.model

import android.os.Parcel
import android.os.Parcelable

class EtsyProductInfo(
        val id: String,
        val title: String?,
        val shopName: String?,
        val url: String?,
        val images: List<EtsyImage>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(shopName)
        parcel.writeString(url)
        // The count prefix tells the reader how many inline images follow, because each EtsyImage
        // is written through its own writeToParcel, with no length or class marker.
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EtsyProductInfo) return false
        return id == other.id &&
                title == other.title &&
                shopName == other.shopName &&
                url == other.url &&
                images == other.images
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (shopName?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + images.hashCode()
        return result
    }

    override fun toString(): String {
        return "EtsyProductInfo(id=$id, title=$title, shopName=$shopName, url=$url, images=$images)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EtsyProductInfo> = EtsyProductInfoCreator()
    }

    class EtsyProductInfoCreator : Parcelable.Creator<EtsyProductInfo> {
        override fun createFromParcel(parcel: Parcel): EtsyProductInfo {

            // id is always written non-null, so a null here means the parcel is out of step, and
            // the !! throws NullPointerException.
            val id = parcel.readString()!!
            val title = parcel.readString()
            val shopName = parcel.readString()
            val url = parcel.readString()

            val imagesCount = parcel.readInt()
            val images = ArrayList<EtsyImage>(imagesCount)
            // For a count of 0 the range 1..0 is empty, so no images are read and the list stays
            // empty.
            for (i in 1..imagesCount) {
                images.add(EtsyImage.CREATOR.createFromParcel(parcel))
            }

            return EtsyProductInfo(id, title, shopName, url, images)
        }
        override fun newArray(size: Int): Array<EtsyProductInfo?> = arrayOfNulls(size)
    }
}
