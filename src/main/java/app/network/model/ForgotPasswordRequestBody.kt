/*
 * Gson request body that sends only an email to request a password reset.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequestBody(
        @SerializedName("email") private val email: String
)
