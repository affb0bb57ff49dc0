/*
 * Predicate over b_2 that is true only when g.z accepts the argument cast to n0 and the lookup
 * x.a.a.a.v0.j.u.b_2.c on it returns non-null.
 */
package app.util

import x.a.a.a.v0.a.g
import x.a.a.a.v0.b.b_2
import x.a.a.a.v0.b.n0
import x.a.a.a.v0.d.a.c

internal object SpecialFunctionPredicate : (b_2) -> Boolean {
    override fun invoke(p1: b_2): Boolean {
        if(
            g.z(p1 as n0)
            &&
            x.a.a.a.v0.j.u.b_2.c(p1, false, c(p1), 1) != null
        )
        {
            return true
        }
        return false
    }
}
