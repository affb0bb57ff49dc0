/*
 * Parcelable record of one product placed in content: a product id, a description, and an optional
 * quantity, units and title range. As a data class, it builds equality, hashing and copy from the
 * five constructor fields only, so copy() returns an instance whose libraryProduct is null again.
 */
package app.valrivel.model

import android.os.Parcel
import android.os.Parcelable
import app.linkinput.TitleRange

data class ProductV2Instance(
        val productId: String, // never null
        val description: String,
        val quantity: String?,
        val units: String?,
        val range: TitleRange?
) : Parcelable {
    /**
     *  Set after construction; not part of equals/hashCode or the parcel
     */
    var libraryProduct: LibraryProductV2? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(description)
        parcel.writeString(quantity)
        parcel.writeString(units)
        // A presence flag and then the inline range fields; createFromParcel reads the same flag
        // before deciding whether to call TitleRange.CREATOR.
        if (range != null) {
            parcel.writeInt(1)
            range.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductV2Instance> = ProductV2InstanceCreator()
    }

    class ProductV2InstanceCreator : Parcelable.Creator<ProductV2Instance> {
        override fun createFromParcel(parcel: Parcel): ProductV2Instance {
            val productId = parcel.readString()!!
            // description is always written non-null, so a null read throws, which points to a
            // parcel whose layout does not match writeToParcel.
            val description = parcel.readString()!!
            val quantity = parcel.readString()
            val units = parcel.readString()
            val rangePresent = parcel.readInt()
            val range = if (rangePresent != 0) TitleRange.CREATOR.createFromParcel(parcel) else null

            return ProductV2Instance(productId, description, quantity, units, range)
        }

        override fun newArray(size: Int): Array<ProductV2Instance?> {
            return arrayOfNulls(size)
        }
    }
}
