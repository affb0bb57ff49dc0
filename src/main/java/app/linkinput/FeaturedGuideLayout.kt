/*
 * Builds two share-image views in code instead of from a layout. The column for the featured guide
 * is white and stacks its children top to bottom, and each smaller guide gets a framed tile. Each
 * view creates its children once at construction, and bind fills them from a guide and a map of
 * bitmaps. Cover images are found by normalizing the guide's URL and reading that key from the
 * map. Sizes follow the screen width rather than the parent's.
 */
package app.linkinput

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.feature.guide.export.featured.normalizeUrl
import app.guide.model2.ShareableFeaturedGuide
import app.guide.model2.ShareableGridGuide
import com.google.android.material.tabs.TabLayout

/**
 * The featured guide's share image as FeaturedGuideExporter draws it: the home screen's tabs, the
 * guide's cover, title and author, and up to two other top guides of its tag. Images come from the
 * exporter's bitmaps, keyed by normalized URL.
 */
class FeaturedGuideLayout(context: Context) : LinearLayout(context) {

    /**
     * Holds the children made in init, so bind and callers reach them without a view lookup.
     */
    class Binding(
        val tabs: TabLayout,
        val cover: ImageView,
        val title: TextView,
        val username: TextView,
        val firstGuide: ShareableGridGuideView,
        val secondGuide: ShareableGridGuideView
    )

    val binding: Binding

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        // In scrollable mode the tabs sit in one row that scrolls sideways, so they keep their
        // natural width however many there are.
        val tabs = TabLayout(context).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setBackgroundColor(Color.LTGRAY) }
        val title = TextView(context).apply { setTextColor(Color.BLACK); textSize = 20f }
        val username = TextView(context).apply { setTextColor(Color.DKGRAY) }
        val guides = LinearLayout(context)
        val first = ShareableGridGuideView(context)
        val second = ShareableGridGuideView(context)
        // A width of 0 with a weight of 1 splits the row's width equally between the two tiles,
        // whatever their content.
        guides.addView(first, LayoutParams(0, WRAP_CONTENT, 1f))
        guides.addView(second, LayoutParams(0, WRAP_CONTENT, 1f))
        addView(tabs, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // The cover is as high as the screen is wide. In a full-width column on a 1080 px wide
        // screen it comes out 1080 by 1080.
        addView(cover, LayoutParams(MATCH_PARENT, resources.displayMetrics.widthPixels))
        addView(title, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        addView(username, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        addView(guides, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // This is assigned after every child is added, so the binding only ever holds views that
        // are already in the hierarchy.
        binding = Binding(tabs, cover, title, username, first, second)
    }

    fun bind(guide: ShareableFeaturedGuide, bitmaps: Map<String, Bitmap>) {
        binding.title.text = guide.title
        // The handle prefix is added here, so a username of ada is shown as @ada.
        binding.username.text = "@${guide.user.username}"
        // The chain stops at the first null. With no cover URL, or no bitmap under the normalized
        // URL, the cover keeps whatever it showed before, or its grey background.
        guide.coverMediaUrl?.let(::normalizeUrl)?.let(bitmaps::get)?.let(binding.cover::setImageBitmap)
    }
}

/** One of the other top guides under the featured one: its cover and its view count. */
class ShareableGridGuideView(context: Context) : FrameLayout(context) {
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setBackgroundColor(Color.LTGRAY) }
    private val views = TextView(context).apply { setTextColor(Color.WHITE); setShadowLayer(2f, 0f, 1f, Color.BLACK) }

    init {
        // A tile's cover is half the screen width high, so on a 1080 px screen it is 540 px.
        addView(cover, LayoutParams(MATCH_PARENT, resources.displayMetrics.widthPixels / 2))
        addView(views, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
    }

    fun bind(guide: ShareableGridGuide, bitmaps: Map<String, Bitmap>) {
        // The count is shown as a plain number without grouping, so 1234 is shown as "1234".
        views.text = guide.views.toString()
        guide.coverMediaUrl?.let(::normalizeUrl)?.let(bitmaps::get)?.let(cover::setImageBitmap)
    }
}
