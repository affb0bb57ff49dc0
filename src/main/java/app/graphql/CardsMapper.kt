/*
 * Builds a GuideFeedFragment.Data from a reader: a required string from the first field, then a
 * fragment read by HomeGuideItemReader. A null for either throws NullPointerException.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CardsMapper: (ResponseReader) -> GuideFeedFragment.Data {
    override fun invoke(reader: ResponseReader): GuideFeedFragment.Data {
        return GuideFeedFragment.Data(
            reader.readString(GuideFeedFragment.Data.RESPONSE_FIELDS[0])!!,
            GuideFeedFragment.Data.Fragments(
                reader.readFragment(GuideFeedFragment.Data.Fragments.RESPONSE_FIELDS[0], HomeGuideItemReader)!!
            )
        )
    }

}
