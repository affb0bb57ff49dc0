/*
 * Holds a guide summary that Gson fills from JSON and that crosses Android Parcels through
 * hand-written, position-based encoding. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order. Each nullable nested object is preceded by an int flag, 1 for present
 * and 0 for absent, and the card list is also preceded by its count. The nested theme, card and
 * user objects use their own parcel code, so each of their reads must consume exactly what the
 * matching write produced.
 */
package com.valrivel.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SkinnyGuide(
    @SerializedName("id") var id: String="",
    @SerializedName("title") var title: String="",
    @SerializedName("views") var views: Int = 0,
    @SerializedName("theme") var theme: SkinnyTheme? = null,
    @SerializedName("steps") var cards: List<SkinnyCard>? = null,
    @SerializedName("stillCoverSecureUrl") var stillCoverSecureUrl: String?=null,
    @SerializedName("videoCoverSecureUrl") var videoCoverSecureUrl: String?=null,
    @SerializedName("person") var user: SkinnyUser? = null,
    @SerializedName("shortCode") var shortCode: String="",
    @SerializedName("bookmarked") var bookmarked: Boolean=false) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(views)
        // A present theme is written as flag 1 plus its payload, and the check below writes flag 0
        // when the theme is absent, so exactly one flag is written.
        theme?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }
        if (theme == null) {
            parcel.writeInt(0)
        }
        // Cards are written as a flag, a count, then each card, so an empty list gives 1, then 0,
        // and no card data.
        cards?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, 0) }
        }
        if (cards == null) {
            parcel.writeInt(0)
        }
        parcel.writeString(stillCoverSecureUrl)
        parcel.writeString(videoCoverSecureUrl)
        user?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }
        if (user == null) {
            parcel.writeInt(0)
        }
        parcel.writeString(shortCode)
        // The boolean is stored as an int and decoded below as true when nonzero.
        parcel.writeInt(if (bookmarked) 1 else 0)
    }

    companion object {

        const val SKINNY_GUIDE_ID: String = "-2"

        @JvmField
        val CREATOR: Parcelable.Creator<SkinnyGuide> = object : Parcelable.Creator<SkinnyGuide> {
            override fun createFromParcel(parcel: Parcel): SkinnyGuide {
                return SkinnyGuide(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        if (parcel.readInt() != 0) {
                            SkinnyTheme.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            val cardsSize = parcel.readInt()
                            val cards = arrayListOf<SkinnyCard>()
                            // The loop runs cardsSize times without using i. With a count of 3 it
                            // reads three cards in the order they were written; with 0 it reads
                            // none and gives an empty list rather than null.
                            for (i in cardsSize downTo 1) {
                                cards.add(SkinnyCard.CREATOR.createFromParcel(parcel))
                            }
                            cards
                        } else {
                            null
                        },
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            SkinnyUser.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                        parcel.readString(),
                       parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SkinnyGuide?> {
                return arrayOfNulls(size)
            }
        }
    }
}
