/*
 * Hosts a two-page ViewPager2 preview: a guide list page, plus a profile page unless the feed is a
 * profile. Intent extras written by createIntent are read lazily by the properties and in onCreate
 * and onNewIntent, then passed to the guide fragment through PagesAdapter. View-model event
 * streams are wired to listener objects in onCreate, and menu callbacks start coroutines on
 * GlobalScope. Every touch passes through dispatchTouchEvent, which hands it to the
 * SideTapDetector only when no view in clickableViews covers it. The global layout listener added
 * in onCreate is removed in onDestroy.
 */
package com.valrivel.feature.guide.view

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseViewModelActivity
import app.guide.model2.Destination
import app.guide.moreoptions.MoreOptionsCallback
import app.guide.preview.FinishActivityListener
import app.guide.preview.FirstRunHandler
import app.guide.preview.GuideArgsInitializer
import app.guide.preview.GuideListPreviewFragment
import app.guide.preview.GuideProfileFragment
import app.guide.preview.ValrivelPreviewViewModel
import app.guide.preview.BlockCreatorCoroutine
import app.guide.preview.PageChangeListener
import app.guide.preview.PreviewLayoutListener
import app.guide.preview.PreviewToggleLambda
import app.guide.preview.ReportValrivelCoroutine
import app.guide.preview.ScrollToItemListener
import app.guide.preview.ShowGuideDialogListener
import app.guide.preview.UserBundleInitializer
import app.impression.model.TriggerPlace
import app.progress.SideTapDetector
import app.util.observe
import app.util.withArgs
import com.valrivel.android.R
import com.valrivel.widget.autosize.AutoSizeTextView
import kotlinx.android.synthetic.main.activity_valrivel_preview.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActionListener
import unnamed.PreviewTapHandler

class ValrivelPreviewActivity : BaseViewModelActivity<ValrivelPreviewViewModel>(ValrivelPreviewViewModel::class), MoreOptionsCallback {

    /**
     * Assigned in onCreate and read in dispatchTouchEvent.
     */
    lateinit var touchInteractionListener: SideTapDetector
    var pagesAdapter: PagesAdapter? = null

    /**
     * Views that exempt a touch from side-tap handling when the touch falls inside their padded
     * screen bounds.
     */
    val clickableViews = mutableListOf<View>()
    var guideId: String? = null
    var shortCode: String? = null
    val isCreatorsGuide by lazy { intent.getBooleanExtra("IS_CREATORS_GUIDE", false) }

    /**
     * createIntent always supplies this extra; an intent without it makes the non-null cast fail
     * on first access.
     */
    val feed by lazy { intent.getSerializableExtra("FEED_TYPE") as Destination }
    /**
     * Falls back to NoPlace when the extra is missing or is not a TriggerPlace.
     */
    val triggerPlace by lazy { (intent.getParcelableExtra<Parcelable>("TRIGGER_PLACE") as? TriggerPlace) ?: TriggerPlace.NoPlace }

    /**
     * createIntent writes "data1" only when the JSON is non-null, so this can be null.
     */
    val skinnyGuideJson by lazy { intent.getStringExtra("data1") }
    val transitionNamePrefix by lazy { intent.getStringExtra("TRANSITION_NAME_PREFIX") }
    /**
     * When false, dispatchTouchEvent skips the clickable-view check and side-tap handling
     * entirely.
     */
    var touchEnabled = true
    lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    fun collectClickableView(view: View) {
        if (view.visibility != View.VISIBLE) return
        // A TextView counts even when it is not clickable itself, as long as its text carries at
        // least one ClickableSpan, such as a link span.
        if (view.isClickable ||
            (view is TextView && view.text is Spanned &&
                (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).isNotEmpty())
        ) {
            clickableViews.add(view)
        }
    }

    /**
     * Walks the tree depth first: each child ViewGroup is tested as a view and then descended
     * into.
     */
    fun collectClickableViews(viewGroup: ViewGroup, allowedVisibleBounds: Rect) {
        if (viewGroup.visibility != View.VISIBLE) return
        // getLocalVisibleRect overwrites allowedVisibleBounds with this group's visible rect, so
        // the incoming value is ignored; a group clipped entirely out of view prunes its whole
        // subtree.
        if (!viewGroup.getLocalVisibleRect(allowedVisibleBounds)) return
        (0 until viewGroup.childCount).map { viewGroup.getChildAt(it) }.forEach { childView ->
            when (childView) {
                is ViewGroup -> {
                    collectClickableView(childView)
                    collectClickableViews(childView, allowedVisibleBounds)
                }
                else -> collectClickableView(childView)
            }
        }
    }

    override fun onDismissed() {
        viewModel.postPauseEvent(false)
    }

