/*
 * Supplies a callback of type () -> Unit that does nothing.
 */
package app.rate.prompt

object NoOpUnitAction : () -> Unit {
  override fun invoke() {}
}
