/*
 * Writes the given flag under the "default" key, which ToggleDialog reads back.
 */
package app.dialog

import android.os.Bundle

class BundleBooleanSetter(val enabled: Boolean) : Function1<Bundle, Unit> {
  override fun invoke(bundle: Bundle) {
    bundle.putBoolean("default", enabled)
  }
}