    override fun onGuideLinkReady(guideId: String) {
        if (viewModel.guidesById[guideId] != null) {
            GlobalScope.launch { ReportValrivelCoroutine(viewModel, guideId)() }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!touchEnabled) return super.dispatchTouchEvent(ev)
        ev?.let { event ->
            val allowTraversing = clickableViews.toList().any {
                val rect = Rect()
                val location = IntArray(2)

                it.getLocationOnScreen(location)
                // The rect runs from the screen position minus padding to position plus size plus
                // padding: a view at (100, 200), 50x20, with padding 4 gives (96, 196)-(154, 224).
                val startX = location[0] - it.paddingLeft
                val startY = location[1] - it.paddingTop
                val endX = location[0] + it.width + it.paddingRight
                val endY = location[1] + it.height + it.paddingBottom

                rect.set(startX, startY, endX, endY)

                // Raw coordinates are screen coordinates, matching getLocationOnScreen.
                val contains = rect.contains(event.rawX.toInt(), event.rawY.toInt())
                if (contains) {
                    if (it is AutoSizeTextView) {
                        /*autosize text views get the touch event dispatched to them manually*/
                        val viewEvent = MotionEvent.obtain(event)
                        // rawX minus x is the window's screen offset, so the new x becomes rawX
                        // minus the view's left: rawX 130 with the view at 100 gives 30.
                        viewEvent.offsetLocation(event.rawX - event.x - location[0], event.rawY - event.y - location[1])
                        val consumed = it.dispatchTouchEvent(viewEvent)
                        // The copy comes from obtain, so it must be recycled here.
                        viewEvent.recycle()
                        // An AutoSizeTextView exempts only an ACTION_UP it consumed; its down and
                        // move events still reach the side-tap detector.
                        if (event.actionMasked == MotionEvent.ACTION_UP) {
                            if (consumed) {
                                return@any true
                            }
                        }
                        return@any false
                    } else {
                        return@any true
                    }
                } else {
                    return@any false
                }
            }
            if (!allowTraversing) {
                // Side-tap handling is in addition to normal dispatch, because
                // super.dispatchTouchEvent runs in both cases.
                touchInteractionListener.handleTouch(container, event)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // Uses fade_out for both the entering and exiting animation.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_out)
    }

    override fun finishAfterTransition() {
        /*Clear the FULLSCREEN flag before the shared element transition*/
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.finishAfterTransition()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 marks the rate dialog as shown whatever the resultCode is.
        if (requestCode == 1) {
            viewModel.rateDialogShown.value = true
        }
    }

    override fun onBlockGuide(guideId: String) {
        viewModel.guidesById[guideId]?.let { g -> GlobalScope.launch { BlockCreatorCoroutine(g, viewModel)() } }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // displayCutout exists only from API 28, hence the version check.
            val cutout = window.decorView.rootWindowInsets.displayCutout
            val safeInsetTop = cutout?.let { cutout.safeInsetTop } ?: 0
            // With no top inset, the notch bar is hidden and given zero height.
            blackNotch.visibility = (if (safeInsetTop == 0) View.INVISIBLE else View.VISIBLE)
            blackNotch.layoutParams.height = safeInsetTop
        }
    }

    override fun onBackPressed() {
        // Back from the Profile page returns to the Guide page; only on the Guide page does it
        // leave the activity.
        if (topLevelViewPager.currentItem == PreviewTab.Guide.ordinal) {
            (0 until baseActivityContent.childCount).forEach { baseActivityContent.getChildAt(it).transitionName = null }
            super.onBackPressed()
        } else {
            topLevelViewPager.setCurrentItem(PreviewTab.Guide.ordinal, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition is held back until it is started again.
        supportPostponeEnterTransition()

        guideId = intent.getStringExtra("id")
        shortCode = intent.getStringExtra("SHORT_CODE")

        viewModel.lastRateTrigger = triggerPlace

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Guide is always at position 0, and Profile is added at 1 only for non-profile feeds;
        // createFragment matches positions against enum ordinals, so this order must follow
        // PreviewTab.
        val pages = arrayListOf<PreviewTab>(PreviewTab.Guide)
        if (feed !is Destination.Profile) {
            pages.add(PreviewTab.Profile)
        }
        this.pagesAdapter = PagesAdapter(pages)
        topLevelViewPager.isUserInputEnabled = true
        topLevelViewPager.adapter = this.pagesAdapter
        // Keeps the neighbouring page alive while the other one is shown.
        topLevelViewPager.offscreenPageLimit = 1
        topLevelViewPager.registerOnPageChangeCallback(PageChangeListener(this))
        (topLevelViewPager.getChildAt(0) as? RecyclerView)?.let {
            it.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            it.itemAnimator = null
        }
        with(viewModel) {
            observe(rateDialogEvents, FirstRunHandler(this, this@ValrivelPreviewActivity))
            observe(productTextClickEvents, ScrollToItemListener(this@ValrivelPreviewActivity))
            observe(snackbarEvents, ShowGuideDialogListener(this@ValrivelPreviewActivity))
            observe(shareEvents, ActionListener(0, this@ValrivelPreviewActivity))
            observe(navigateEvents, ActionListener(1, this@ValrivelPreviewActivity))
            observe(navigateBackEvents, FinishActivityListener(this@ValrivelPreviewActivity))
        }

        touchInteractionListener = SideTapDetector(
            PreviewTapHandler(0, this),
            PreviewTapHandler(1, this),
            PreviewToggleLambda(this),
        )
        // Kept in a field so onDestroy can remove the same instance.
        globalLayoutListener = PreviewLayoutListener(this)
        container.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        val activityWindow = window
        // Both the window and shared-element enter transitions last 200 ms with ease-in-out.
        activityWindow.enterTransition.duration = 200
        activityWindow.enterTransition.interpolator = AccelerateDecelerateInterpolator()
        activityWindow.sharedElementEnterTransition.duration = 200
        activityWindow.sharedElementEnterTransition.interpolator = AccelerateDecelerateInterpolator()
    }

    override fun onDestroy() {
        // Detaches the adapter before dropping the reference, then unregisters the layout
        // listener.
        topLevelViewPager.adapter = null
        pagesAdapter = null
        container.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()
    }

    override fun onError(error: Throwable) {
        viewModel.postError(error)
    }

    /**
     * setIntent is not called, so lazy properties such as feed and isCreatorsGuide keep the values
     * from the original intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A guide id and a short code are tracked exclusively. If both extras are present, the
        // short-code branch runs last, leaving guideId null.
        intent.getStringExtra("id")?.let { guide ->
            viewModel.cancelJobs()
            guideId = guide
            shortCode = null
            // A guide opened this way is always loaded with isCreatorsGuide false, whatever the
            // extra says.
            viewModel.loadInitialDataForId(guide, isCreatorsGuide = false, type = feed)
        }
        // Each branch cancels running jobs before starting a new load.
        intent.getStringExtra("SHORT_CODE")?.let {
            viewModel.cancelJobs()
            shortCode = it
            guideId = null
            viewModel.loadInitialDataForShortCode(it)
        }
    }

    override fun getLayoutRes() = R.layout.activity_valrivel_preview

    override fun initScreen() = Unit

    inner class PagesAdapter(val pages: List<PreviewTab>) : FragmentStateAdapter(this@ValrivelPreviewActivity) {
        override fun getItemCount() = pages.size

        override fun createFragment(position: Int): Fragment = when (position) {
            // The fragment takes guideId and shortCode as they are when it is created; later
            // changes from onNewIntent reach only fragments created afterwards.
            PreviewTab.Guide.ordinal -> GuideListPreviewFragment().also {
                it.withArgs(GuideArgsInitializer(guideId, shortCode, transitionNamePrefix, isCreatorsGuide, feed, skinnyGuideJson))
            }
            else -> GuideProfileFragment().also { it.withArgs(UserBundleInitializer(null)) }
        }
    }

    enum class PreviewTab {
        Guide,
        Profile,
    }

    companion object {
        /**
         * Never sets SHORT_CODE, so short codes arrive only through intents built elsewhere.
         */
        fun createIntent(activity: Activity,
                         guideId: String,
                         isCreatorsGuide: Boolean?,
                         feed: Destination,
                         skinnyGuideJson: String?,
                         triggerPlace: TriggerPlace,
                         transitionNamePrefix: String?): Intent {
            // The extra keys written here must match the ones read by the lazy properties and
            // onCreate.
            return Intent(activity, ValrivelPreviewActivity::class.java).apply {
                putExtra("id", guideId)
                putExtra("FEED_TYPE", feed)
                putExtra("IS_CREATORS_GUIDE", isCreatorsGuide)
                skinnyGuideJson?.let { putExtra("data1", it) }
                putExtra("TRIGGER_PLACE", triggerPlace)
                putExtra("TRANSITION_NAME_PREFIX", transitionNamePrefix)
            }
        }

        /**
         * Defaults give a non-creator guide with the Initial feed, no preloaded JSON and no
         * transition prefix.
         */
        fun start(activity: Activity,
                  guideId: String,
                  triggerPlace: TriggerPlace,
                  skinnyGuideJson: String? = null,
                  isCreatorsGuide: Boolean? = false,
                  feed: Destination = Destination.Initial,
                  transitionNamePrefix: String? = null
        ) {
            activity.startActivity(createIntent(activity, guideId, isCreatorsGuide, feed, skinnyGuideJson, triggerPlace, transitionNamePrefix))
        }
    }
}
