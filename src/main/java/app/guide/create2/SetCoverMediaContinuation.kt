package app.guide.create2

import android.net.Uri
import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.selredex.entity.LocalMediaEntity
import kotlinx.coroutines.CoroutineScope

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
        guide.selreDex.cover = GuideCover(media, if (mimeType.startsWith("video")) media else null)
        viewModel.saveCards(guide.cards.orEmpty())
    }
}
