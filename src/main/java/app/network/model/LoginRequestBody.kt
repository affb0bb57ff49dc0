/*
 * Gson request body sending email and password for a login attempt.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class LoginRequestBody(
        @SerializedName("email") private val email: String,
        @SerializedName("password") private val password: String
)
