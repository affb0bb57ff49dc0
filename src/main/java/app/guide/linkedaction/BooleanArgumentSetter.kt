/*
 * Stores its boolean in a Bundle under "data_1", the key LinkedActionMenuFragment reads as isStep.
 */
package app.guide.linkedaction

import android.os.Bundle

class BooleanArgumentSetter(private val value: Boolean) : (Bundle) -> Unit {
  override fun invoke(args: Bundle) = with(args) {
    putBoolean("data_1", value)
  }
}
