/*
 * On any change of the animation flag, ignores the new value and copies the current theme's
 * transition into the pending key.
 */
package app.feature.transition

import app.theme.base.currentTheme

class AnimationToggleObserver(
  private val fragment: TransitionSelectorFragment
) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    fragment.viewModel.pendingTransitionKey.value = fragment.viewModel.mainViewModel.currentTheme.transition
  }
}
