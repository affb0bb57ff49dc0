package app.guide.editmedia

/**
 * Holds a product image's full-size value with an optional thumbnail and title, compared field by
 * field.
 */
data class ProductImageResult(
        val fullSizeImage: String,
        val thumbnailImage: String?,
        val title: String?
)
