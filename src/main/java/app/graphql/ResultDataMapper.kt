/*
 * Reads one list item as an object through GuideCardMapper3 and casts the result to
 * PublishedGuidesQuery.PublishedGuide, so any other result type makes the cast throw.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ResultDataMapper : (ResponseReader.ListItemReader) -> PublishedGuidesQuery.PublishedGuide {
    override fun invoke(reader: ResponseReader.ListItemReader): PublishedGuidesQuery.PublishedGuide =
        reader.readObject(GuideCardMapper3) as PublishedGuidesQuery.PublishedGuide
}
