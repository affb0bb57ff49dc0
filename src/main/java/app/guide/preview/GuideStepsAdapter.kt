package app.guide.preview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.guide.model2.ValrivelPreviewPageModel

/**
 * Guide steps adapter, creating a preview fragment for each page of the guide
 */
class GuideStepsAdapter(
        fragment: Fragment,
        private val guideId: String,
        private val secondaryId: String?
)
    : FragmentStateAdapter(fragment) {

    /**
     * Must be assigned before containsItem is called, and should hold the getItemId values of the
     * current items.
     */
    lateinit var ids: List<Long>

    val items: MutableList<ValrivelPreviewPageModel> = mutableListOf()

    override fun getItemCount() = items.size

    /**
     * Two pageIds with equal hashCode get the same item id.
     */
    override fun getItemId(position: Int): Long = items[position].pageId.hashCode().toLong()

    override fun containsItem(itemId: Long) = itemId in ids

    /**
     * Creates fragment for guide step item and binds data to it
     */
    override fun createFragment(position: Int): Fragment {
        val item = items[position]

        // The fragment type depends on the enum ordinal: 0 is the cover, 1 is products, any other
        // value is a card.
        val fragment: Fragment = when (item.type.ordinal) {
            // Cover preview
            0 -> {
                GuideCoverPreviewFragment()
            }

            // Products preview
            1 -> {
                ProductsPreviewFragment()
            }

            // Card preview
            else -> {
                CardPreviewFragment()
            }
        }

        // These keys are read by the page fragments; secondaryId may be null.
        fragment.arguments = Bundle().apply {
            putString("data_1", guideId)
            putString("data_2", secondaryId)
            putParcelable("data_3", item)
        }
        return fragment
    }
}
