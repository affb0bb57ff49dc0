/*
 * Tells the product form whether it creates a product or edits an existing one, and makes each
 * case Parcelable by hand so it can travel in fragment arguments.
 */
package app.products.form

import android.os.Parcel
import android.os.Parcelable

sealed class ProductInput(): Parcelable {

    data class NewProduct(val addToShop: Boolean = false)
        : ProductInput(), Parcelable {
        /**
         * Reads back the single int written by writeToParcel; any nonzero value means true.
         */
        constructor(parcel: Parcel) : this(parcel.readInt() != 0)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (addToShop) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the CREATOR field that Parcel looks up when
         * recreating it.
         */
        companion object CREATOR : Parcelable.Creator<NewProduct> {
            override fun createFromParcel(parcel: Parcel): NewProduct {
                return NewProduct(parcel)
            }

            override fun newArray(size: Int): Array<NewProduct?> {
                return arrayOfNulls(size)
            }
        }

    }
    data class EditProduct(val productId: String, val archived: Boolean): ProductInput(), Parcelable {
        /**
         * Fields are read in the order they are written: the id string, then the archived int. The
         * cast needs a non-null string, which writeToParcel provides because productId is
         * non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() as String,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productId)
            parcel.writeInt(if (archived) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EditProduct> {
            override fun createFromParcel(parcel: Parcel): EditProduct {
                return EditProduct(parcel)
            }

            override fun newArray(size: Int): Array<EditProduct?> {
                return arrayOfNulls(size)
            }
        }

    }
}
