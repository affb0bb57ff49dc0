/*
 * Supplies one ViewPager2 page for each PinFormat except Link, each paired with a frame style. The
 * init block builds the items, and updateItems stores them and rebuilds the id set used by
 * getItemId and containsItem. createFragment picks the page type from the format's ordinal,
 * choosing image, stories or general preview fragments. It falls back to a ComingSoonFragment when
 * supportedFormats lacks the format's export aspect or the ordinal is above 13. supportedFormats
 * is lateinit and must be assigned before any page with ordinal 4 to 13 is created.
 */
package app.guide.formats

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feature.preview.ImagePreviewFragment
import app.feature.preview.PreviewArgsBundleWriter
import app.guide.preview.stories.GuideArgsWriter
import app.guide.preview.stories.StoriesFragment
import app.guide.preview3.PreviewArgsWriter
import app.guide.preview3.PreviewFragment
import app.preview.model.FrameStyle
import app.util.withArguments
import com.valrivel.data.models.User

/**
 * Adapter for viewpager that supports rendering templates for [PinFormat].
 */
class FormatsAdapter(
    fragmentActivity: FragmentActivity,
    private val projectId: Long,
    initialStyle: FrameStyle,
    private val outputParentDir: String,
    private val user: User?,
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Formats left out of the pager, and subtracting this list keeps every other PinFormat in
     * declaration order.
     */
    private val formatTypes =
        listOf(
                PinFormat.Link,
        )
        /**
         * Holds the ids of the current items, and FragmentStateAdapter asks containsItem to decide
         * which kept fragments still belong to the list.
         */
        val selectedIds = mutableSetOf<Long>()
    lateinit var supportedFormats: List<PinFormat.FormatAspect>
    var items = emptyList<PreviewFormatAndStyleItem>()

    init {
        updateItems((PinFormat.values().toList() - formatTypes).map {
            // use the requested style, but we can't render every template that way
            when {
                // If the format does not support initialStyle but lists other styles, its first
                // listed style is used, and with an empty list the requested style is kept.
                initialStyle in it.supportedStyles -> PreviewFormatAndStyleItem(it, initialStyle)
                it.supportedStyles.isNotEmpty() -> PreviewFormatAndStyleItem(it, it.supportedStyles.first())
                else -> PreviewFormatAndStyleItem(it, initialStyle)
            }
        })
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the data class hash of format and style, so giving a format a new style yields
        // a new id and a fresh fragment.
        return items[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].formatType.contentType.ordinal
    }

    override fun containsItem(itemId: Long): Boolean {
        return selectedIds.contains(itemId)
    }


    override fun createFragment(position: Int): Fragment {
        val formatType = items[position].formatType
        val style = items[position].style

        // formats are grouped by their position in PinFormat
        when (formatType.ordinal) {
            // Ordinals 0 to 3 always get an image preview, with no supportedFormats check and no
            // style passed.
            0, 1, 2, 3 -> {
                val fragment = ImagePreviewFragment()
                fragment.withArguments(PreviewArgsBundleWriter(
                    projectId, formatType, outputParentDir, user))
                return fragment
            }

            4, 5, 6 -> {
                // Reading supportedFormats before it is assigned throws
                // UninitializedPropertyAccessException.
                if (formatType.exportAspect in supportedFormats) {
                    val fragment = StoriesFragment()
                    fragment.withArguments(GuideArgsWriter(
                        projectId, formatType, style, outputParentDir, position))
                    return fragment
                } else {
                    return ComingSoonFragment.newInstance(formatType, false)
                }
            }

            7, 8, 9, 10, 11, 12, 13 -> {
                if (formatType.exportAspect in supportedFormats) {
                    val fragment = PreviewFragment()
                    fragment.withArguments(PreviewArgsWriter(
                        projectId, formatType, style, outputParentDir, position, user))
                    return fragment
                } else {
                    return ComingSoonFragment.newInstance(formatType, false)
                }
            }

            else -> {
                // Every ordinal above 13 is shown as coming soon rather than not supported.
                return ComingSoonFragment.newInstance(formatType,true)
            }
        }
    }

    /**
     * Only replaces the list and the id set, and calls no notify method itself.
     */
    fun updateItems(value: List<PreviewFormatAndStyleItem>) {
        this.items = value
        selectedIds.clear()
        selectedIds.addAll(value.map { it.hashCode().toLong() })
    }

}
