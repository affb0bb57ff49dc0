/*
 * Mutable pair of a style key and a texture style, with equality over both fields.
 */
package app.guide.model

import app.selredex.entity.TextureStyle

class GuideStyleEntity(
    var styleKey: String? = null,
    var styleType: TextureStyle? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GuideStyleEntity

        if (styleKey != other.styleKey) return false
        return styleType == other.styleType
    }

    /**
     * Combines both hashes with factor 31, nulls counting as 0; mutating a field changes the hash.
     */
    override fun hashCode(): Int {
        var result = styleKey?.hashCode() ?: 0
        result = 31 * result + (styleType?.hashCode() ?: 0)
        return result
    }
}
