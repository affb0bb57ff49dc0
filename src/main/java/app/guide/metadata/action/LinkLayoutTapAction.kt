/*
 * Hides the keyboard when the link layout is tapped, and does nothing once the fragment has no
 * activity.
 */
package app.guide.metadata.action

import android.view.View
import app.util.hideKeyboard

class LinkLayoutTapAction(
  private val owner: LinkLayoutSetupAction
) : Function1<View, Unit> {

  override fun invoke(root: View) {
    owner.fragment.activity?.hideKeyboard()
  }
}
