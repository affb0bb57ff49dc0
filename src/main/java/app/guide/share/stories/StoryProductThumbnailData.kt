/*
 * One product row on a story products page, made Parcelable by Parcelize.
 */
package app.guide.share.stories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryProductThumbnailData(
    val imageUri: String?,
    val name: String,
    val quantity: String?,
    val units: String?,
) : Parcelable
