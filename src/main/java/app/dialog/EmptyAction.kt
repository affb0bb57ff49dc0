/*
 * A callback that does nothing, for places needing a no-argument action.
 */
package app.dialog

object EmptyAction : Function0<Unit> {
  override fun invoke() { }
}
