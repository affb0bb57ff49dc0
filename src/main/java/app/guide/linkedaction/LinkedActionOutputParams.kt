/*
 * Parcelable result of a linked action, carrying the chosen guide, product and place, the place's
 * media URIs, the originating input and details of a newly linked guide.
 */
package app.guide.linkedaction

import android.net.Uri
import android.os.Parcelable
import app.guide.model.LinkedGuide
import app.guide.model.LinkedPlace
import app.guide.model.LinkedProduct
import app.guide.model2.GuideGridItem
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LinkedActionOutputParams(
    val linkedGuide: LinkedGuide?,
    val linkedProduct: LinkedProduct?,
    val linkedPlace: LinkedPlace?,
    val linkedPlaceMedia: List<Uri>?,
    val input: LinkedActionInputParams?,
    val newLinkedGuideDetails: GuideGridItem?
) : Parcelable {
    /**
     * Counts only the non-null guide, product and place, ignoring media, input and new guide
     * details. For example, a guide plus a place gives 2.
     */
    fun linkCount(): Int {
        var count = 0
        linkedGuide?.let { count++ }
        linkedProduct?.let { count++ }
        linkedPlace?.let { count++ }
        return count
    }
}
