/*
 * Builds a ViewsHistoryGuidesQuery.ViewsHistory from a response reader by reading __typename and
 * then one fragment through ViewsHistoryPublishedGuideMapper, which is wrapped in Fragments as a
 * PublishedGuide.
 */
package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

object GuideItemMapper :
    (ResponseReader) -> ViewsHistoryGuidesQuery.ViewsHistory
{
    override fun invoke(reader: ResponseReader): ViewsHistoryGuidesQuery.ViewsHistory {
        return ViewsHistoryGuidesQuery.ViewsHistory(
            __typename = reader.readString(ViewsHistoryGuidesQuery.ViewsHistory.RESPONSE_FIELDS[0])!!,
            fragments = reader.readFragment(ViewsHistoryGuidesQuery.ViewsHistory.Fragments.RESPONSE_FIELDS[0], ViewsHistoryPublishedGuideMapper)!!.let {
                // A null __typename or fragment throws NullPointerException at !!, and a fragment
                // of another type throws ClassCastException at the cast.
                ViewsHistoryGuidesQuery.ViewsHistory.Fragments(
                    publishedGuide = it as PublishedGuide
                )
            }
        )
    }
}
