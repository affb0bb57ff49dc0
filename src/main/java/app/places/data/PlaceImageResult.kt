/*
 * Pairs a downloaded photo bitmap with the metadata it was fetched from.
 */
package app.places.data

import android.graphics.Bitmap
import com.google.android.libraries.places.api.model.PhotoMetadata

data class PlaceImageResult(
    val metadata: PhotoMetadata,
    val bitmap: Bitmap,
)
