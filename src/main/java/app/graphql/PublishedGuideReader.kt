/*
 * Returns a lambda that builds an AnalyticsPublishedGuidesQuery.PublishedGuide from a response
 * reader. It reads __typename first, then passes the fragment reader to
 * AnalyticsGuideFields.fromResponse and wraps the result in Fragments. A null __typename or
 * fragment throws NullPointerException.
 */
package app.graphql

import app.graphql.fragment.AnalyticsGuideFields
import com.apollographql.apollo.api.internal.ResponseReader

inline fun PublishedGuideReader(): (ResponseReader) -> AnalyticsPublishedGuidesQuery.PublishedGuide {
    return { reader ->
        AnalyticsPublishedGuidesQuery.PublishedGuide(
            reader.readString(AnalyticsPublishedGuidesQuery.PublishedGuide.RESPONSE_FIELDS[0])!!,
            AnalyticsPublishedGuidesQuery.PublishedGuide.Fragments(
                reader.readFragment<AnalyticsGuideFields>(
                    AnalyticsPublishedGuidesQuery.PublishedGuide.Fragments.RESPONSE_FIELDS[0]
                ) { fragmentReader ->
                    AnalyticsGuideFields.fromResponse(fragmentReader)
                }!!
            )
        )
    }
}
