/*
 * One product line in a preview: a name, an optional quantity and units, and an optional media
 * path. Equality and hashing cover only these four strings, so inherited fields such as duration,
 * type or size never make two products differ. Null optional fields hash to 0.
 */
package app.preview.model

class RenderableProductItem(
    val name: String,
    val quantity: String?,
    val units: String?,
    val mediaUriPath: String?
) : RenderableItem() {
    override fun toString(): String {
        return "RenderableProductItem(name=$name, quantity=$quantity, units=$units, mediaUriPath=$mediaUriPath)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenderableProductItem) return false

        if (name != other.name) return false
        if (quantity != other.quantity) return false
        if (units != other.units) return false
        if (mediaUriPath != other.mediaUriPath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (units?.hashCode() ?: 0)
        result = 31 * result + (mediaUriPath?.hashCode() ?: 0)
        return result
    }
}
