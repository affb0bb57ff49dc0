/*
 * Full-screen pager activity that loads a guide's preview pages by the id passed in its launch
 * intent and shows them in a ViewPager2 that can be closed by a swipe from the top. The view
 * model's live data feeds handler objects for pages, loading state, errors and back navigation.
 * Touches are screened in dispatchTouchEvent against screen rectangles of clickable views gathered
 * by collectClickableViews, and only touches outside them reach the gesture detector and press
 * tracking. Every touch still goes on to normal view dispatch afterwards.
 */
package com.valrivel.feature.guide.preview

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.GestureDetector
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.guide.model2.Destination
import app.guide.preview.ValrivelPreviewViewModel
import app.util.observe
import com.valrivel.android.R
import com.valrivel.common.ValrivelViewModelActivity
import com.valrivel.domain.guide.content.preview.PreviewItem
import com.valrivel.media.image.ImageLoader
import com.valrivel.utils.PreviewTouchInteractionListener
import com.r0adkll.slidr.Slidr
import com.r0adkll.slidr.model.SlidrConfig
import com.r0adkll.slidr.model.SlidrInterface
import com.r0adkll.slidr.model.SlidrPosition
import kotlinx.android.synthetic.main.activity_valrivel_preview.*
import org.koin.android.ext.android.inject

class ValrivelPreviewActivity : ValrivelViewModelActivity<ValrivelPreviewViewModel>(ValrivelPreviewViewModel::class) {

    companion object {
        /**
         * The "id" extra key here must match the key read in onCreate and onNewIntent, or the
         * activity opens without loading anything.
         */
        fun start(activity: Activity, guideId: String) {
            Intent(activity, ValrivelPreviewActivity::class.java).also {
                it.putExtra("id", guideId)
                activity.startActivity(it)
            }
        }
    }

    /**
     * Screen-coordinate bounds of clickable views; a touch inside any of them skips the activity's
     * own tap and press handling.
     */
    val childHitRects: MutableList<Rect> = mutableListOf()
    private val ONBOARDING_REQUEST_CODE = 1
    private var guideId: String? = null
    private val imageLoader: ImageLoader by inject()

    lateinit var adapter: ValrivelPreviewAdapter
    private lateinit var interactionListener: PreviewTouchInteractionListener
    private lateinit var slideInterface: SlidrInterface

    override fun getLayoutRes() = R.layout.activity_valrivel_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra leaves guideId null, so the load at the end of onCreate is skipped and
        // the pager stays empty.
        guideId = intent.getStringExtra("id")

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        adapter = ValrivelPreviewAdapter()
        topLevelViewPager.adapter = adapter
        // Keeps up to two pages on each side of the current one alive.
        topLevelViewPager.offscreenPageLimit = 2
        topLevelViewPager.registerOnPageChangeCallback(OnPageChangeHandler(this))
        (topLevelViewPager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER

        // configure swipe to close
        val slidrConfig = SlidrConfig.Builder()
            .position(SlidrPosition.TOP)
            .listener(SlidrInteractionListener(this))
            .build()
        slideInterface = Slidr.attach(this, slidrConfig)

        viewModel.let { model ->
            observe(model.guidesLive, OnPagesChangedHandler(model, this))
            observe(model.loadState, OnLoadingChangedHandler(this))
            observe(model.errorLiveData, OnErrorChangedHandler(this))
            observe(model.navigateBackEvents, OnCloseChangedHandler(this))
        }
        interactionListener = PreviewTouchInteractionListener(
            TouchHandler(0, this),
            TouchHandler(1, this),
            PressHandler(this)
        )
        container.viewTreeObserver.addOnGlobalLayoutListener(OnGlobalLayoutHandler(this))
        // Runs last, after the observers are registered.
        guideId?.also { viewModel.loadInitialDataForId(it, false, Destination.Initial) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent without an id keeps the current guide; one with an id replaces guideId and
        // reloads from the initial destination.
        intent?.getStringExtra("id")
            ?.also {
                guideId = it
                viewModel.loadInitialDataForId(it, false, Destination.Initial)
            }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_guide_create, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun showProgress() {
        // NO-OP
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // True only when the raw screen point lies outside every collected rectangle.
            val inBounds = childHitRects.reversed().none { it.contains(ev.rawX.toInt(), ev.rawY.toInt()) }
            if (inBounds) {
                // touches outside clickable children go to the tap/press handling
                val listener = interactionListener
                val view: View = container
                // The detector is built once, on the first qualifying touch, with the container's
                // context and a tap listener bound to the container.
                if (listener.gestureDetector == null) {
                    listener.gestureDetector = GestureDetector(view.context, listener.TapListener(view))
                }
                listener.gestureDetector?.onTouchEvent(ev)
                // pressed flips only on DOWN while released and UP while pressed, so
                // longPressEvent fires once per change.
                if (!listener.pressed && ev.action == MotionEvent.ACTION_DOWN) {
                    listener.pressed = true
                    listener.longPressEvent(listener.pressed)
                } else if (listener.pressed && ev.action == MotionEvent.ACTION_UP) {
                    listener.pressed = false
                    listener.longPressEvent(listener.pressed)
                }
            }
        }
        // Always reached, so child views get every event whether or not the press handling above
        // ran.
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code get nothing beyond the superclass handling.
        if (requestCode == ONBOARDING_REQUEST_CODE) {
            viewModel.rateDialogShown.value = true
        }
    }

    /**
     * Walks the whole view tree depth first, checking each group itself before descending into its
     * children, so nested clickable views are all added.
     */
    fun collectClickableViews(viewGroup: ViewGroup) {
        (0 until viewGroup.childCount).map { viewGroup.getChildAt(it) }
            .forEach {
                if (it is ViewGroup) {
                    checkClickable(it)
                    collectClickableViews(it)
                } else {
                    checkClickable(it)
                }
            }
    }

    fun checkClickable(view: View) {
        if (view.isClickable) {
            // Rects are only appended here, so a view checked twice contributes two entries.
            childHitRects += Rect().apply {
                IntArray(2).also {
                    view.getLocationOnScreen(it)
                    set(
                        it[0] - view.paddingLeft,
                        it[1] - view.paddingTop,
                        it[0] + view.width + view.paddingRight,
                        it[1] + view.height + view.paddingBottom
                    )
                }
            }
        }
    }

    inner class ValrivelPreviewAdapter : FragmentStateAdapter(this@ValrivelPreviewActivity) {

        /**
         * The pager shows exactly as many pages as this list holds.
         */
        val items: MutableList<PreviewItem> = mutableListOf()

        override fun getItemCount() = items.size

        override fun createFragment(position: Int): Fragment {
            TODO()
        }
    }
}
