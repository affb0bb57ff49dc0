/*
 * Loads the covers of a linked guide and posts an image URI for its still media to the view
 * model's detailsData. It posts null when the load fails.
 */
package app.guide.linkedaction

import app.guide.model.LinkedGuide
import app.guide.model.MediaType
import app.guide.model2.ImageUri

suspend fun linkedActionInput(linkedGuide: LinkedGuide, viewModel: LinkedActionViewModel) {
    val data = viewModel.publishedGuideRepository.getGuideCovers(linkedGuide.id)
    data.onData { guide ->
        // The still media of a linked guide is always handled as an image
        val uriType = MediaType.Image
        // Keeps only the text after the last slash, so "covers/a.jpg" gives "a.jpg". A name with
        // no slash takes the blank default, and the check below turns that into ImageUri.Empty.
        val imageName = guide.stillMedia?.fileName?.substringAfterLast('/', "")
        val uri = when (uriType) {
            MediaType.Video -> {
                if (imageName != null) {
                    ImageUri.ValrivelVideoUri(
                        imageName.substringBeforeLast("."),
                        imageName
                    )
                } else {
                    ImageUri.Empty
                }
            }
            else -> {
                // A missing or blank name yields ImageUri.Empty instead of null, so observers can
                // tell "no image" apart from the null posted on error.
                if (imageName != null && imageName.isNotBlank()) {
                    imageName.let { ImageUri.ValrivelImageUri(it) }
                } else {
                    ImageUri.Empty
                }
            }
        }
        viewModel.detailsData.postValue(uri)
    }
    data.onError {
        viewModel.detailsData.postValue(null)
    }
}
