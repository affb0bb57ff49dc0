package app.util

import android.util.Size

/**
 * The files a processing command writes: here the one output path.
 */
fun String.toOutputFiles(): List<String> = listOf(this)

/**
 * The size with each side rounded down to an even number, as the video encoders need.
 */
fun Size.toSupportedSize(): Size = Size(width - width % 2, height - height % 2)

/**
 * The result of [block], or of [fallback] when [block] throws.
 */
fun <T> runWithFallback(block: () -> T, fallback: () -> T): T =
    try {
        block()
    } catch (e: Exception) {
        fallback()
    }

fun <T> List<T>.isSingle(): Boolean = size == 1

fun <T> List<T>.hasMultiple(): Boolean = size > 1

/**
 * Shows the media's thumbnail: the video's frame when it has one, else the edited or original file.
 */
fun loadThumbnail(media: app.selredex.entity.LocalMediaEntity, imageView: android.widget.ImageView, imageLoader: app.glide.ImageLoader) =
    imageLoader.loadThumbnail(media.videoThumbnailFileUri ?: media.localEditedFileUri ?: media.localOriginalFileUri, imageView, null, null)
