/*
 * Writes the draft id into a Bundle under the same key the fragment's draftId reads.
 */
package app.guide.metadata.action

import android.os.Bundle

class DataIdBundler(
  private val draftId: Long
) : Function1<Bundle, Unit> {

  override fun invoke(bundle: Bundle) {
    bundle.putLong("data_1", draftId)
  }
}
