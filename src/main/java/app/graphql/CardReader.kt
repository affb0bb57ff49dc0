package app.graphql

import b.e.a.i.w.p

internal object CardReader : Function1<p.a, CardsData> {
  /**
   * Casts the mapper's result. A null or a different type throws here.
   */
  override fun invoke(reader: p.a): CardsData = reader.a(CardsMapper) as CardsData
}
