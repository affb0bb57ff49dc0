/*
 * Callback that clears the owner's hasTags flag; the view it receives goes unused.
 */
package app.guide.preview

import android.view.View

class ResetExpandedAction(
  val owner: GuidePreviewFragment, view: View
) : Function0<Unit> {
  override fun invoke() {
    owner.hasTags = false
  }

}
