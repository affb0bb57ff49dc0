/*
 * Reads one list item as an object with ReviewsDataReader; the result may be null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.graphql.ReviewsOperation.ReviewsData

object ReviewsReader: (ResponseReader.ListItemReader) -> ReviewsData? {
    override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject(ReviewsDataReader)
}
