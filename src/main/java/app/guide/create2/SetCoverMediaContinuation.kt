package app.guide.create2

import android.net.Uri
import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.selredex.entity.LocalMediaEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes the picked media (copied into the draft's folder) the cover's media and stores the draft, run by
 * ensureLatestGuideVersion.
 */
class SetCoverMediaContinuation(
    private val viewModel: GuideCreateViewModel,
    private val uri: Uri,
    private val mimeType: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val guide = viewModel.guide ?: return
        // Copied into the draft's folder, as a card's media are: the processing reads a file.
        val local = viewModel.fileManager.copyFileToAppDir(mimeType, uri, viewModel.title) ?: uri
        val media = LocalMediaEntity().apply { setMediaSource(local, mimeType); pageType = GuideSection.Cover }
        // A video's still is a frame of it, in the draft's folder, which is also the video's thumbnail.
        val video = media.takeIf { mimeType.startsWith("video") }
        val still = video?.let { withContext(Dispatchers.IO) { viewModel.thumbnailExtractor.extractThumbnail(local, storageDirName = viewModel.title) } }?.let { frame ->
            video.videoThumbnailFileUri = frame.toString()
            LocalMediaEntity().apply { setMediaSource(frame, "image/jpeg"); pageType = GuideSection.Cover }
        }
        guide.selreDex.cover = GuideCover(still ?: media, video)
        viewModel.saveCards(guide.cards.orEmpty())
    }
}
