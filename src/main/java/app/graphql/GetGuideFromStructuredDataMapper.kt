/*
 * Builds a GetGuideFromStructuredData from a response reader, reading each field by its position
 * in the FIELDS array.
 */
package app.graphql

import app.graphql.GetGuideFromStructuredDataQuery.GetGuideFromStructuredData
import com.apollographql.apollo.api.internal.ResponseReader

object GetGuideFromStructuredDataMapper : (ResponseReader) -> GetGuideFromStructuredData {

    override fun invoke(it: ResponseReader): GetGuideFromStructuredData {
        // Only id is required, and a null id throws NullPointerException through !!. Author, title
        // and both lists may come back null.
        return GetGuideFromStructuredData(
            id = it.readString(GetGuideFromStructuredData.FIELDS[0])!!,
            author = it.readString(GetGuideFromStructuredData.FIELDS[1]),
            title = it.readString(GetGuideFromStructuredData.FIELDS[2]),
            listItems = it.readList(GetGuideFromStructuredData.FIELDS[3], ListItemReader),
            products = it.readList(GetGuideFromStructuredData.FIELDS[4], ProductsReader)
        )
    }
}
