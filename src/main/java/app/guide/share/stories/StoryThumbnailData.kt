/*
 * Carries everything one story card thumbnail needs across a Bundle. The card type decides which
 * fields the renderer uses: products for product cards, text and social handles for end cards.
 */
package app.guide.share.stories

import android.os.Parcelable
import app.guide.model2.StepType
import app.selredex.entity.ThemeEntity
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StoryThumbnailData(
        val imageUri: String? = null,
        val text: String? = null,
        val cardType: StepType,
        val theme: ThemeEntity? = null,
        val cardIndex: Int = 0,
        val stepNumber: Int? = null,
        val products: List<StoryProductThumbnailData> = emptyList(),
        val socialHandles: List<StorySocialHandleThumbnailData> = emptyList(),
) : Parcelable
