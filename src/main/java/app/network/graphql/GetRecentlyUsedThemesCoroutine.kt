/*
 * Wraps the recently used styles query in a callable class. Invoking it awaits the Apollo query
 * and passes the response to executeWithDefaults, whose block returns the style list unfiltered,
 * null entries included.
 */
package app.network.graphql

import app.graphql.RecentlyUsedStylesQuery
import com.apollographql.apollo.coroutines.toDeferred

internal class GetRecentlyUsedThemesCoroutine(private val executor: GraphQlExecutor) : suspend () -> List<RecentlyUsedStylesQuery.RecentlyUsedStyle?>? {
  override suspend operator fun invoke(): List<RecentlyUsedStylesQuery.RecentlyUsedStyle?>? {
    val apolloResponse = executor.apolloClient.query(RecentlyUsedStylesQuery()).toDeferred().await()
    return executor.executeWithDefaults(apolloResponse, false, null) {
        it.data?.getRecentlyUsedStyles
    }
  }
}
