/*
 * Casts its k argument to a, which throws for any other k, and passes its typeParameters to g.g.
 */
package app.util

import x.a.a.a.v0.b.a
import x.a.a.a.v0.b.k
import x.q.g

internal object TypeParameterListGetter : (k) -> Any? {
    override fun invoke(p1: k): Any? = g.g((p1 as a).typeParameters)
}
