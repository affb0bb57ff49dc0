package app.guide.model

import java.io.Serializable

/**
 * A crop of a media item: offset and size relative to the content (0..1), a horizontal flip and
 * the zoom scale. Written into parcels with writeSerializable.
 */
data class ImageTransform(
    val offsetX: Float,
    val offsetY: Float,
    val width: Float,
    val height: Float,
    val flip: Boolean,
    val scale: Float
) : Serializable
