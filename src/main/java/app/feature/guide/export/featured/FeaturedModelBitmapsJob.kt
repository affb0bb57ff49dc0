/*
 * Downloads the bitmaps needed to draw a featured guide: the creator's avatar, the guide's cover
 * and one cover per result guide, each at a size derived from boxSize. Every download callback
 * stores into one map keyed by URL, which is returned at the end.
 */
package app.feature.guide.export.featured

import android.graphics.Bitmap
import android.util.Size
import app.guide.formats.PinFormat
import app.guide.model2.ShareableFeaturedGuide
import app.guide.model2.ShareableGridGuide

internal suspend fun FeaturedGuideExporter.loadModelBitmaps(
    boxSize: Int,
    guide: ShareableFeaturedGuide,
    results: List<ShareableGridGuide>
): HashMap<String, Bitmap> {
    val localBitmapsMap = HashMap<String, Bitmap>()

    // For boxSize 300 the avatar is 100x100, and integer division drops any remainder.
    val avatarSize = boxSize / 3
    val avatarAspect = Size(avatarSize, avatarSize)

    // Cover width is 80% of the box (240 for boxSize 300), and its height divides that width by
    // the format ratio and truncates.
    val coverWidth = (boxSize * 0.8f)
    val coverHeight = (coverWidth / PinFormat.ASPECT_5_BY_6.ratio()).toInt()
    val coverSize = Size(coverWidth.toInt(), coverHeight)

    // Result covers are requested at half the cover's width and height, so 120 wide in that
    // example.
    val modelAspect = Size(coverSize.width / 2, coverSize.height / 2)

    val modelPhotoUrl = guide.user.getPhotoUrl()
    // Because all bitmaps share one URL-keyed map, a URL repeated among the avatar, cover and
    // results keeps only the last bitmap stored.
    downloadBitmapSafe(modelPhotoUrl, avatarAspect) { url, bitmap ->
        localBitmapsMap[url] = bitmap
    }

    downloadBitmapSafe(guide.coverMediaUrl, coverSize) { url, bitmap ->
        localBitmapsMap[url] = bitmap
    }

    results.forEach { modelGuide ->
        downloadBitmapSafe(modelGuide.coverMediaUrl, modelAspect) { url, bitmap ->
            localBitmapsMap[url] = bitmap
        }
    }

    return localBitmapsMap
}
