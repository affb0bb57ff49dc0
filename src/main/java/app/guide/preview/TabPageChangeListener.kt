/*
 * Adjusts the guide preview's chrome when the steps pager lands on a step. The cover step shows
 * the view count, the more button and possibly the tags, while other steps show the bottom avatar
 * and hide and collapse the tags. It then chooses progress and background colors and passes them
 * to the fragment for that position.
 */
package app.guide.preview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.viewpager2.widget.ViewPager2
import app.guide.model2.Step
import app.util.ViewUtils
import com.google.android.flexbox.FlexboxLayout
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.widget.TagsToggleExpandButton
import com.valrivel.widget.TagsView
import de.hdodenhof.circleimageview.CircleImageView

//view pager tab active page change
class TabPageChangeListener(private val fragment: GuidePreviewFragment,
                            private val guideState: GuideStepsAdapter) : ViewPager2.OnPageChangeCallback() {
  override fun onPageSelected(position: Int) {
    // A position with no matching step item is ignored, and no views or colors change.
    guideState.items.getOrNull(position)?.let { stepState ->
      when (stepState.type) {
        Step.StepType.COVER -> {
          fragment.requireView().findViewById<CircleImageView>(R.id.bottomAvatar)!!.visibility = View.GONE
          fragment.requireView().findViewById<TextView>(R.id.viewsCount)!!.isGone = false
          fragment.requireView().findViewById<ImageView>(R.id.moreButton)!!.isGone = false
          // The tag view is shown, and its expand button updated, only when fragment.hasTags is
          // false.
          if (!fragment.hasTags) {
            fragment.requireView().findViewById<TagsView>(R.id.tagsView)!!.visibility = View.VISIBLE
            // The expand button is hidden while the tags fit in two lines or fewer. For example,
            // three flex lines show the button.
            fragment.requireView().findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!.isGone =
                fragment.requireView().findViewById<FlexboxLayout>(R.id.tagsView)!!.flexLines.size <= 2
          }
        }
        else -> {
          fragment.requireView().findViewById<CircleImageView>(R.id.bottomAvatar)!!.visibility = View.VISIBLE
          fragment.requireView().findViewById<TextView>(R.id.viewsCount)!!.isGone = true
          fragment.requireView().findViewById<ImageView>(R.id.moreButton)!!.isGone = true
          fragment.requireView().findViewById<TagsView>(R.id.tagsView)!!.isGone = true
          // Tags are collapsed without triggering a pause when the pager leaves the cover.
          fragment.setTagsExpanded(expanded = false, triggerPause = false)
          fragment.requireView().findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!.isGone = true
        }
      }

      // Both colors stay null for steps that are not cover, not PRODUCTS_V2 and not framed, and
      // the fragment receives them as null.
      var progressColor: Int? = null
      var bgColor: Int? = null

      // Each color comes from the step's theme or falls back to the default theme's value. It
      // stays null if neither theme has the value, and is otherwise parsed with
      // ViewUtils.parseColor.
      if (stepState.type == Step.StepType.COVER || stepState.type == Step.StepType.PRODUCTS_V2 || stepState.theme?.framed == true) {
        val defaultTheme = ThemeModel.defaultTheme()
        progressColor = (stepState.theme?.tertiaryColor ?: defaultTheme.tertiaryColor)?.let { ViewUtils.parseColor(it) }
        bgColor = (stepState.theme?.primaryColor ?: defaultTheme.primaryColor)?.let { ViewUtils.parseColor(it) }

      }
      fragment.updateProgressColors(position, progressColor, bgColor)
    }
  }
}
