/*
 * End card content, made of a name and its list of social links. Equality and hashing use only
 * these two fields, so inherited fields such as duration or display state never make two end cards
 * differ.
 */
package app.preview.model

class RenderableEndCard(
    val name: String,
    val socialItems: List<SocialMediaItem>
) : RenderableContent() {

    override fun toString(): String {
        return "RenderableEndCard(name=$name, socialItems=$socialItems)"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenderableEndCard) return false

        if (name != other.name) return false
        if (socialItems != other.socialItems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + socialItems.hashCode()
        return result
    }
}
