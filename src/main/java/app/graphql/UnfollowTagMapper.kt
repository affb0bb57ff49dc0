/*
 * Maps the unfollow mutation reply into UnfollowTagData by reading the unfollowTag list and
 * building each UnfollowTag from its __typename and tag fields.
 */
package app.graphql

import app.graphql.UnfollowTagMutation.UnfollowTag
import app.graphql.UnfollowTagMutation.UnfollowTagData
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class UnfollowTagMapper : ResponseFieldMapper<UnfollowTagData> {
  override fun map(reader: ResponseReader): UnfollowTagData {
    // Indexes follow the order of UnfollowTag.RESPONSE_FIELDS. __typename is asserted non-null and
    // throws if absent, tag may be null, and the list itself may be null.
    val unfollowTag = reader.readList<UnfollowTag>(UnfollowTagData.RESPONSE_FIELDS[0]) { listItemReader -> listItemReader.readObject<UnfollowTag> { reader ->
        UnfollowTag(
          __typename = reader.readString(UnfollowTag.RESPONSE_FIELDS[0])!!,
          tag = reader.readString(UnfollowTag.RESPONSE_FIELDS[1])
        ) } }
    return UnfollowTagData(
      unfollowTag = unfollowTag
    )
  }
}
