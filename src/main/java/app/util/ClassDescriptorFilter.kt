/*
 * Predicate over k that returns true only when the argument is also an a.
 */
package app.util

import x.a.a.a.v0.b.a
import x.a.a.a.v0.b.k

internal object ClassDescriptorFilter : (k) -> Boolean {
    override fun invoke(it: k): Boolean = it is a
}
