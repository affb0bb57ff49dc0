/*
 * Copies the chosen cover image into the app directory, deletes the extracted video frame and any
 * replaced still, puts the new still into the loaded guide's cover beside its existing video,
 * reloads, then passes a cover card to the callback on the main thread.
 */
package app.guide.create2

import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.guide.model2.GuideCreateCard
import app.selredex.entity.LocalMediaEntity
import app.seek.data.SelectCoverImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GuideCreateViewModel.applyCoverImageThumbnail(
    coverData: SelectCoverImageData,
    callback: ((GuideCreateCard) -> Unit)
) {
    // Frame copies carry the frame position, e.g. from_video_1500_ for 1500 ms.
    val filePrefix = if (coverData.isResource) "selected_" else "from_video_${coverData.framePositionMs}_"
    val coverUri = copyMediaToAppDir(coverData.uri, coverData.type, filePrefix = filePrefix)

    // delete original video frame
    if (coverData.isResource.not()) {
        fileManager.deleteFileFromUri(coverData.uri.path)
    }
    val mediaModel = LocalMediaEntity().apply {
        pageType = GuideSection.Cover
    }
    guide?.let {
        // delete old cover image
        val localFileUri = (
            it.selreDex.cover
                ?.stillMedia as LocalMediaEntity?
            )
            ?.localOriginalFileUri

        if (localFileUri != null) {
            val currentCoverVideoFileUri = (
                it.selreDex.cover
                    ?.videoMedia as LocalMediaEntity?
                )
                ?.videoThumbnailFileUri
            // A still that is also the cover video's thumbnail file is kept, since that video
            // media stays in the cover.
            if (localFileUri != currentCoverVideoFileUri) {
                fileManager.deleteFileFromUri(localFileUri)
            }
        }

        mediaModel.apply {
            setMediaSource(coverUri, coverData.type)
        }

        it.selreDex.cover = it.selreDex.cover?.let { g ->
            GuideCover(mediaModel, g.videoMedia)
        }
        restartLoad(forceReload = true)
    }
    withContext(Dispatchers.Main) { callback(createCoverCard(mediaModel)) }
}
