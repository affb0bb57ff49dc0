/*
 * Function over a that returns whatever g() yields for its argument.
 */
package app.util

import x.a.a.a.v0.f.a

internal object OuterClassIdGetter : (a) -> Any? {
    override fun invoke(p1: a) = p1.g()
}
