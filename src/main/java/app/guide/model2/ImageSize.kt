package app.guide.model2

/**
 * The sizes that image URLs are requested in, width by height in pixels.
 */
enum class ImageSize(val width: Int, val height: Int) {
    Thumbnail180(180, 320),
    Thumbnail360Square(360, 360),
    ThumbnailGuideCover(360, 640),
    Thumbnail720(720, 1280),
    MaxSize(1080, 1920)
}

/** The size presets under their other name. */
typealias ImageSizePreset = ImageSize
