/*
 * Builds ShopViewsStatsQuery.Data from a parsed reply. It reads the single list field, then each
 * item's typename and viewsStatFields fragment, taking the field descriptions from the
 * RESPONSE_FIELDS arrays of the query's nested classes.
 */
package app.graphql

import app.fragments.ViewsStatFields
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ShopViewsStatsQueryDataMapper : ResponseFieldMapper<ShopViewsStatsQuery.Data> {

    /**
     * The list may come back null, but inside an item a missing typename or fragment makes the !!
     * throw a NullPointerException, which aborts the whole mapping.
     */
    override fun map(reader: ResponseReader): ShopViewsStatsQuery.Data {
        return ShopViewsStatsQuery.Data(
            shopViewsStats = reader.readList(
                ShopViewsStatsQuery.Data.RESPONSE_FIELDS.get(0)
            ) { listItemReader ->
                // Each list item is an object carrying its typename and the viewsStatFields fragment
                listItemReader.readObject { objectReader ->
                    ShopViewsStatsQuery.ShopViewsStat(
                        __typename = objectReader.readString(
                            ShopViewsStatsQuery.ShopViewsStat.RESPONSE_FIELDS[0]
                        )!!,
                        fragments = ShopViewsStatsQuery.ShopViewsStat.Fragments(
                            viewsStatFields = objectReader.readFragment(
                                ShopViewsStatsQuery.ShopViewsStat.Fragments.RESPONSE_FIELDS[0]
                            ) { ViewsStatFields(it) }!!
                        )
                    )
                }
            }
        )
    }
}
