/*
 * On each value, if the processor exposes a state channel, it shows a progress dialog after 200 ms
 * when none is open. It also launches a lifecycle-scoped job that collects progress and stores it
 * as the fragment's migration job.
 */
package app.guide.create2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MediaFlowObserver(val viewModel : GuideCreateViewModel, val fragment : CreateGuideFragment) : ((Long) -> Unit) {
    override fun invoke(value: Long) {
        fragment.getViewModel().mediaProcessor.processingStateFlow?.let { processorFlow ->
            if (fragment.loadingDialog == null) {
                fragment.runDelayed(200L, PreviewDialogShower(this, processorFlow))
            }
            fragment.migrationJob = fragment.lifecycleScope.launch {
                collectMediaProgress(this, this@MediaFlowObserver, processorFlow)
            }
        }
    }
}
