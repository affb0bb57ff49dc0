/*
 * Runs as a suspend block on a coroutine scope: it posts a delayed blocking progress state in the
 * Importing stage, then hands its constructor values to the view model's internal media add.
 */
package app.guide.create2

import app.guide.model2.LoadState
import app.guide.model2.ProgressState
import app.belrotec.ImportStage
import kotlinx.coroutines.CoroutineScope

internal class AddMediaToStepCoroutine(
    private val viewModel: GuideCreateViewModel,
    private val mediaList: List<Any>,
    private val callback: MediaAddCallback,
    private val append: Boolean,
    private val duration: Float?,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.stateLiveData.value =
            ProgressState.DelayedBlocking(LoadState.Loading, ImportStage.Importing)
        // Replacement of existing media is always on here, while append, duration and index come
        // from the constructor.
        viewModel.addMediaInternal(
            scope = scope,
            mediaList = mediaList,
            replaceExisting = true,
            callback = callback,
            append = append,
            duration = duration,
            index = index,
        )
    }
}
