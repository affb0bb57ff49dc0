/*
 * Holds a card's Gson-mapped type name and id, and moves the card through an Android Parcel by
 * writing and reading the two strings by position. The companion also builds cards from plain
 * string lists.
 */
package com.valrivel.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SkinnyCard(
    @field:SerializedName("__typename") val type: String? = null,
    @field:SerializedName("id") val id: String? = null
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }


    /**
     * Writes type first and then id, which must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SkinnyCard> = object : Parcelable.Creator<SkinnyCard> {
            override fun createFromParcel(parcel: Parcel): SkinnyCard {
                return SkinnyCard(
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SkinnyCard?> {
                return arrayOfNulls(size)
            }
        }

        // Each string is passed as the card's first property; the id stays null.
        fun fromIds(ids: List<String>?): List<SkinnyCard>? {
            // A null list gives null, and an empty list gives an empty list.
            return ids?.map { SkinnyCard(it) }
        }
    }
}
