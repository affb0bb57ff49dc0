/*
 * Builds FeaturedPersonQuery.FeaturedPerson from a response reader by reading a non-null
 * __typename, then one fragment through FeaturedPersonUserFieldsMapper, which is wrapped in
 * Fragments as SimpleUserFields.
 */
package app.graphql

import app.fragments.SimpleUserFields
import com.apollographql.apollo.api.internal.ResponseReader

internal object ItemWithFragmentsMapper : (ResponseReader) -> FeaturedPersonQuery.FeaturedPerson {
    override fun invoke(reader: ResponseReader): FeaturedPersonQuery.FeaturedPerson {
        return FeaturedPersonQuery.FeaturedPerson(
            __typename = reader.readString(FeaturedPersonQuery.FeaturedPerson.RESPONSE_FIELDS[0])!!,
            fragments = reader.readFragment(FeaturedPersonQuery.FeaturedPerson.Fragments.RESPONSE_FIELDS[0], FeaturedPersonUserFieldsMapper)!!.let {
                // A null fragment throws at !!, and a result that is not SimpleUserFields throws
                // ClassCastException.
                FeaturedPersonQuery.FeaturedPerson.Fragments(
                    simpleUserFields = it as SimpleUserFields
                )
            }
        )
    }
}
