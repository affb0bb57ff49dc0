package app.guide.share.stories

import android.os.Parcelable
import app.social.SocialNetwork
import kotlinx.parcelize.Parcelize

/**
 * Parcelable for Bundle transport. Only the Valrivel entry may carry a blank value.
 */
@Parcelize
data class StorySocialHandleThumbnailData(
    val socialType: SocialNetwork,
    val value: String
) : Parcelable
