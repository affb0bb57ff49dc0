package app.network.graphql

import app.graphql.RecentlyUsedStylesQuery
import com.apollographql.apollo.coroutines.toDeferred

internal suspend fun getRecentlyUsedThemes(executor: GraphQlExecutor): List<String>? {
    val apolloResponse = executor.apolloClient.query(RecentlyUsedStylesQuery()).toDeferred().await()
    return executor.executeWithDefaults(apolloResponse, false, null) {
        // The list is returned as is, with no blank or null filtering, unlike recent tags.
        it.data?.recentlyUsedStyles
    }
}
