/*
 * Supplies one GuidePreviewFragment per guide to a ViewPager2 and passes the guide id and the
 * source tag as its arguments.
 */
package app.guide.preview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.guide.dto.PublishedGuide

class GuidePagerAdapter(
    fragment: Fragment,
    private val sourceTag: String?
) : FragmentStateAdapter(fragment) {

  val guides = mutableListOf<PublishedGuide>()

  override fun getItemCount(): Int = guides.size

  /**
   * Every liked guide gets the id -2. Other guides use guideId parsed as a Long, which throws
   * NumberFormatException for non-numeric ids.
   */
  override fun getItemId(position: Int): Long = if (guides[position].liked == true) "-2".toLong() else guides[position].guideId.toLong()

  /**
   * The answer comes from itemIds, not from guides, so callers must keep the two in step.
   */
  override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

  override fun createFragment(position: Int): Fragment {
    val guideId = guides[position].guideId
    val fragment = GuidePreviewFragment()
    val bundle = Bundle()
    bundle.putString("data_1", guideId)
    bundle.putString("data_2", sourceTag)
    fragment.arguments = bundle
    return fragment
  }

  var itemIds: List<Long> = emptyList()
}
