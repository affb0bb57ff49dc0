/*
 * Shows a vertical ViewPager2 of fonts between two dividers, plus a label, and recomputes their
 * spacing on each measure so the current page lines up with the dividers. Padding and item height
 * come from XML attributes read once in init. The adapter is stored both here and on the pager.
 * setInitialItem jumps to a page with dragCallback detached and then attaches it, so that callback
 * hears only about later page changes, while pageCallback is registered from init onward.
 */
package com.valrivel.feature.guide.style.font

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.guide.fontselector.FontListAdapter
import app.guide.fontselector.FontPageSelectedListener
import app.guide.fontselector.FontPagerTransformer
import app.guide.fontselector.FontScrollStateListener
import app.util.ViewUtils
import com.valrivel.android.R

class FontSelector(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0
    private var itemHeight: Int = 0
    internal var adapter: FontListAdapter? = null
    private val dragCallback = FontPageSelectedListener(this)
    private val pageCallback = FontScrollStateListener(this)
    internal var startDragListener: (() -> Unit)? = null

    init {
        ViewUtils.inflateInto(this, R.layout.font_selector, true)

        // Reads label text at index 1, start and end padding at 3 and 4 (defaulting to 0), and
        // item height at 2 (defaulting to the font_selector_item_height dimension); the array is
        // recycled once read.
        context.obtainStyledAttributes(attrs, R.styleable.FontSelector).also {
            findViewById<TextView>(R.id.label).text = it.getText(1)
            paddingStart = it.getDimensionPixelSize(3, 0)
            paddingEnd = it.getDimensionPixelSize(4, 0)
            itemHeight =
                it.getDimensionPixelSize(2, resources.getDimensionPixelSize(R.dimen.font_selector_item_height))
            it.recycle()
        }

        findViewById<ViewPager2>(R.id.viewPager).apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // Keeps up to 10 pages on each side of the current one created and laid out.
            offscreenPageLimit = 10
            setPageTransformer(FontPagerTransformer())
            registerOnPageChangeCallback(pageCallback)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // itemSpace is half the height left over around one item. For example, height 300 and item
        // 100 give 100, all in pixels. The dividers and pager padding use it so the current item
        // sits between the dividers.
        val itemSpace = (MeasureSpec.getSize(heightMeasureSpec) - itemHeight) / 2
        (findViewById<View>(R.id.topDivider).layoutParams as MarginLayoutParams).setMargins(0, itemSpace, 0, 0)
        (findViewById<View>(R.id.bottomDivider).layoutParams as MarginLayoutParams).setMargins(0, 0, 0, itemSpace)
        (findViewById<TextView>(R.id.label).layoutParams as MarginLayoutParams).setMargins(
            paddingStart,
            0,
            paddingEnd,
            itemSpace
        )
        findViewById<ViewPager2>(R.id.viewPager).setPadding(paddingStart, itemSpace, paddingEnd, itemSpace)
        // Margins and padding are set before super.onMeasure so the children are measured with
        // them; a height below itemHeight gives a negative itemSpace.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setAdapter(adapter: FontListAdapter) {
        this.adapter = adapter
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
    }

    fun setInitialItem(item: Int) {
        findViewById<ViewPager2>(R.id.viewPager).apply {
            unregisterOnPageChangeCallback(dragCallback)
            setCurrentItem(item, false)
            registerOnPageChangeCallback(dragCallback)
        }
    }

    fun setOnStartDragListener(listener: () -> Unit) {
        startDragListener = listener
    }
}
