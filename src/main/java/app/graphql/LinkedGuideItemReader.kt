/*
 * Reads one list item as a nested object and lets LinkedGuideMapper build the LinkedGuide from it.
 */
package app.graphql

import app.graphql.LinkedGuidesQuery.LinkedGuide
import com.apollographql.apollo.api.internal.ResponseReader

object LinkedGuideItemReader : (ResponseReader.ListItemReader) -> LinkedGuide {
    override fun invoke(reader: ResponseReader.ListItemReader): LinkedGuide {
        return reader.readObject(LinkedGuideMapper)
    }
}
