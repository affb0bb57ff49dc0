/*
 * Decides, each time it is invoked with the expand button, whether that button shows. It counts
 * the flex lines of the tagsView inside the container.
 */
package app.guide.preview

import android.view.View
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.widget.TagsToggleExpandButton
import com.valrivel.widget.TagsView

class TagsVisibilityUpdater(owner: GuidePreviewFragment, val container: View) : Function1<TagsToggleExpandButton, Unit> {
  override fun invoke(btn: TagsToggleExpandButton) {
    val tagsView = container.findViewById<TagsView>(R.id.tagsView)
    val numLines = tagsView.getFlexLinesInternal().size
    // For example, tags wrapping onto three lines fade the button in over 300 ms, while two lines
    // set it to GONE, so it also takes no space.
    val showButton = numLines > 2
    if (showButton) {
      ViewUtils.fadeIn(btn, 300)
    } else {
      btn.visibility = View.GONE
    }
  }

}
