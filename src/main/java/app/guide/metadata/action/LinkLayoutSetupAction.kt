/*
 * Puts a 250 ms debounced click listener on the link layout root, and that listener hides the
 * keyboard.
 */
package app.guide.metadata.action

import app.util.setDebouncedClickListener

class LinkLayoutSetupAction(
  val fragment: GuideMetadataActionFragment
) : Function0<Unit> {

  override fun invoke() {
    val linkLayout = fragment.binding.linkLayout
    linkLayout.root.setDebouncedClickListener(250L, LinkLayoutTapAction(this))
  }
}
