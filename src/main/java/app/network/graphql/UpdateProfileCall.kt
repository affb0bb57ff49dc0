/*
 * Submits changes to the user's details as a mutation and returns the resulting user fields.
 */
package app.network.graphql

import app.fragments.UserFields
import app.graphql.UpdateMyDetailsMutation
import app.input.MyDetailsInput
import com.apollographql.apollo.coroutines.toDeferred

class UpdateProfileCall(val api: GraphQlExecutor, val profile: MyDetailsInput) : suspend () -> UserFields? {
        /**
         * The result is read from the section fragment of the creatorSection field, and it is null
         * whenever any step of that path is missing.
         */
        override suspend operator fun invoke() = with(api) { apolloClient.mutate(UpdateMyDetailsMutation(profile)).toDeferred().await().executeWithDefaults { it.data?.creatorSection?.fragments?.section } }
    }
