/*
 * Builds a FollowedByQuery.FollowedBy; the SimpleUserFields fragment is read with GuideReader, and
 * a null __typename or fragment makes the !! throw.
 */
package app.graphql

import app.fragments.SimpleUserFields
import com.apollographql.apollo.api.internal.ResponseReader

internal val ResultReader: ResponseReader.() -> Any?
  get() = {
    FollowedByQuery.FollowedBy(
        __typename = readString(FollowedByQuery.FollowedBy.RESPONSE_FIELDS[0])!!,

        followedByFragments = FollowedByQuery.FollowedBy.FollowedByFragments(
            simpleUserFields = readFragment<SimpleUserFields>(FollowedByQuery.FollowedBy.FollowedByFragments.RESPONSE_FIELDS[0], GuideReader)!!
        )
    )
  }
