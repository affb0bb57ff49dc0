package com.valrivel.feature.guide.formats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.guide.formats.FinishClickListener
import app.guide.formats.FormatsAdapter
import app.guide.formats.PinFormat
import app.guide.formats.ScrollToTabRunnable
import app.guide.formats.ShowFormatsLambda
import app.guide.formats.TabConfigurator
import app.guide.formats.TopInsetListener
import app.guide.preview3.VideoProgressCallback
import app.linkinput.SelectionCallback
import app.media.format.supportedAspectRatios
import app.preview.model.FrameStyle
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R
import com.valrivel.data.models.User
import kotlinx.android.synthetic.main.activity_formats_preview.*
import java.io.File

/**
 * Previews a guide in every export format: a page (FormatsAdapter) and a tab for each format, and
 * the frame style selector for the formats that offer two styles. It opens on the given format,
 * or on the first one.
 */
class FormatsPreviewActivity : AppCompatActivity(), SelectionCallback, VideoProgressCallback {

    private lateinit var formatsAdapter: FormatsAdapter

    fun getAdapter(): FormatsAdapter = formatsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_formats_preview)
        val style = intent.getSerializableExtra(EXTRA_STYLE) as? FrameStyle ?: FrameStyle.Framed
        formatsAdapter = FormatsAdapter(
            this,
            intent.getLongExtra(EXTRA_PAGE_ID, -1),
            style,
            File(filesDir, "formats").path,
            intent.getSerializableExtra(EXTRA_USER) as? User,
        )
        // Must be set before the first page is created.
        formatsAdapter.supportedFormats = supportedAspectRatios()
        viewPager.adapter = formatsAdapter
        TabLayoutMediator(tabLayout, viewPager, TabConfigurator(this)).attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showStyles(position)
        })
        previewStyleSelector.setPreviewStyleSelectorListener(this)
        previewStyleSelector.addOnAttachStateChangeListener(TopInsetListener(this))
        finishButton.setOnClickListener(FinishClickListener(this))
        formatsRoot.setOnClickListener(ShowFormatsLambda(this))

        val format = intent.getSerializableExtra(EXTRA_FORMAT) as? PinFormat
        val index = formatsAdapter.items.indexOfFirst { it.formatType == format }
        if (format != null && index >= 0) {
            viewPager.setCurrentItem(index, false)
            tabLayout.post(ScrollToTabRunnable(tabLayout, this, format))
        }
        showStyles(viewPager.currentItem)
    }

    /** Shows the tabs and the style selector again. */
    fun restoreControls() {
        tabLayout.isVisible = true
        showStyles(viewPager.currentItem)
    }

    private fun showStyles(position: Int) {
        val item = formatsAdapter.items.getOrNull(position) ?: return
        // A single-style format hides the selector but keeps its layout space.
        previewStyleSelector.isInvisible = item.formatType.supportedStyles.size < 2
        if (item.formatType.supportedStyles.size >= 2) {
            previewStyleSelector.setSupportedStyles(item.formatType.supportedStyles)
            previewStyleSelector.selectedStyle = item.style
        }
    }

    /** Only the current page takes the chosen style; its page is rebuilt with it. */
    override fun onItemSelected(frameStyle: FrameStyle) {
        val current = viewPager.currentItem
        formatsAdapter.updateItems(formatsAdapter.items.mapIndexed { index, item ->
            if (index == current) item.copy(style = frameStyle) else item
        })
        formatsAdapter.notifyItemChanged(current)
    }

    // The video pages (PreviewFragment) report their playback here; this screen has no seek bar
    // (FormatsPreviewSeekbarView stays out of the build) to show it on.
    override fun reportProgress(progress: Long) {}

    override fun onPositionChanged(position: Long, index: Int) {}

    companion object {
        private const val EXTRA_PAGE_ID = "page_id"
        private const val EXTRA_PUBLISHED_ID = "published_id"
        private const val EXTRA_FORMAT = "preview_format"
        private const val EXTRA_STYLE = "style"
        private const val EXTRA_USER = "user"
        private const val EXTRA_TITLE = "title"

        fun start(
            context: Context,
            page_id: Long,
            published_id: String? = null,
            preview_format: PinFormat? = null,
            style: FrameStyle? = null,
            user: User? = null,
        ) {
            context.startActivity(
                Intent(context, FormatsPreviewActivity::class.java)
                    .putExtra(EXTRA_PAGE_ID, page_id)
                    .putExtra(EXTRA_PUBLISHED_ID, published_id)
                    .putExtra(EXTRA_FORMAT, preview_format)
                    .putExtra(EXTRA_STYLE, style)
                    .putExtra(EXTRA_USER, user)
            )
        }

        /** Opened from the editor once a draft is processed, with the guide's title. */
        fun start(context: Context, page_id: Long, title: String) {
            context.startActivity(
                Intent(context, FormatsPreviewActivity::class.java)
                    .putExtra(EXTRA_PAGE_ID, page_id)
                    .putExtra(EXTRA_TITLE, title)
            )
        }
    }
}
