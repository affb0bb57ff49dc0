/*
 * Builds a ViewsStat from a response reader by reading __typename and then the ViewsStatFields
 * fragment; if either read returns null, !! throws a NullPointerException.
 */
package app.graphql

import app.fragments.ViewsStatFields
import app.graphql.AnalyticsPublishedGuidesQuery.ViewsStat
import com.apollographql.apollo.api.internal.ResponseReader

object AnalyticsPublishedGuidesViewsStatReader : (ResponseReader) -> ViewsStat {
    override fun invoke(reader: ResponseReader) : ViewsStat {
        val __typename = reader.readString(ViewsStat.RESPONSE_FIELDS[0])!!
        val viewsStatFields = reader.readFragment<ViewsStatFields>(ViewsStat.Fragments.RESPONSE_FIELDS[0], ViewsStatFields.Companion::invoke)!!
        return ViewsStat(__typename, ViewsStat.Fragments(viewsStatFields))
    }

}
