/*
 * Declares the analytics data sources. These are chart data for total, profile and shop views,
 * stats for one guide, and a paged list of items for a tab. Each fetch covers a period of dates at
 * a chart interval and wraps its result in Data, and getDateFormat is the only member that does
 * not suspend.
 */
package app.analytics2

import app.valrivel.stats.ChartData
import app.valrivel.stats.ChartInterval
import app.valrivel.stats.ChartPeriodDates
import app.valrivel.stats.GuideStatsData
import app.valrivel.stats.JumpropesTab
import app.valrivel.stats.ListItem
import app.prefs.Data
import java.text.SimpleDateFormat

interface AnalyticsRepository {
    suspend fun fetchTotalViewsStats(dates: ChartPeriodDates, interval: ChartInterval): Data<ChartData>
    suspend fun fetchProfileViewsStats(dates: ChartPeriodDates, interval: ChartInterval): Data<ChartData>
    suspend fun fetchShopViewsStats(dates: ChartPeriodDates, interval: ChartInterval): Data<ChartData>
    suspend fun fetchGuideStats(
            guideId: String,
            dates: ChartPeriodDates,
            interval: ChartInterval
    ): Data<GuideStatsData>

    fun getDateFormat(): SimpleDateFormat

    /**
     * The offset and limit select one page of the tab's items within the given dates and interval.
     */
    suspend fun fetchPage(
            tab: JumpropesTab,
            dates: ChartPeriodDates,
            interval: ChartInterval,
            offset: Int,
            limit: Int
    ): Data<List<ListItem.Item>>
}
