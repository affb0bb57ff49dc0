/*
 * One social link on an end card, pairing a network with its value. Two items are equal when both
 * network and value match, which lets RenderableEndCard compare its social lists by content.
 */
package app.preview.model

import app.social.SocialNetwork

class SocialMediaItem(
    val socialType: SocialNetwork,
    val value: String
) {
    override fun toString(): String {
        return "SocialMediaItem(socialType=$socialType, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialMediaItem) return false

        if (socialType != other.socialType) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = socialType.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
}
