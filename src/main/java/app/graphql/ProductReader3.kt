package app.graphql

import b.e.a.i.w.p

internal object ProductReader3 : Function1<p.a, OverlayEffect.LikesStat> {
  /**
   * Casts the mapper's result. A null or a different type throws here.
   */
  override fun invoke(reader: p.a): OverlayEffect.LikesStat = reader.a(ProductMapper)
      as OverlayEffect.LikesStat
}
