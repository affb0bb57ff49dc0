/*
 * Predicate over k that returns false for arguments that are a j.
 */
package app.util

import x.a.a.a.v0.b.j
import x.a.a.a.v0.b.k

internal object NonConstructorFilter : (k) -> Boolean {
    override fun invoke(it: k): Boolean = it !is j
}
