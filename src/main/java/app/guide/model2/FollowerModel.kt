/*
 * Follower record that Gson maps from JSON keys, with a mutable following flag and conversion to a
 * User.
 */
package app.guide.model2

import com.google.gson.annotations.SerializedName
import com.valrivel.data.models.User
import java.io.Serializable

data class FollowerModel(
  @SerializedName("id") val id: String,
  @SerializedName("username") val username: String,
  @SerializedName("name") val name: String,
  @SerializedName("photoUrl") val photoUrl: String?,
  @SerializedName("following") var following: Boolean
) : Serializable {

  /**
   * Copies only id, username, name and photoUrl; the following flag is not carried onto the User.
   */
  fun toUser() = User().also {
    it.id = id
    it.username = username
    it.name = name
    it.photoUrl = photoUrl
  }
}
