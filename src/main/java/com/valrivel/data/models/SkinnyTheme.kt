/*
 * Holds eight optional theme settings that Gson fills through the serialized names and that
 * Android passes between components as a Parcelable. writeToParcel writes the seven strings in
 * declaration order and then isFramed. ThemeCreator reads them back in that same order, so adding
 * or reordering a field means changing both methods together.
 */
package com.valrivel.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SkinnyTheme(
    @SerializedName("style")
    var style: String? = null,
    @SerializedName("primaryColor")
    var primaryColor: String? = null,
    @SerializedName("secondaryColor")
    var secondaryColor: String? = null,
    @SerializedName("tertiaryColor")
    var tertiaryColor: String? = null,
    @SerializedName("primaryFont")
    var primaryFont: String? = null,
    @SerializedName("secondaryFont")
    var secondaryFont: String? = null,
    @SerializedName("tertiaryFont")
    var tertiaryFont: String? = null,
    @SerializedName("isFramed")
    var isFramed: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(primaryColor)
        parcel.writeString(secondaryColor)
        parcel.writeString(tertiaryColor)
        parcel.writeString(primaryFont)
        parcel.writeString(secondaryFont)
        parcel.writeString(tertiaryFont)
        // A leading 1 marks a present value, a single 0 marks null
        isFramed?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkinnyTheme> = ThemeCreator()
    }

    class ThemeCreator : Parcelable.Creator<SkinnyTheme> {
        override fun createFromParcel(parcel: Parcel): SkinnyTheme {
            // The last argument first reads the presence int and reads a second int only when the
            // first is nonzero: true is written as 1,1 and read back as true, false as 1,0 and
            // read as false, null as a single 0 and read as null.
            return SkinnyTheme(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SkinnyTheme?> {
            return arrayOfNulls(size)
        }
    }
}
