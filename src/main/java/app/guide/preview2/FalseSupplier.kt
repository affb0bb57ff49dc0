/*
 * A shared no-argument function object whose every call returns false.
 */
package app.guide.preview2

object FalseSupplier : () -> Boolean {
    override fun invoke() = false
}
