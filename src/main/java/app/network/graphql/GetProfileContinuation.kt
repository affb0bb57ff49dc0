/*
 * Fetches the me field of the profile query and wraps it in Data through responseToData.
 */
package app.network.graphql

import app.graphql.ProfileQuery
import app.prefs.Data
import com.apollographql.apollo.coroutines.toDeferred

internal suspend fun GraphQlExecutor.getProfile(): Data<ProfileQuery.Me?> =
    apolloClient.query(ProfileQuery()).toDeferred().await().responseToData { data?.me }
