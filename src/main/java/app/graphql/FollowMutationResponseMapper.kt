/*
 * Builds FollowMutation.Data by reading the nullable "follow" object through FollowMapper, using
 * the first field descriptor declared on Data.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FollowMutationResponseMapper : ResponseFieldMapper<FollowMutation.Data> {
    override fun map(responseReader: ResponseReader): FollowMutation.Data {
        val follow = responseReader.readObject(FollowMutation.Data.responseFields[0], FollowMapper)
        return FollowMutation.Data(follow)
    }
}
