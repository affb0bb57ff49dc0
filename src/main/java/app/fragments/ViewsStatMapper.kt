/*
 * Builds a ViewsStatFragment from a response reader. Both the typename and the Views value must be
 * non-null, or !! throws.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object ViewsStatMapper : (ResponseReader) -> ViewsStatFragment {
  override fun invoke(reader: ResponseReader): ViewsStatFragment = reader.run {
    ViewsStatFragment(
      typename = g(ViewsStatFragment.Companion.FIELDS[0])!!,
      views = ViewsStatFragment.Views(a(ViewsStatFragment.Views.FIELDS[0], ViewsItemMapper)!!)
    )
  }
}
