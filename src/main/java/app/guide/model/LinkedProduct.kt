/*
 * Parcelable product reference built from a library product plus a chosen instance. fromProduct
 * derives an image URI from the file name after the last slash. The parcel order is id, name, url,
 * linkText, image and then the instance, and both directions must keep it.
 */
package app.guide.model

import android.os.Parcel
import android.os.Parcelable
import app.guide.model2.ImageUri
import app.valrivel.model.LibraryProductV2
import app.valrivel.model.ProductV2Instance

data class LinkedProduct(
    val id: String,
    val name: String,
    val url: String?,
    val linkText: String?,
    val image: ImageUri?,
    val instance: ProductV2Instance,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        url = parcel.readString(),
        linkText = parcel.readString(),
        image = parcel.readParcelable(LinkedProduct::class.java.classLoader),
        instance = ProductV2Instance.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(linkText)
        parcel.writeParcelable(image, flags)
        instance.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LinkedProduct> {

        fun fromProduct(product: LibraryProductV2, instance: ProductV2Instance): LinkedProduct {
            val image = product.media?.let { media ->
                when (media.type ?: MediaType.Image) {
                    MediaType.Video -> {
                        // For example "a/b/clip.mp4" gives "clip.mp4"; a name with no slash gives
                        // an empty string rather than null.
                        val url = media.fileName?.substringAfterLast('/', "")
                        if (url != null) {
                            // Drops the last extension, so "clip.mp4" gives "clip"; a name without
                            // a dot stays whole.
                            val imageFileName = url.substringBeforeLast(".")
                            ImageUri.ValrivelVideoUri(imageFileName, url)
                        } else {
                            ImageUri.Empty
                        }
                    }
                    MediaType.Image -> {
                        val url = media.fileName?.substringAfterLast('/', "")
                        // A missing or blank name, including a path ending in a slash, gives
                        // ImageUri.Empty.
                        if (url.isNullOrBlank()) {
                            ImageUri.Empty
                        } else {
                            ImageUri.ValrivelImageUri(url)
                        }
                    }
                }
            }

            return LinkedProduct(product.id, product.name, product.url, product.linkText, image, instance)
        }

        override fun createFromParcel(parcel: Parcel) = LinkedProduct(parcel)

        override fun newArray(size: Int) = arrayOfNulls<LinkedProduct>(size)
    }
}
