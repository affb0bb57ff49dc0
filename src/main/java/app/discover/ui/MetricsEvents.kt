package app.discover.ui

import app.base.BindingViewModelFragment
import app.impression.model.MetricsEvent

/**
 * Sends [event] through the fragment's view model, as BaseViewModelFragment.sendEvent does: at
 * once while the fragment is resumed, else buffered until the sink flushes.
 */
fun BindingViewModelFragment<*, *>.sendEvent(event: MetricsEvent) {
    if (isResumed) viewModel.handleGuideAnalyticEvent(event) else viewModel.queueGuideAnalyticEvent(event)
}
