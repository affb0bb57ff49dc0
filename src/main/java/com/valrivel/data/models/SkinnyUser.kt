/*
 * Carries the minimal user identity, meaning id, username, name and an optional photo URL, as a
 * Gson-mapped Parcelable. User.toSkinnyUser and User.fromSkinnyUser convert between it and the
 * full model.
 */
package com.valrivel.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SkinnyUser(
    @SerializedName("id")
    var id: String,
    @SerializedName("username")
    var username: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("photoUrl")
    var photoUrl: String?
) : Parcelable {
    /**
     * This is declared in the body, so writeToParcel does not write it and it comes back false
     * after unparcelling; data-class equals, hashCode and copy also leave it out.
     */
    var isFollowedByMe = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(username)
        parcel.writeString(name)
        parcel.writeString(photoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkinnyUser> = UserCreator()
    }

    class UserCreator : Parcelable.Creator<SkinnyUser> {
        override fun createFromParcel(parcel: Parcel): SkinnyUser {
            // The reads must follow writeToParcel's order, and the first three use !!, so a parcel
            // holding null in any of those slots throws NullPointerException.
            return SkinnyUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SkinnyUser?> {
            return arrayOfNulls(size)
        }
    }
}
