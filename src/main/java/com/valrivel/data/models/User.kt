/*
 * Models a full user profile. The companion factories build it from GraphQL fragment types, and it
 * converts back to a MyDetailsInput for updates or a SkinnyUser for parcelling. Identity is id
 * plus username only, so two instances with different bios or counts still compare equal. Being
 * java.io.Serializable, every field type must stay serializable.
 */
package com.valrivel.data.models

import androidx.annotation.Keep
import app.guide.model2.ImageSize
import app.guide.dto.MediaEntity
import app.guide.model.MediaType
import app.fragments.SimpleUserFields
import app.fragments.UserFields
import app.input.MyDetailsInput
import app.util.ViewUtils
import com.apollographql.apollo.api.Input
import java.io.Serializable

@Keep
class User : Serializable {
    /**
     * Stays empty until a factory or caller sets it, and it still takes part in equals and
     * hashCode while empty.
     */
    var id: String = ""
    var username: String = ""
    var name: String = ""
    var bio: String? = null
    var link: String? = null
    var email: String? = null
    var photoUrl: String? = null
    var followedBy: List<User>? = null
    var follows: List<User>? = null
    var instagram: String? = null
    var youtube: String? = null
    var snapchat: String? = null
    var pinterest: String? = null
    var twitter: String? = null
    var facebook: String? = null
    var tiktok: String? = null
    /**
     * Starts at 0 rather than null, but fromProfileFields overwrites it with whatever the fragment
     * holds, null included.
     */
    var publishedGuidesCount: Int? = 0
    /**
     * No factory here sets this, so it stays false unless a caller assigns it.
     */
    var isFollowedByMe = false
    var hasShopProducts: Boolean? = null
    var isAdmin = false
    var topTags: List<String>? = null
    var followingTags: List<String>? = null
    var totalViews: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals a User and equals
        // stays symmetric.
        if (other?.javaClass != User::class.java) return false
        other as User
        if (this.id != other.id) return false
        return this.username == other.username
    }

    /**
     * Uses the same two fields as equals, so any two equal users also produce equal hash codes.
     */
    override fun hashCode(): Int = 31 * this.id.hashCode() + this.username.hashCode()
    /**
     * username and name are passed as is, while each nullable field first goes through Input.optional.
     */
    fun toMyDetailsInput(): MyDetailsInput = MyDetailsInput(
        this.username,
        this.name,
        Input.optional(this.bio),
        Input.optional(this.link),
        Input.optional(this.instagram),
        Input.optional(this.youtube),
        Input.optional(this.facebook),
        Input.optional(this.snapchat),
        Input.optional(this.pinterest),
        Input.optional(this.twitter),
        Input.optional(this.tiktok),
        Input.optional(this.photoUrl)
    )

    /**
     * Keeps only the four fields SkinnyUser carries, so passing the result through fromSkinnyUser
     * gives a User with everything else at its defaults.
     */
    fun toSkinnyUser(): SkinnyUser = SkinnyUser(this.id, this.username, this.name, this.photoUrl)

    companion object {
        // SkinnyUser.isFollowedByMe is not copied, so the returned user always has isFollowedByMe
        // false.
        fun fromSkinnyUser(skinnyUser: SkinnyUser): User {
            val user = User()
            user.id = skinnyUser.id
            user.username = skinnyUser.username
            user.name = skinnyUser.name
            user.photoUrl = skinnyUser.photoUrl
            return user
        }

        fun fromBasicFields(userFields: SimpleUserFields): User {
            val user = User()
            user.id = userFields.id
            user.username = userFields.username
            user.name = userFields.name
            val photo = userFields.photo
            val photoUrl: String?
            // An uploaded photo takes precedence over the plain photo URL
            if (photo != null) {
                // Builds a temporary image entity keyed by the photo's key so
                // ViewUtils.getMediaUrl can produce its Thumbnail720 URL.
                val media = MediaEntity()
                media.fileName = photo.key
                media.type = MediaType.Image
                photoUrl = ViewUtils.getMediaUrl(media, ImageSize.Thumbnail720)
            } else {
                photoUrl = userFields.photoUrl
            }
            user.photoUrl = photoUrl
            return user
        }

        // Copies only profile fields: followedBy, follows, hasShopProducts, followingTags and
        // isFollowedByMe keep their defaults.
        fun fromProfileFields(userFields: UserFields): User {
            // Stays null when the fragment has no topTags, so an absent list and an empty one
            // remain distinct.
            var normalTags: ArrayList<String>? = null
            val user = User()
            user.id = userFields.id
            user.username = userFields.username
            user.name = userFields.name
            user.bio = userFields.bio
            user.link = userFields.link
            user.email = userFields.email
            user.photoUrl = userFields.photoUrl
            user.instagram = userFields.instagram
            user.youtube = userFields.youtube
            user.snapchat = userFields.snapchat
            user.pinterest = userFields.pinterest
            user.twitter = userFields.twitter
            user.facebook = userFields.facebook
            user.tiktok = userFields.tiktok
            user.publishedGuidesCount = userFields.publishedGuidesCount
            // A null isAdmin from the fragment counts as not admin.
            user.isAdmin = userFields.isAdmin ?: false
            val topTags = userFields.topTags
            if (topTags != null) {
                // Drops null and blank entries, so ["food", null, "  "] becomes ["food"].
                normalTags = topTags.filterNotNull().asSequence()
                    .filter { !it.isBlank() }.toCollection(arrayListOf<String>())
            }
            user.topTags = normalTags
            user.totalViews = userFields.totalViews
            return user
        }

        // Matches by id alone. A null list gives false, and a null id never matches because
        // User.id is non-null.
        fun containsUserWithId(id: String?, list: List<User>?): Boolean {
            var found: User? = null
            if (list != null) {
                found = list.find { it.id == id }
            }
            return found != null
        }
    }
}
