package app.graphql

import app.graphql.GetGuideFromStructuredDataQuery.GetGuideFromStructuredData
import b.e.a.i.w.p

object GetGuideFromStructuredDataMapper : (p) -> GetGuideFromStructuredData {

    /**
     * Only id is required. FIELDS indices 0 to 4 must stay in this order, because each property is
     * read by its position.
     */
    override fun invoke(it: p): GetGuideFromStructuredData {
        return GetGuideFromStructuredData(
            id = it.g(GetGuideFromStructuredData.FIELDS[0])!!,
            author = it.g(GetGuideFromStructuredData.FIELDS[1]),
            title = it.g(GetGuideFromStructuredData.FIELDS[2]),
            listItems = it.h(GetGuideFromStructuredData.FIELDS[3], ListItemReader),
            products = it.h(GetGuideFromStructuredData.FIELDS[4], ProductsReader)
        )
    }
}
