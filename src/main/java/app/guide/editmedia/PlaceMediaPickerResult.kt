/*
 * Carries the place details, picked image URIs and optional thumbnail to the picker's listener.
 */
package app.guide.editmedia

import android.net.Uri
import app.places.data.PlaceDetailsResult

data class PlaceMediaPickerResult(
		val details: PlaceDetailsResult,
		val imageUris: List<Uri>,
		val thumbnail: Uri?
)
