/*
 * Runs the creator guide query, suspends until the Apollo call completes, and wraps its
 * creatorGuide field in Data through responseToData.
 */
package app.network.graphql

import app.graphql.CreatorGuideQuery
import app.prefs.Data
import com.apollographql.apollo.coroutines.toDeferred

internal suspend fun GraphQlExecutor.getCreatorGuide(): Data<CreatorGuideQuery.CreatorGuide?> =
    apolloClient.query(CreatorGuideQuery())
        .toDeferred()
        .await()
        .responseToData { data?.creatorGuide }
