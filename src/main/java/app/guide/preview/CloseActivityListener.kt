/*
 * Finishes the hosting activity on click, and does nothing while the fragment is detached.
 */
package app.guide.preview

import android.view.View

class CloseActivityListener(private val guideDetailsFragment: GuidePreviewFragment) : View.OnClickListener {
  override fun onClick(view: View) {
    guideDetailsFragment.activity?.finish()
  }
}
