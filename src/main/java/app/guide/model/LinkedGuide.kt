/*
 * Parcelable guide reference holding an id and a title, which are written and read back as two
 * strings in that order.
 */
package app.guide.model

import android.os.Parcel
import android.os.Parcelable

data class LinkedGuide(
    val id: String,
    val title: String,
) : Parcelable {
    /**
     * No-argument form yields an empty id and title.
     */
    constructor() : this("", "")

    /**
     * The non-null assertions throw if either string reads back null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        title = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LinkedGuide> {
        override fun createFromParcel(parcel: Parcel) = LinkedGuide(parcel)

        override fun newArray(size: Int) = arrayOfNulls<LinkedGuide>(size)
    }
}
