/*
 * Image request with an optional fallback URI, placeholder, target size and mediaLoaded callback.
 */
package app.feature.creators

data class ImageRequestWithFallback(
    val uri: String,
    val fallbackUri: String?,
    val placeholder: Int?,
    val width: Int,
    val height: Int,
    val mediaLoaded: (() -> Unit)? = null
)
