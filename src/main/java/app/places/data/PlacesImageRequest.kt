/*
 * Describes how many place photos to fetch with optional width and height bounds; DEFAULT asks for
 * one photo at the Thumbnail180 preset size.
 */
package app.places.data

import app.guide.model2.ImageSize

data class PlacesImageRequest(
    val photosToGet: Int,
    val maxWidth: Int?,
    val maxHeight: Int?
) {
    companion object {
        val DEFAULT =
            PlacesImageRequest(1, ImageSize.Thumbnail180.width, ImageSize.Thumbnail180.height)

        val NONE: PlacesImageRequest? = null
    }
}
