/*
 * Fetches analytics through GraphQL and turns the responses into chart and list models. Each fetch
 * first formats the period's start and end as day strings and maps the chart interval to a digest
 * frequency. The three views totals share fetchViewsStats, which, like fetchGuideStats, checks an
 * LRU cache keyed by source, dates, unit and interval before making the request. Only non-empty
 * results are stored, so an empty answer is requested again next time. fetchPage builds list items
 * from a paged guides query and is not cached.
 */
package app.analytics2

import android.annotation.SuppressLint
import app.data.base.BaseRepository
import app.fragments.ViewsStatFields
import app.guide.dto.MediaEntity
import app.guide.model.MediaType
import app.input.DigestFrequency
import app.input.ProductOrder
import app.valrivel.stats.ChartData
import app.valrivel.stats.ChartEntry
import app.valrivel.stats.ChartInterval
import app.valrivel.stats.ChartPeriodDates
import app.valrivel.stats.GuideStatsData
import app.valrivel.stats.JumpropesTab
import app.valrivel.stats.ListItem
import app.network.graphql.analyticsGuidesLambda
import app.network.graphql.GraphQlExecutor
import app.network.graphql.GuideStatsCall
import app.network.graphql.ProfileViewsStatsFetch
import app.network.graphql.ShopViewsStatsCall
import app.network.graphql.TotalViewsStatsCoroutine
import app.prefs.Data
import app.util.ViewUtils
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.collection.LruCache
import app.util.configureFormat

@SuppressLint("SimpleDateFormat")
class AnalyticsRepositoryImpl(private val graphQLApi: GraphQlExecutor) : BaseRepository(), AnalyticsRepository {

