package app.guide.model2

import android.os.Parcel
import android.os.Parcelable
import app.guide.editmedia.MediaSource

/**
 * Class for basic data given of products
 * @property thumbnailUrl Image url or path for showing the product thumbnail
 * @property fullSizeUrl Image url or path for showing the product in a full size view
 * @property originalPhoto Boolean indicating if this product image is an original photo
 * @property isSuggestedImage True if this image was suggested, false otherwise
 */
data class ProductImage(val thumbnailUrl: String, val fullSizeUrl: MediaSource, val originalPhoto: Boolean, val isSuggestedImage: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel: string, parcelable, int, int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnailUrl)
        parcel.writeParcelable(fullSizeUrl, flags)
        // Booleans travel as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (originalPhoto) 1 else 0)
        parcel.writeInt(if (isSuggestedImage) 1 else 0)
    }

    class ProductImageCreator : Parcelable.Creator<ProductImage> {
        /**
         * The !! calls hold because writeToParcel never writes null for these non-null fields.
         */
        override fun createFromParcel(parcel: Parcel) = ProductImage(
                parcel.readString()!!,
                parcel.readParcelable(ProductImage::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<ProductImage>(size)
    }

    companion object {
        @JvmField
        val CREATOR = ProductImageCreator()
    }
}
