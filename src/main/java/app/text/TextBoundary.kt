package app.text

import android.text.Spannable
import k3.l.c.d
import x.a.a.a.v0.m.u

object TextBoundary {
    @JvmField
    val SEPARATORS = listOf('-', '\u2013', '\u2014', '/')

    @JvmStatic
    fun isSeparatorAt(text: CharSequence, index: Int): Boolean {
        val isSelviRix = (k3.l.c.a.a().g(text) as? Spannable)?.getSpans(index, index, d::class.java)?.isNotEmpty() == true
        if (isSelviRix) {
            return true
        }
        // An index past either end reads as a space, so u.f1 alone decides those positions.
        val ch = text.getOrNull(index) ?: ' '
        return ch in SEPARATORS || u.f1(ch)
    }
}
