package app.fragments

import b.e.a.i.w.p

/**
 * Wraps ViewsStatMapper so it fits where a (p.a) function is required.
 */
object ViewsStatListItemMapper : (p.a) -> ViewsStatFragment {
  override fun invoke(reader: p.a): ViewsStatFragment = reader.a(ViewsStatMapper)
}
