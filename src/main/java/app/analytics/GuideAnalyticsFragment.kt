package app.analytics

import app.util.argument
import app.valrivel.stats.ChartPeriod

// The arguments the analytics screens hand each other.
const val ARG_ID = "guide_id_extra"
const val ARG_TITLE = "guide_title_extra"
const val ARG_PERIOD = "period_option_extra"
const val ARG_CHART_OPTION = "spinner_option_extra"
const val CHART_ID_EXTRA = ARG_ID
const val CHART_TITLE_EXTRA = ARG_TITLE
const val PERIOD_OPTION_EXTRA = "spinner_option_extra"

/**
 * One guide's stats, opened from a guide of the analytics overview: the guide stats screen,
 * starting on the period the overview showed (ARG_PERIOD).
 */
class GuideAnalyticsFragment : GuideStatsFragment() {
    private val periodArg by argument<ChartPeriod?>(ARG_PERIOD)

    override val startPeriod: ChartPeriod? get() = periodArg
}
