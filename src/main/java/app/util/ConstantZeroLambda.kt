/*
 * Function over a that ignores its argument and always returns 0.
 */
package app.util

import x.a.a.a.v0.f.a

class ConstantZeroLambda : (a) -> Int {
    override fun invoke(it: a): Int = 0
}
