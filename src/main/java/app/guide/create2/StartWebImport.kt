package app.guide.create2

import kotlinx.coroutines.CoroutineScope

/** Runs startWebImport as the block of the activity's launch. */
class StartWebImportSuspend(
    private val viewModel: GuideCreateViewModel,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = startWebImport(viewModel, url)
}
