package app.guide.formats

/**
 * An aspect ratio given as a dimension ratio string.
 */
enum class AspectRatio(val ratio: String) {
    // tall
    Tall("H,67:70"),
    // medium
    Medium("H,67:58"),
    // short
    Short("H,67:43");
}
