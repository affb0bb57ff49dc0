/*
 * Parcelable description of a product as entered: a name, an optional quantity, units, link and
 * link text, plus optional media and title range. writeToParcel writes the five strings, then, for
 * media and then for range, an int flag (1 present, 0 absent) followed by that object's own
 * fields. ProductModelCreator reads the same sequence and calls the nested CREATOR only when the
 * flag is non-zero. Equality and hashing cover all seven fields.
 */
package app.valrivel.model

import android.os.Parcel
import android.os.Parcelable
import app.linkinput.TitleRange
import app.guide.model2.MediaInfo

class ProductModel(
    val name: String,
    val qty: String?,
    val units: String?,
    val link: String?,
    val linkText: String?,
    val media: MediaInfo?,
    val range: TitleRange?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(qty)
        parcel.writeString(units)
        parcel.writeString(link)
        parcel.writeString(linkText)

        // The presence flag is needed because the nested object is written inline with no null
        // marker; without it the reader could not tell whether media bytes follow.
        if (media != null) {
            parcel.writeInt(1)
            media.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // Same flag-then-fields layout as media, written after it.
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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductModel) return false

        if (name != other.name) return false
        if (qty != other.qty) return false
        if (units != other.units) return false
        if (link != other.link) return false
        if (linkText != other.linkText) return false
        if (media != other.media) return false
        if (range != other.range) return false

        return true
    }

    /**
     * A null optional field contributes 0 before the next multiplication by 31.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (qty?.hashCode() ?: 0)
        result = 31 * result + (units?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (linkText?.hashCode() ?: 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + (range?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductModel(name=$name, qty=$qty, units=$units, link=$link, linkText=$linkText, media=$media, range=$range)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductModel> = ProductModelCreator()
    }

    class ProductModelCreator : Parcelable.Creator<ProductModel> {
        override fun createFromParcel(parcel: Parcel): ProductModel {
            val name = parcel.readString()
            val qty = parcel.readString()
            val units = parcel.readString()
            val link = parcel.readString()
            val linkText = parcel.readString()
            // Reads must follow the write order exactly: five strings, media flag, media, range
            // flag, range; any non-zero flag counts as present.
            val mediaPresent = parcel.readInt()
            val media = if (mediaPresent != 0) MediaInfo.CREATOR.createFromParcel(parcel) else null
            val rangePresent = parcel.readInt()
            val range = if (rangePresent != 0) TitleRange.CREATOR.createFromParcel(parcel) else null
            return ProductModel(name, qty, units, link, linkText, media, range)
        }

        override fun newArray(size: Int): Array<ProductModel?> {
            return arrayOfNulls(size)
        }
    }
}
