/*
 * Gson model of a third-party link; SignupRequestBody fills it with a lowercased platform name.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class Integration(
        @SerializedName("platform") val platform: String,
        @SerializedName("platformUserId") val platformUserId: String,
        @SerializedName("accessToken") val accessToken: String
)