    /**
     * Built once on first use and handed out by getDateFormat. The quoted Z is matched as literal
     * text, not read as a zone offset.
     */
    private val dateTimeFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { ViewUtils.configureFormat(this) }
    }

    override fun getDateFormat() = dateTimeFormat

    /** A new one at each use: the three view totals format their dates at once on IO threads, and one shared format mixed their dates. */
    private val dayFormat: SimpleDateFormat get() =
        SimpleDateFormat("yyyy-MM-dd").apply { ViewUtils.configureFormat(this) }

    /**
     * Holds up to 20 built charts across all three views sources; the source prefix in each key
     * keeps them apart.
     */
    private val viewsCache: LruCache<String, ChartData> = LruCache(20)

    /**
     * A separate cache of 20 guide results, keyed with a guide_ prefix and the guide id.
     */
    private val guideCache: LruCache<String, GuideStatsData> = LruCache(20)

    /**
     * The three views fetches differ only in their cache prefix and in the GraphQL call they wrap
     * in exceptionHandler.
     */
    override suspend fun fetchTotalViewsStats(periodDates: ChartPeriodDates, granularity: ChartInterval): Data<ChartData> =
            fetchViewsStats(periodDates, granularity, "jumpropes") { startDate, endDate, unit ->
                graphQLApi.exceptionHandler(TotalViewsStatsCoroutine(graphQLApi, startDate, endDate, unit))
            }

    override suspend fun fetchProfileViewsStats(periodDates: ChartPeriodDates, granularity: ChartInterval): Data<ChartData> =
            fetchViewsStats(periodDates, granularity, "profile") { startDate, endDate, unit ->
                graphQLApi.exceptionHandler(ProfileViewsStatsFetch(graphQLApi, startDate, endDate, unit))
            }

    override suspend fun fetchShopViewsStats(periodDates: ChartPeriodDates, granularity: ChartInterval): Data<ChartData> =
            fetchViewsStats(periodDates, granularity, "shop") { startDate, endDate, unit ->
                graphQLApi.exceptionHandler(ShopViewsStatsCall(graphQLApi, startDate, endDate, unit))
            }

    override suspend fun fetchGuideStats(guideId: String, periodDates: ChartPeriodDates, granularity: ChartInterval): Data<GuideStatsData> {
        val startDate = dayFormat.format(periodDates.startDate.time)
        val endDate = dayFormat.format(periodDates.endDate.time)
        val unit = granularityToUnit(granularity)

        // A cached result is reused only when the guide, both dates, the unit and the interval all
        // match.
        val cacheKey = "guide_$guideId/$startDate/$endDate/$unit/$granularity"
        val cachedRef = guideCache.get(cacheKey)
        if (cachedRef != null)
            return Data(cachedRef)

        return performApolloRequest({
            graphQLApi.exceptionHandler(GuideStatsCall(graphQLApi, guideId, startDate, endDate, unit))
        }) { data ->
            data?.let {
                val chartEntries = it.first
                        .mapNotNull { el ->
                            el.at ?: return@mapNotNull null
                            // Buckets without a date are dropped, and missing views count as zero;
                            // for example, views 3, null and 5 give values 3, 0 and 5.
                            ChartEntry(el.at, granularity, el.views?.toFloat() ?: 0f) }

                // In that example the sum is 8. It serves as the chart total and, truncated by
                // toInt, as the guide's view count.
                val totalCount = chartEntries.map { it.value }.sum()

                // Likes come from the second list, with null rows skipped; they play no part in
                // deciding whether a result exists.
                val totalLikes = it.second.mapNotNull { el -> el.likes }.sum()

                // With no dated views bucket the result is null and nothing is cached, even when
                // likes exist.
                if (chartEntries.isNotEmpty()) {
                    val data = ChartData(totalCount, chartEntries)
                    GuideStatsData(totalCount.toInt(), totalLikes, data).also { entry -> guideCache.put(cacheKey, entry) }
                } else null
            }
        }
    }

    /**
     * Yearly throws IllegalStateException, so the exception leaves each fetch before any cache
     * lookup or request.
     */
    private fun granularityToUnit(granularity: ChartInterval): DigestFrequency {
        return when (granularity) {
            ChartInterval.Yearly -> throw IllegalStateException("Selected granularity is not supported yet.")
            ChartInterval.Monthly -> DigestFrequency.MONTHLY
            ChartInterval.Weekly -> DigestFrequency.WEEKLY
            ChartInterval.Daily -> DigestFrequency.DAILY
            // DailyLarge requests daily buckets too; the cache keys add the granularity, since the
            // entries carry it.
            ChartInterval.DailyLarge -> DigestFrequency.DAILY
        }
    }

    /**
     * dataProvider receives the formatted start, end and unit and returns the raw rows. This
     * method owns the cache check, the conversion and the storing.
     */
    private suspend fun fetchViewsStats(
        periodDates: ChartPeriodDates,
        granularity: ChartInterval,
        cacheKey: String,
        dataProvider: suspend (String, String, DigestFrequency) -> Data<List<ViewsStatFields>?>
    ): Data<ChartData> {
        val startDate = dayFormat.format(periodDates.startDate.time)
        val endDate = dayFormat.format(periodDates.endDate.time)
        val unit = granularityToUnit(granularity)

        val fullCacheKey = "$cacheKey/$startDate/$endDate/$unit/$granularity"
        val cachedRef = viewsCache.get(fullCacheKey)
        if (cachedRef != null)
            return Data(cachedRef)

        // Rows become entries as in fetchGuideStats. takeIf turns an empty list into null, so only
        // a non-empty chart reaches the cache.
        return performApolloRequest({ dataProvider(startDate, endDate, unit) }) { data ->
            data?.mapNotNull { el ->
                el.at ?: return@mapNotNull null
                ChartEntry(el.at, granularity, el.views?.toFloat() ?: 0f)
            }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { chartEntries ->
                        val totalCount = chartEntries.map { el -> el.value }.sum()
                        ChartData(totalCount, chartEntries).also { viewsCache.put(fullCacheKey, it) } }
        }
    }

    override suspend fun fetchPage(
            tab: JumpropesTab,
            periodDates: ChartPeriodDates,
            granularity: ChartInterval,
            pageIndex: Int,
            pageCount: Int
    ): Data<List<ListItem.Item>> {
        // The Recent tab sorts by publish date and the Top tab by feed priority, both descending.
        val order = when (tab) {
            JumpropesTab.Recent -> ProductOrder.PUBLISHEDAT_DESC
            JumpropesTab.Top -> ProductOrder.FEEDPRIORITY_DESC
        }

        val startDate = dayFormat.format(periodDates.startDate.time)
        val endDate = dayFormat.format(periodDates.endDate.time)
        val unit = granularityToUnit(granularity)

        // pageCount and pageIndex go straight into the query, and pages are never cached, unlike
        // the charts.
        return performApolloRequest({ graphQLApi.execute { graphQLApi.analyticsGuidesLambda(pageCount, pageIndex, order, unit, startDate, endDate) } }) { data ->
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
            // Views and likes each sum every stats row that has a value; for example, views 4,
            // null and 6 give 10.
            data?.map { el ->
                val viewsCount = el.viewsStats.orEmpty()
                                             .map { it?.fragments?.viewsStatFields?.views }
                                             .mapNotNull { it }
                                             .sum()

                val likesCount = el.likesStats.orEmpty()
                                     .map { it?.fragments?.likesStatFields?.likes }
                                     .mapNotNull { it }
                                     .sum()

                // A publish date that fails to parse is logged and becomes null rather than
                // failing the whole page.
                val date = try { df.parse(el.publishedAt) }
                        catch (e: Throwable) { timber.log.Timber.e(e, "Unable to parse published date, using format: ${df.toPattern()}") ; null }
                // The cover is the first finished-product media, stored as an image under its key;
                // an item with no media gets a null cover.
                val cover = el.finishedProductMedia?.firstOrNull()?.let { MediaEntity().apply {
                    this.type = MediaType.Image
                    this.fileName = it.key
                } }

                ListItem.Item(el.id, el.title, viewsCount, likesCount, date, cover)
            }
        }
    }
}
