/*
 * Reads one list element as an object with GuideItemMapper and casts the result to ViewsHistory,
 * throwing if it is anything else.
 */
package app.graphql

import app.graphql.ViewsHistoryGuidesQuery.ViewsHistory
import com.apollographql.apollo.api.internal.ResponseReader

object SectionReader : (ResponseReader.ListItemReader) -> ViewsHistory {
    override fun invoke(reader: ResponseReader.ListItemReader): ViewsHistory {
        return reader.readObject(GuideItemMapper) as ViewsHistory
    }

}
