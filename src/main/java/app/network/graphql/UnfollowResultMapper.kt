/*
 * Returns the userFields fragment of the unfollow result, read from the response captured at
 * construction; a missing data, unfollow or fragments link gives null.
 */
package app.network.graphql

import app.graphql.UnfollowMutation
import app.fragments.UserFields as UserFieldsFragment
import com.apollographql.apollo.api.Response

internal class UnfollowResultMapper(private val response: Response<UnfollowMutation.Data>) :
    suspend (Response<UnfollowMutation.Data>) -> UserFieldsFragment? {

    // Reads the captured response; the passed one is ignored.
    override suspend fun invoke(passedResponse: Response<UnfollowMutation.Data>): UserFieldsFragment? {
        return response.data?.unfollow?.fragments?.userFields
    }
}
