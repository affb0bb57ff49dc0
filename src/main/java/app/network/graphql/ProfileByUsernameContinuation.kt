/*
 * Queries a person by username and wraps the person field through responseToData, overloading the
 * parameterless getProfile.
 */
package app.network.graphql

import app.graphql.PersonQuery
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred

/**
 * The return type is inferred from responseToData rather than declared.
 */
internal suspend fun GraphQlExecutor.getProfile(username: String) =
    apolloClient.query(
        PersonQuery(
            username,
            Input.optional(0),
            Input.optional(1)
        )
    ).toDeferred().await().responseToData { data?.person }
