package app.fragments

import b.e.a.i.w.p

object ViewsStatMapper : (p) -> ViewsStatFragment {
  /**
   * The !! means a null result for views throws NullPointerException.
   */
  override fun invoke(reader: p): ViewsStatFragment = reader.run {
    ViewsStatFragment(
      typename = g(ViewsStatFragment.Companion.FIELDS[0])!!,
      views = ViewsStatFragment.Views(a(ViewsStatFragment.Views.FIELDS[0], ViewsItemMapper)!!)
    )
  }
}
