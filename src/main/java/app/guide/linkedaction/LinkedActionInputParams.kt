/*
 * Parcelable bundle of the guide, product and place that a linked action starts from; any of these
 * may be null.
 */
package app.guide.linkedaction

import android.os.Parcelable
import app.guide.model.LinkedGuide
import app.guide.model.LinkedPlace
import app.guide.model.LinkedProduct
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LinkedActionInputParams(
    val linkedGuide: LinkedGuide?,
    val linkedProduct: LinkedProduct?,
    val linkedPlace: LinkedPlace?
) : Parcelable
