/*
 * Gson login body for a third-party account, naming the platform, its user ID and access token.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class LoginThirdPartyRequestBody(
        @SerializedName("platform") private val platform: String,
        @SerializedName("platformUserId") private val platformUserId: String,
        @SerializedName("accessToken") private val accessToken: String
)
