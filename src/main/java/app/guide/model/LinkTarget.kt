/*
 * Models what an item can link to: another guide, a place or a product, each wrapping one linked
 * model. Each variant parcels by delegating entirely to its wrapped model's writeToParcel and
 * rebuilds through that model's Parcel constructor. No variant tag is written, so the reader must
 * already pick the matching variant's CREATOR. copy() hands back a new target around a data-class
 * copy of the wrapped model.
 */
package app.guide.model

import android.os.Parcel
import android.os.Parcelable

sealed class LinkTarget : Parcelable {
    /**
     * Lets callers duplicate a target without knowing its variant; the wrapped model is copied one
     * level deep.
     */
    abstract fun copy(): LinkTarget

    data class Guide(
        val linkedGuide: LinkedGuide,
    ) : LinkTarget() {
        override fun copy(): LinkTarget = copy(linkedGuide = linkedGuide.copy())

        constructor(parcel: android.os.Parcel) : this(linkedGuide = LinkedGuide(parcel))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes only the wrapped guide's fields, so the parcel layout is exactly
            // LinkedGuide's id then title.
            linkedGuide.writeToParcel(parcel, 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Named CREATOR so the Parcelable machinery can find it on the variant class itself.
         */
        companion object CREATOR : Parcelable.Creator<Guide> {
            override fun createFromParcel(parcel: Parcel) = Guide(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Guide>(size)
        }
    }

    data class Place(
        val place: LinkedPlace,
    ) : LinkTarget() {
        override fun copy(): LinkTarget = copy(place = place.copy())

        constructor(parcel: Parcel) : this(place = LinkedPlace(parcel))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            place.writeToParcel(parcel, 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Place> {
            override fun createFromParcel(parcel: Parcel) = Place(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Place>(size)
        }
    }

    data class Product(
        val product: LinkedProduct,
    ) : LinkTarget() {
        override fun copy(): LinkTarget = copy(product = product.copy())

        constructor(parcel: android.os.Parcel) : this(
            product = LinkedProduct(parcel)
        )

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            product.writeToParcel(parcel, 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel) = Product(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Product>(size)
        }
    }
}
