package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ShopViewsStatMapper : Function1<ResponseReader, ShopViewsStatsQuery.ShopViewsStat> {
  override fun invoke(reader: ResponseReader): ShopViewsStatsQuery.ShopViewsStat {
    // viewsStatFields is required, so a null from ViewsStatFieldsMapper throws rather than building a
    // partial ShopViewsStat.
    return ShopViewsStatsQuery.ShopViewsStat(
      __typename = reader.readString(ShopViewsStatsQuery.ShopViewsStat.RESPONSE_FIELDS[0])!!,
      fragments = ShopViewsStatsQuery.ShopViewsStat.Fragments(
        viewsStatFields = reader.readFragment(ShopViewsStatsQuery.ShopViewsStat.Fragments.RESPONSE_FIELDS[0],
            ViewsStatFieldsMapper)!!
      )
    )
  }
}
