package app.guide.create2

import android.net.Uri
import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.selredex.entity.LocalMediaEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Makes the picked media the cover's media and stores the draft, run by ensureLatestGuideVersion.
 */
class SetCoverMediaContinuation(
    private val viewModel: GuideCreateViewModel,
    private val uri: Uri,
    private val mimeType: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val guide = viewModel.guide ?: return
        val media = LocalMediaEntity().apply { setMediaSource(uri, mimeType); pageType = GuideSection.Cover }
        guide.selreDex.cover = GuideCover(media, if (mimeType.startsWith("video")) media else null)
        viewModel.saveCards(guide.cards.orEmpty())
    }
}
