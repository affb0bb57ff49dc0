package app.guide.metadata.action

import androidx.constraintlayout.widget.ConstraintLayout
import app.util.hideKeyboard

class LinkLayoutTapAction(
  private val owner: LinkLayoutSetupAction
) : Function1<ConstraintLayout, Unit> {

  /**
   * A tap only hides the keyboard, and does nothing once the fragment is detached from its
   * activity.
   */
  override fun invoke(root: ConstraintLayout) {
    owner.fragment.activity?.hideKeyboard()
  }
}
