package app.linkinput

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The character range of a product's words in a card's description: start inclusive, end
 * exclusive, as a text match's first index and last index + 1.
 */
@Parcelize
data class ProductSelection(val start: Int, val end: Int) : Parcelable
