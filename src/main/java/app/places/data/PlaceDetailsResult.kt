/*
 * Place details with fetched images; only the id and the name are required.
 */
package app.places.data

data class PlaceDetailsResult(
    val googlePlacesId: String,
    val name: String,
    val address: String?,
    val location: PlaceLocation?,
    val images: List<PlaceImageResult>,
)
