package app.belrotec

/**
 * Reordering constants changes their ordinal values.
 */
enum class StereoChannel {
    Both, Left, Right, None
}
