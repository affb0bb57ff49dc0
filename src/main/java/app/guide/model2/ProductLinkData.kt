/*
 * A product link and an optional purchase mode, passed between Android components as a Parcelable.
 */
package app.guide.model2

import android.os.Parcel
import android.os.Parcelable

data class ProductLinkData(val link: String?,
                           val verb: PurchaseMode? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        // A 1/0 flag comes before the mode name, so the reader knows whether a string follows; the
        // field order must match createFromParcel.
        if (verb != null) {
            parcel.writeInt(1)
            parcel.writeString(verb.name)
        } else {
            parcel.writeInt(0)
        }
    }

    class ProductLinkDataCreator : Parcelable.Creator<ProductLinkData> {
        /**
         * Reads in write order; valueOf throws if the stored name matches no PurchaseMode
         * constant.
         */
        override fun createFromParcel(parcel: Parcel) = ProductLinkData(
                link = parcel.readString(),
                verb = if (parcel.readInt() != 0) PurchaseMode.valueOf(parcel.readString()!!) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<ProductLinkData>(size)
    }

    companion object {
        @JvmField
        val CREATOR = ProductLinkDataCreator()
    }
}
