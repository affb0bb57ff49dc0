/*
 * Supplies ViewPager2 pages from a mutable thumbnail list, creating one StoryThumbnailFragment per
 * position with its arguments written by ThumbnailArgsWriter.
 */
package app.guide.share.stories

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle
import app.util.ViewUtils

class StoryThumbnailAdapter(fragment: Fragment,
                            val previewFormatType: PinFormat,
                            val previewStyle: FrameStyle,
                            val storageDirName: String) : FragmentStateAdapter(fragment) {

  override fun getItemCount(): Int = thumbnails.size

  override fun createFragment(position: Int) = thumbnails[position].let { thumbnailData ->
    StoryThumbnailFragment().apply {
      val argsWriter = ThumbnailArgsWriter(thumbnailData, previewFormatType, storageDirName, previewStyle)
      ViewUtils.withArguments(this, argsWriter)
    }
  }
  /**
   * Item count reads this list directly, so whoever edits it must call notifyDataSetChanged
   * afterwards, as ThumbnailsLoadedListener does.
   */
  val thumbnails: MutableList<StoryThumbnailData> = mutableListOf()
}
