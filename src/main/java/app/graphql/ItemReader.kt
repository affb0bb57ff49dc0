/*
 * Builds a ReleaseDetail by reading __typename and then its fragment through MediaTypeMapper. A
 * null for either throws NullPointerException through !!, so both must be present in the response.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ItemReader : (ResponseReader) -> ReleaseDetailsQuery.ReleaseDetail {
    override fun invoke(responseReader: ResponseReader): ReleaseDetailsQuery.ReleaseDetail {
        val __typename = responseReader.readString(ReleaseDetailsQuery.ReleaseDetail.RESPONSE_FIELDS[0])!!
        val fragments = ReleaseDetailsQuery.ReleaseDetail.Fragments(
            responseReader.readFragment(ReleaseDetailsQuery.ReleaseDetail.Fragments.RESPONSE_FIELDS[0])
            { MediaTypeMapper(it) }!!
        )
        return ReleaseDetailsQuery.ReleaseDetail(__typename, fragments)
    }
}
