/*
 * Wraps a Kotlin function as the Function that Transformations.map takes.
 */
package app.home.drafts

import androidx.arch.core.util.Function

class FunctionAdapter<I, O>(private val function: (I) -> O) : Function<I, O> {
    override fun apply(input: I) = function(input)
}
