/*
 * Describes a song that Gson fills from the url, name, tempo and style keys. It also has a local
 * current flag and can be flattened to and from an Android Parcel.
 */
package app.guide.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Song(@SerializedName("url") val url: String,
                @SerializedName("name") val name: String,
                @SerializedName("tempo") val tempo: Int = 0,
                @SerializedName("style") val style: String = "",
                var current: Boolean = false) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them; a null string in the parcel
     * throws here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt() != 0)

    /**
     * A song counts as default only with tempo 0 and an empty style, as in Song(url, name) with no
     * other arguments.
     */
    fun isDefault(): Boolean = tempo == 0 && style.isEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(name)
        parcel.writeInt(tempo)
        parcel.writeString(style)
        // The boolean is stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (current) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Song> {
        override fun createFromParcel(parcel: Parcel): Song {
            return Song(parcel)
        }

        override fun newArray(size: Int): Array<Song?> {
            return arrayOfNulls(size)
        }
    }
}
