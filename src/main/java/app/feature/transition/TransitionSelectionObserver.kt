/*
 * Marks the type whose name is emitted as selected and redraws the list. A name that matches no
 * type is ignored, and other flags are left as they are.
 */
package app.feature.transition

import app.preview.model.TransitionType

class TransitionSelectionObserver(
  private val fragment: TransitionSelectorFragment
) : (String?) -> Unit {
  override fun invoke(value: String?) {
    val transitionType = TransitionType.findByName(value)
    if (transitionType != null) {
      fragment.animationAdapter.selectedFlags[fragment.animationAdapter.transitions.indexOf(transitionType)] = true
      fragment.animationAdapter.notifyDataSetChanged()
    }
  }
}
