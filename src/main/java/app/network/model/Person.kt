/*
 * Gson model of the account fields sent at signup; every field is private, so instances serve only
 * serialization. photoUrl may be null.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class Person(
        @SerializedName("email") private val email: String,
        @SerializedName("name") private val name: String,
        @SerializedName("username") private val username: String,
        @SerializedName("password") private val password: String,
        @SerializedName("photoUrl") private val photoUrl: String?,
        @SerializedName("followingTags") private val followingTags: List<String>
)
