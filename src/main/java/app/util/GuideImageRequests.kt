package app.util

import app.feature.creators.ImageRequestWithFallback
import app.guide.model2.GuideGridItem
import com.valrivel.android.R

/** The creator's avatar of a feed card, size by size; the default avatar stands in while it loads. */
fun avatarImageRequest(item: GuideGridItem, size: Int) = ImageRequestWithFallback(
    uri = item.avatar.getUrlForSize(size, size),
    fallbackUri = item.guide.user?.photoUrl,
    placeholder = R.drawable.ic_default_avatar,
    width = size,
    height = size
)

/** The cover of a feed card at width by height; the guide's still cover is the fallback. */
fun coverImageRequest(item: GuideGridItem, width: Int, height: Int) = ImageRequestWithFallback(
    uri = item.coverThumbnail.getUrlForSize(width, height),
    fallbackUri = item.guide.stillCoverSecureUrl,
    placeholder = R.drawable.guide_item_cover_placeholder,
    width = width,
    height = height
)
