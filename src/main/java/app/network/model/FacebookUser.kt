/*
 * Gson model of a Facebook user in which every missing field falls back to an empty default, down
 * to the nested picture URL.
 */
package app.network.model

import com.facebook.AccessToken
import com.google.gson.annotations.SerializedName

data class FacebookUser(
        @SerializedName("id") val id: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("email") val email: String = "",
        @SerializedName("picture") val picture: Picture = Picture()
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var pendingRequest: AccessToken? = null

    /**
     * Reads picture.data.url, giving an empty string when default objects were used.
     */
    val pictureUrl: String get() = picture.data.url

    data class Picture(
            @SerializedName("data") val data: PictureData = PictureData()
    )

    data class PictureData(
            @SerializedName("url") val url: String = ""
    )
}
