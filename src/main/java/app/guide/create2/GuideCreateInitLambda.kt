/*
 * Prepares the guide editor, first loading theme presets. An existing draft is loaded, migrated on
 * the IO dispatcher and then observed by id. Without an id, an empty draft with the given theme is
 * built and loading is restarted. Both paths then publish the guide, initialize products and fetch
 * recently used presets.
 */
package app.guide.create2

import app.selredex.entity.SelreDexEntity
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.ThemeEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuideCreateInitLambda(
    private val viewModel: GuideCreateViewModel,
    private val draftId: Long?,
    private val draftTemplate: ThemeEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.themePresetRepository.getPresets()
        // flagEvent is false for an existing draft and true for a new one.
        if (draftId != null) {
            viewModel.flagEvent.value = false
            val draft = viewModel.guideRepository.getGuide(draftId)
            viewModel.guide = draft
            try {
                // Migration runs on the IO dispatcher. Any failure other than cancellation fires shareEvents and returns
                // before the draft is observed or published.
                withContext(Dispatchers.IO) {
                    migrateDraftProductsContinuation(viewModel, draft)
                }
            } catch (cancellation: CancellationException) {
                // Rethrown so cancellation ends the coroutine instead of counting as a migration
                // failure.
                throw cancellation
            } catch (throwable: Throwable) {
                viewModel.shareEvents.value = Unit
                return
            }
            viewModel.observeGuide(draftId)
        } else {
            viewModel.flagEvent.value = true

            // A new draft starts with an empty card list and the given theme.
            viewModel.guide = SelreDexWithRelations().also {
                it.selreDex = SelreDexEntity()
                it.cards = ArrayList()
                it.selreDex.appVersion = "1.0.93 (1406)"
                it.selreDex.theme = draftTemplate
            }

            viewModel.restartLoad(false, true)
        }
        // Reached on both branches, but not after a failed migration.
        viewModel.guideData.value = viewModel.guide
        viewModel.initializeProducts()
        viewModel.themePresetRepository.fetchRecentlyUsed()
    }
}
