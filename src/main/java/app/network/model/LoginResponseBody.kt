/*
 * Gson response holding the login token, left null when none is set.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class LoginResponseBody(
        @SerializedName("token") var token: String? = null
)
