/*
 * Supplies one preview fragment per format to a view pager, starting with every PinFormat value
 * paired with a default style. Items are keyed by their hash code: the formats setter refreshes
 * the id set that containsItem checks, and getItemId returns the same hash. As a result, assigning
 * a new list lets the pager drop fragments whose items are gone. createFragment picks the fragment
 * class by format ordinal and attaches arguments built from the published id, the short code and
 * the user.
 */
package app.guide.export

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feature.guide.preview.thumbnail.EmbedPreviewArgsWriter
import app.feature.guide.preview.thumbnail.EmbedPreviewFragment
import app.feature.guide.preview.thumbnail.PreviewArgsWriter
import app.feature.guide.preview.thumbnail.PreviewDataWriter
import app.feature.guide.preview.thumbnail.SharePreviewFragment
import app.feature.guide.preview.thumbnail.ThumbnailArgsWriter
import app.feature.guide.preview.thumbnail.ThumbnailPreviewFragment
import app.feature.guide.preview.thumbnail.VideoThumbnailPreviewFragment
import app.guide.formats.ComingSoonFragment
import app.guide.formats.PreviewFormatAndStyleItem
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle
import app.util.ViewUtils
import com.valrivel.data.models.User
import kotlin.NoWhenBranchMatchedException

class GuidePreviewAdapter(
    fragmentActivity: FragmentActivity,
    private val publishedId: String,
    private val shortCode: String,
    private val user: User?
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Assigning a list replaces the id set completely, and equal items collapse into one id.
     */
    var formats: List<PreviewFormatAndStyleItem> = emptyList()
        set(value) {
            field = value
            itemIds.apply {
                clear()
                addAll(value.map { it.hashCode().toLong() })
            }
        }

    private val itemIds = mutableSetOf<Long>()

    /**
     * Must be assigned before a format with ordinal 4 to 13 is created, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var supportedFormats: List<PinFormat.FormatAspect>

    /**
     * This block follows the itemIds declaration, so the set already exists when the formats
     * setter runs; if the block came first, the setter would touch an uninitialised set. Each
     * format gets Framed when supported, otherwise its first supported style, otherwise Framed.
     */
    init {
        formats = PinFormat.values().map { format ->
            PreviewFormatAndStyleItem(
                format,
                if (format.supportedStyles.contains(FrameStyle.Framed)) FrameStyle.Framed
                else if (format.supportedStyles.isNotEmpty()) format.supportedStyles.first()
                else FrameStyle.Framed // some fallback style
            )
        }
    }

    override fun getItemCount() = formats.size

    override fun getItemId(position: Int): Long {
        val formatItem = formats[position]
        return formatItem.hashCode().toLong()
    }

    /**
     * View types are content type ordinals, so formats that share a content type also share a view
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        val f = formats[position].formatType
        return f.contentType.ordinal
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val (format, style) = formats[position]
        // branches follow the ordinal order of the format types
        return when (format.ordinal) {
            0, 1, 2, 3 -> {
                ThumbnailPreviewFragment().apply {
                    ViewUtils.attachArgs(
                        this,
                        ThumbnailArgsWriter(publishedId, format, user)
                    )
                }
            }
            4, 5, 6, 7, 8, 9, 10, 11, 12, 13 -> {
                // Video formats whose export aspect is not in supportedFormats show the
                // coming-soon page instead of a preview.
                if (supportedFormats.contains(format.exportAspect)) VideoThumbnailPreviewFragment().apply {
                    ViewUtils.attachArgs(
                        this,
                        PreviewDataWriter(publishedId, format, style, user)
                    )
                } else ComingSoonFragment.newInstance(format, false)
            }
            14 -> {
                val shortLink = shortCode
                SharePreviewFragment().apply {
                    ViewUtils.attachArgs(
                        this,
                        PreviewArgsWriter(publishedId, shortLink, format)
                    )
                }
            }
            15, 16 -> {
                EmbedPreviewFragment().apply {
                    ViewUtils.attachArgs(
                        this,
                        EmbedPreviewArgsWriter(publishedId, shortCode, format)
                    )
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
