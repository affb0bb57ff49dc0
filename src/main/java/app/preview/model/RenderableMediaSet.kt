/*
 * Groups product items into one renderable entry. Equality and hashing use only the list, which
 * compares element by element through RenderableProductItem.equals, so the inherited timing and
 * size fields are ignored.
 */
package app.preview.model

class RenderableMediaSet(
    val renderableItems: List<RenderableProductItem>
) : RenderableItem() {
    override fun toString(): String {
        return "RenderableMediaSet(renderableItems=${renderableItems})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenderableMediaSet) return false

        if (renderableItems != other.renderableItems) return false

        return true
    }

    override fun hashCode(): Int {
        return renderableItems.hashCode()
    }
}
