/*
 * Checks the analytics repository against the replacement server. setUp seeds one user and a guide
 * with three view times, and each test either saves that user's token or leaves it out before
 * calling the repository. The first test adds a fourth view after a weekly load over six months.
 * The weekly total still reads three, while a daily request reaches the server and sees four; a
 * yearly interval throws. The second test calls with no token saved and expects an error instead
 * of data.
 */
package profile

import app.analytics.AnalyticsViewModel
import app.analytics2.AnalyticsRepositoryImpl
import app.network.graphql.GraphQlExecutor
import app.prefs.AppPrefs
import app.valrivel.stats.ChartInterval
import app.valrivel.stats.ChartPeriod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.ServerRule
import java.time.Instant

/** The analytics repository's rules: totals per period and interval (kept once loaded), the interval it refuses, the signed-out error. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsRulesTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)
    private lateinit var token: String
    private lateinit var guide: stubs.server.Guide

    @Before
    fun setUp() {
        val (ann, annToken) = server.seedUser("ann@example.com", "ann")
        token = annToken
        guide = server.seedGuide(ann, "Sourdough bread")
        repeat(3) { guide.viewTimes += Instant.now() }
    }

    /**
     * Lazy, so the executor is looked up from Koin only when a test body first touches the
     * repository, after the rule and setUp have run.
     */
    private val repository by lazy { AnalyticsRepositoryImpl(GlobalContext.get().get<GraphQlExecutor>()) }
    private val periods by lazy { AnalyticsViewModel(repository) }

    @Test
    fun totalsAreKeptPerPeriodAndIntervalAndYearlyIsRefused() = runBlocking {
        // Saved before any fetch so the requests go out as ann; the signed-out test leaves this
        // step out.
        GlobalContext.get().get<AppPrefs>().saveAuthToken(token)
        val sixMonths = periods.toDateRange(ChartPeriod.Last6Months)
        assertEquals(3f, repository.fetchTotalViewsStats(sixMonths, ChartInterval.Weekly).data!!.totalCount)

        guide.viewTimes += Instant.now()
        // The same period and interval answer from what was loaded; another interval asks the server again.
        assertEquals(3f, repository.fetchTotalViewsStats(sixMonths, ChartInterval.Weekly).data!!.totalCount)
        assertEquals(4f, repository.fetchTotalViewsStats(sixMonths, ChartInterval.Daily).data!!.totalCount)

        // runCatching turns the throw into a value so its exact class can be compared; if nothing
        // is thrown, refused is null and the assertion fails as well.
        val refused = runCatching { repository.fetchTotalViewsStats(sixMonths, ChartInterval.Yearly) }.exceptionOrNull()
        assertEquals(IllegalStateException::class.java, refused?.javaClass)
    }

    @Test
    fun signedOutStatsCarryTheServersError() = runBlocking {
        val result = repository.fetchProfileViewsStats(periods.toDateRange(ChartPeriod.ThisWeek), ChartInterval.Daily)
        assertNull(result.data)
        assertNotNull(result.error)
    }
}
