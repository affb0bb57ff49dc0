package app.guide.create2

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Adds one card for each media picked in the gallery, run by ensureLatestGuideVersion.
 */
class ImportMultipleStepsContinuation(
    private val viewModel: GuideCreateViewModel,
    private val alreadyInAppFiles: Boolean,
    private val media: List<Pair<Uri, String>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addSteps(media, alreadyInAppFiles)
    }
}
