/*
 * A shared function object that does nothing when invoked.
 */
package app.guide.products

object NoOpAction : () -> Unit {
    override fun invoke() {
        // NOOP
    }
}
