/*
 * Writes the chosen place result into a bundle under the key data_1.
 */
package app.guide.editmedia

import android.os.Bundle
import app.places.data.PlaceAutocompleteResult

 class ResultBundleWriter(
 private val media: PlaceAutocompleteResult
 ) : Function1<Bundle, Unit> {
 override fun invoke(bundle: Bundle) {
 bundle.putParcelable("data_1", media)
 }
 }
