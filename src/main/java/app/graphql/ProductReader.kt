/*
 * Builds an UpdateLikeMutation.UpdateLike from __typename and a fragment read by
 * PublishedGuideReader into FragmentDelimiters. A null in either value throws NullPointerException
 * through !!, so both are required.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ProductReader : (ResponseReader) -> UpdateLikeMutation.UpdateLike {
    override fun invoke(responseReader: ResponseReader): UpdateLikeMutation.UpdateLike {
        val __typename = responseReader.readString(UpdateLikeMutation.UpdateLike.RESPONSE_FIELDS[0])!!
        val fragments = UpdateLikeMutation.UpdateLike.FragmentDelimiters(
            responseReader.readFragment(UpdateLikeMutation.UpdateLike.FragmentDelimiters.RESPONSE_FIELDS[0]) {
                PublishedGuideReader(it)
            }!!
        )
        return UpdateLikeMutation.UpdateLike(__typename, fragments)
    }
}
