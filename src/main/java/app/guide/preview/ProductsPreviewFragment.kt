/*
 * Shows a preview page of products in a two-column grid, styled by the page's theme, with a
 * disclosure note whose text or visibility follows the view model's disclosure state. It also
 * drives a fixed-length progress timer. Loading and pause events from the shared view model, along
 * with this fragment's own resume and pause, start or stop it. Each tick posts this guide's
 * percentage to watch-time data, and once the duration is reached a playback-ended event is sent.
 * Coroutines in this scope hang off coroutineJob, which is cancelled in onDestroy.
 */
package app.guide.preview

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseSharedViewModelFragment
import app.glide.ImageLoader
import app.shop.products.ProductAdapter
import app.guide.model2.ValrivelPreviewPageModel
import app.valrivel.model.Disclosure
import app.progress.ThemeStyler
import app.progress.launchFixedProgress
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.min

class ProductsPreviewFragment : BaseSharedViewModelFragment<ValrivelPreviewViewModel>(ValrivelPreviewViewModel::class), CoroutineScope {

    companion object {
        private const val ARG_GUIDE_ID = "data_1"
        private const val ARG_PRODUCT = "data_3"
        private const val DEFAULT_DURATION_MILLIS = 3000L
    }

    /**
     * Required: reading it without the argument throws an IllegalStateException naming this class.
     */
    private val guideId: String by lazy {
        arguments?.getString(ARG_GUIDE_ID) ?: error("A guide id must be passed to ${ProductsPreviewFragment::class.java}")
    }

    /**
     * May be null, in which case no products, theme or disclosure check are set up.
     */
    private val productItem by lazy {
        arguments?.getParcelable<ValrivelPreviewPageModel>(ARG_PRODUCT)
    }

    private val coreService: ImageLoader by inject()

    /**
     * Latest elapsed milliseconds reported by a timer tick.
     */
    private var progressMillis = 0L

    /**
     * Parent job of this fragment's coroutine scope; cancelled in onDestroy.
     */
    private var coroutineJob: Job = Job()

    // progress coroutine job
    private var progressCoroutineJob: Job = Job()
    /**
     * Coroutines launched in this scope run on the main dispatcher and stop once coroutineJob is
     * cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.Main

    override fun onDestroy() {
        coroutineJob.cancel()
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.fragment_products_preview

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val item = productItem
        if (item != null) {
            val products = item.products
            if (products != null) {
                viewModel.verifyDisclosure(products)
                requireView().findViewById<RecyclerView>(R.id.productsList)!!.run {
                    layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                }
                requireView().findViewById<RecyclerView>(R.id.productsList)!!.run {
                    // Each link click in the adapter opens a web page; the adapter's list is
                    // replaced with this page's products before the full refresh.
                    adapter = ProductAdapter(coreService) { link ->
                        openWebPage(link)
                    }.apply {
                        this.products.clear()
                        this.products.addAll(products)
                        notifyDataSetChanged()
                    }
                }
            }
            // The theme is converted once and applied to the card background, the header and the
            // disclosure text.
            item.theme.run {
                val theme = ThemeModel.from(this)
                ThemeStyler.applyElementStyle(
                        requireView().findViewById<ConstraintLayout>(R.id.container)!!,
                        ThemeStyler.ThemeElement.productsCardBackground,
                        theme)
                ThemeStyler.applyElementStyle(
                        requireView().findViewById<TextView>(R.id.textTitle)!!,
                        ThemeStyler.ThemeElement.productHeader,
                        theme
                )
                ThemeStyler.applyElementStyle(
                        requireView().findViewById<TextView>(R.id.disclosure)!!,
                        ThemeStyler.ThemeElement.productsDisclosure,
                        theme)
            }
        }
        // The timer runs only while loading is true and the fragment is resumed; any other value
        // stops it and resets progress.
        viewModel.loadingEvents.observe(this, Observer { isLoading ->
            if (isLoading && isResumed) {
                startProgressTimer()
            } else {
                cancelProgressTimer()
            }
        })

        viewModel.pauseEvents.observe(this, Observer { event ->
            val (id, paused) = event
            // Pause events are shared by all pages, so only this guide's events are handled.
            if (id == guideId) {
                // With autoplay off, pause events leave the timer untouched.
                if (viewModel.autoPlay) {
                    if (!paused && isResumed) {
                        startProgressTimer()
                    } else {
                        cancelProgressTimer()
                    }
                }
            }
        })

        // Each disclosure level picks its own note text; Passthrough hides the note, and any other
        // value changes nothing.
        viewModel.productDetail.observe(this, Observer { productDetailed ->
            when {
                productDetailed == Disclosure.Optional -> {
                    requireView().findViewById<View>(R.id.disclosure)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.disclosure)!!.setText(R.string.products_disclosure_amazon)

                }
                productDetailed == Disclosure.Partial -> {
                    requireView().findViewById<View>(R.id.disclosure)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.disclosure)!!.setText(R.string.products_disclosure_other)

                }
                productDetailed == Disclosure.Full -> {
                    requireView().findViewById<View>(R.id.disclosure)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.disclosure)!!.setText(R.string.products_disclosure_both)

                }
                productDetailed == Disclosure.Passthrough -> {
                    requireView().findViewById<View>(R.id.disclosure)!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Stopping here also resets progress, so a page that is left and revisited starts its timer
     * from zero.
     */
    override fun onPause() {
        super.onPause()
        cancelProgressTimer()
    }

    /**
     * With autoplay on, the timer restarts on every resume.
     */
    override fun onResume() {
        super.onResume()
        viewModel.notifyAboutFirstGuideLoaded()
        viewModel.updatePlaybackVolume(guideId)
        if (viewModel.autoPlay) {
            startProgressTimer()
        }
    }

    private fun startProgressTimer() {
        // Cancelling first keeps a single timer running; since that also zeroes progressMillis,
        // the new timer always starts from zero.
        cancelProgressTimer()
        // Example: a tick at 1500 ms gives 1500 / 3000 * 100 = 50, and from 3000 ms on the value
        // is capped at 100.
        progressCoroutineJob = launchFixedProgress(this, startMillis = progressMillis) { _, millis, _ ->
            // progress as a percentage of the playback duration
            val progress = min(
                    100L,
                    ((millis.toFloat() / DEFAULT_DURATION_MILLIS) * 100f).toLong())
            progressMillis = millis
            viewModel.watchTimeData.value = guideId to progress
            // The end event is sent from any tick whose elapsed time reaches 3000 ms; this code
            // does not stop the timer itself.
            if (millis >= DEFAULT_DURATION_MILLIS) {
                viewModel.onPlaybackEvent(guideId, PlaybackTrigger.PlaybackEnded)
            }
        }

    }

    /**
     * Swaps in a fresh, unstarted Job so that later cancels have a target, and returns progress to
     * zero.
     */
    private fun cancelProgressTimer() {
        progressCoroutineJob.cancel()
        progressMillis = 0L
        progressCoroutineJob = Job()
    }
}
