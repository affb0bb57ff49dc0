package app.fragments

import b.e.a.i.w.p

/**
 * Wraps ThemeReader so it fits where a (p.a) function is required.
 */
object ThemeReaderMapper : (p.a) -> ThemeFragment {
  override fun invoke(reader: p.a): ThemeFragment = reader.a(ThemeReader)
}
