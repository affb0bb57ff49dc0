/*
 * Shows a full-screen preview of one guide, identified by the fragment's arguments and read from a
 * view model shared with the host activity. onViewCreated builds the static UI: tags, action
 * buttons, one progress bar per step, and a ViewPager2 of steps fed through a DiffUtil update.
 * onActivityCreated then subscribes to the view model's live streams to keep likes, bookmarks,
 * loading, volume, progress and page position current. onResume starts looping video playback
 * through the injected MediaPlayer and stamps a resume time, which onPause hands to an analytics
 * job. Step pages and observers call back into the public helpers for tags, reactions and progress
 * colors.
 */
package app.guide.preview

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.emoji.widget.EmojiButton
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseSharedViewModelFragment
import app.glide.ImageLoader
import app.selredex.entity.TagEntity
import app.media.player.MediaPlayer
import app.progress.AlphaScaleUpdateListener
import app.ui.anim.ElasticOutInterpolator
import app.util.ViewUtils
import app.util.observe
import app.util.runDelayed
import app.util.setDebouncedClickListener
import app.util.throttledClick
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import unnamed.GuideActionHandler
import com.valrivel.android.R
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.widget.LockableNestedScrollView
import com.valrivel.widget.TagsToggleExpandButton
import com.valrivel.widget.TagsView
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import java.text.NumberFormat
import java.util.Objects

/**
 * Guide id and source come from the arguments, and each part reads its views with requireView, so
 * the public helpers must only run while the view exists.
 */
class GuidePreviewFragment() : BaseSharedViewModelFragment<ValrivelPreviewViewModel>(
    ValrivelPreviewViewModel::class
) {
    
    /**
     * Read-only public view of the lazily read id, so the argument is parsed at most once.
     */
    val guideId: String get() = _guideId

    /**
     * Fails fast with IllegalStateException on the first access if the "data_1" argument is
     * missing, so every later use can assume a non-null id.
     */
    private val _guideId by lazy {
        arguments?.getString("data_1") ?: throw IllegalStateException("A guide id must be passed to " + GuidePreviewFragment::class.simpleName)
    }
    
    /**
     * Optional second argument. It is used only in the transition name and passed to the steps
     * adapter.
     */
    private val _source by lazy { arguments?.getString("data_2") ?: "" }
    
    /**
     * Set to true once a guide with at least one nonblank tag is shown. Nothing in this class sets
     * it back to false.
     */
    var hasTags = false
    
    override fun getLayoutId() = R.layout.fragment_valrivel_preview
    
    /**
     * Both are resolved from Koin on first use rather than at construction, when no Koin lookup is
     * needed yet.
     */
    private val imageLoader by lazy { getKoin().get<ImageLoader>() }
    val playerHolder by lazy { getKoin().get<MediaPlayer>() }
    
    /**
     * Null until the first onResume. onPause passes the last value to the analytics job.
     */
    private var lastResumeTime: Long? = null
    
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        // Transition names must match between screens for a shared element to animate. Joining
        // source and id, for example "feed" and "42", gives "viewCountfeed42", which keeps names
        // unique when the same guide appears from different sources.
        requireView().findViewById<TextView>(R.id.viewsCount)!!.transitionName = "viewCount$_source$_guideId"
        
        val _viewModel = viewModel
        
        // The avatar and its profile shortcut are wired only when the guide's user is known.
        // Otherwise the avatar keeps whatever the layout shows.
        _viewModel.getGuideUser(_guideId)?.let { user ->
            imageLoader.loadImageWithPlaceholder(user.photoUrl, requireView().findViewById(R.id.bottomAvatar)!!, R.drawable.ic_default_avatar)
            requireView().findViewById<CircleImageView>(R.id.bottomAvatar)!!.setDebouncedClickListener {
                _viewModel.productTextClickEvents.value = ValrivelPreviewActivity.PreviewTab.Profile
                _viewModel.trackProfileViewed(user.id)
            }
        }
        
        // Updates from the view model animate the emoji in, unlike the static first draw in
        // onViewCreated.
        observe(_viewModel.likeStateEvents) { guide ->
            updateEmojiReaction(guide.liked, guide.emoji, true)
        }
        
        // Only the bookmarked flag of the pair is used, to swap between the filled and outline
        // icons.
        observe(_viewModel.bookmarkStateEvents) { (_, bookmarked) ->
            run {
                requireView().findViewById<ImageView>(R.id.bookmarkButton)!!.setImageResource(
                    if (bookmarked) {
                        R.drawable.ic_bookmark_filled
                    } else {
                        R.drawable.ic_bookmark
                    }
                )
            }
        }
        
        // Watch-time updates go to a ProgressObserver holding this fragment.
        observe(_viewModel.watchTime, ProgressObserver(this))
        
        // The progress overlay is GONE when hidden, so it takes no layout space while not loading.
        observe(_viewModel.loadingEvents) { showProgress ->
            run {
                requireView().findViewById<FrameLayout>(R.id.progressContainer)!!.isVisible = showProgress
            }
        }
        
        // The activated state is true only at exactly 0f. Any nonzero volume clears it, so the
        // drawable's state list can show a muted look.
        observe(_viewModel.volumeLive) { volume ->
            requireView().findViewById<ImageButton>(R.id.volumeControl)!!.isActivated = volume == 0f
        }
        
        // Page position changes go to a PageObserver holding this fragment.
        observe(_viewModel.positionsLive, PageObserver(this))
    }
    
    override fun onDestroy() {
        // Releases the shared players before the superclass tears down, so no player outlives this
        // fragment.
        playerHolder.release()
        super.onDestroy()
    }
    
    override fun onPause() {
        playerHolder.pausePlayers()
        
        viewModel.let { vm ->
            val guideId = _guideId
            // A guide with no recorded position reports 0.
            val max_position = vm.maxPositionsByGuide[guideId] ?: 0
            val resume_time = lastResumeTime
            
            // Analytics are skipped entirely while the view model requires login.
            if (!vm.requiresLogin) {
                // The values are captured before launching, so the coroutine never reads fragment
                // state after the pause. viewModelScope lets the job run past this fragment's
                // lifecycle for as long as the view model lives.
                vm.viewModelScope.launch {
                    TrackAnalyticsEventsJob(vm, guideId, max_position, resume_time).trackAnalyticsEvents()
                }
            }
        }
        
        super.onPause()
    }
    
    override fun onResume() {
        super.onResume()
        
        viewModel.let { vm ->
            vm.getGuide(_guideId)?.let { g ->
                g.covers?.videoMedia?.resolveSource()?.getVideoUrl()?.let { url ->
                    playerHolder.run {
                        // Players are initialised on every resume. Nothing plays when the guide
                        // has no resolvable video URL.
                        initPlayers()
                        
                        // A source built on an earlier resume is reused, so returning to the
                        // screen just resumes playback instead of rebuilding and re-preparing.
                        if (urlSource != null) {
                            primaryPlayer?.playWhenReady = true
                        } else {
                            // Build a progressive media source for the guide's video
                            val mediaItem = MediaItem.fromUri(Uri.parse(url))
                            // The interval passed to setContinueLoadingCheckIntervalBytes is in
                            // bytes, as the method name states.
                            urlSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                                .setDrmSessionManagerProvider(DefaultDrmSessionManagerProvider())
                                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                                .setContinueLoadingCheckIntervalBytes(1048576)
                                .createMediaSource(mediaItem)
                            primaryPlayer?.let {
                                // REPEAT_MODE_ONE loops the single video indefinitely.
                                it.repeatMode = Player.REPEAT_MODE_ONE
                                it.playWhenReady = true
                                it.setMediaSource(urlSource!!)
                                it.prepare()
                            }
                        }
                    }
                }
            }
            // Recorded even when no video was found, so the view model always knows the last guide
            // resumed.
            vm.lastGuideId = _guideId
        }
        
        // Uses uptimeMillis, a monotonic clock that wall-clock changes cannot move.
        lastResumeTime = SystemClock.uptimeMillis()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val _viewModel = viewModel
        val guideId = _guideId
        
        /*
         * Show the guide's tags
         */
        _viewModel.guidesById[guideId]?.tags?.mapNotNull { it ->
            if (it.isNullOrBlank()) {
                // Null and blank tags are dropped. For example, ["a", " ", null] yields a single
                // TagEntity.
                null
            } else {
                TagEntity(it)
            }
        }?.let { guide_tags ->
            val tags_view = view.findViewById<TagsView>(R.id.tagsView)!!
            // Tags are set even when the filtered list is empty, so the view never keeps tags from
            // an earlier guide.
            tags_view.setTags(guide_tags)
            
            if (guide_tags.isNotEmpty()) {
                hasTags = true
                val tags = view.findViewById<TagsView>(R.id.tagsView)!!
                // isInvisible keeps the layout space reserved while hidden, so revealing them
                // later does not shift the layout.
                tags.isInvisible = true
                val button = view.findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!
                button.isInvisible = true
                
                // After the 300L delay, the tags start collapsed without a pause event and only
                // then become visible with their toggle.
                view.findViewById<TagsView>(R.id.tagsView)!!.runDelayed(300L) {
                    setTagsExpanded(false, false)
                    view.findViewById<TagsView>(R.id.tagsView)!!.isVisible = true
                    view.findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!.isVisible = true
                }
                
                view.findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!.throttledClick {
                    // Zero is View.VISIBLE, so toggles are ignored until the delayed reveal has
                    // run.
                    if (view.findViewById<TagsView>(R.id.tagsView)!!.getVisibility() == 0) {
                        setTagsExpanded(view.findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!.isSelected.not(), true)
                    }
                }
                
                view.findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!.setDebouncedClickListener {
                    // The new state is the inverse of the button's selected flag, which
                    // setTagsExpanded keeps in sync.
                    setTagsExpanded(view.findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!.isSelected.not(), true)
                }
                
                view.findViewById<TagsView>(R.id.tagsView)!!.setTagsViewListener(object : TagsView.TagListener {
                    // The clicked tag and its count are ignored. Any tag click only switches the
                    // host to the Profile tab.
                    override fun onTagClick(tag: TagEntity, count: Int) {
                        _viewModel.productTextClickEvents.value = ValrivelPreviewActivity.PreviewTab.Profile
                    }
                })
            } else {
                // With no tags the toggle is GONE, freeing its space, unlike the invisible tag
                // views above.
                view.findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!.isGone = true
            }
        }
        
        /*
         * Configure the action buttons
         */
        val _user = _viewModel.getGuideUser(_guideId)
        val creator_id = _user?.id
        val cur_user = _viewModel.sessionStorage.user
        // False without a creator id, so an unknown creator never hides the bookmark button.
        val by_me = creator_id != null && creator_id == cur_user?.id
        
        // Every action button goes through handleGuideAction, so GuideAction's constant order
        // decides which handler runs.
        view.findViewById<ImageView>(R.id.likeButton)!!.setDebouncedClickListener { handleGuideAction(GuideAction.Like) }
        view.findViewById<EmojiButton>(R.id.emojiButton)!!.setDebouncedClickListener { handleGuideAction(GuideAction.Emoji) }
        view.findViewById<ImageView>(R.id.shareButton)!!.setDebouncedClickListener { handleGuideAction(GuideAction.Share) }
        view.findViewById<ImageView>(R.id.moreButton)!!.setDebouncedClickListener { handleGuideAction(GuideAction.More) }
        view.findViewById<ImageView>(R.id.openLinkButton)!!.setDebouncedClickListener { handleGuideAction(GuideAction.OpenLink) }
        view.findViewById<ImageView>(R.id.bookmarkButton)!!.setDebouncedClickListener { handleGuideAction(GuideAction.Bookmark) }
        
        // The open-link button appears only when the view model has a URL for this guide.
        view.findViewById<ImageView>(R.id.openLinkButton)!!.isVisible = _viewModel.getGuideUrl(guideId) != null
        // The bookmark button is hidden only for guides whose creator is the signed-in user.
        view.findViewById<ImageView>(R.id.bookmarkButton)!!.isVisible = by_me.not()
        
        _viewModel.getGuide(guideId)?.let { g ->
            updateEmojiReaction(g.liked == true, g.creatorId, false)
            requireView().findViewById<ImageView>(R.id.bookmarkButton)!!.setImageResource(if (g.listed) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)
            requireView().findViewById<TextView>(R.id.viewsCount)!!.text = getString(R.string.number_of_views, NumberFormat.getNumberInstance().format(g.revision ?: 0))
        }
        
        // One bar is created per step from getGuideSteps, including steps whose pageId is blank.
        val guide_steps_size = _viewModel.getGuideSteps(guideId).size
        
        // Clearing first keeps a recreated view from appending a second set of bars.
        view.findViewById<LinearLayout>(R.id.guideProgressBarContainer)!!.removeAllViews()
        
        repeat(guide_steps_size) {
            // updateProgressColors casts each child of this container to ProgressBar, so the
            // inflated layout's root must be one.
            ViewUtils.inflateInto(view.findViewById<LinearLayout>(R.id.guideProgressBarContainer)!!, R.layout.include_preview_progress, true)
        }
        
        // The switch is set before its listener is attached below, so loading the saved value
        // never triggers updateGuideAutoplay.
        view.findViewById<SwitchCompat>(R.id.switchAutoplay)!!.isChecked = _viewModel.autoPlay
        
        // Does nothing when the fragment is no longer attached, since activity is then null.
        view.findViewById<ImageView>(R.id.closeButton)!!.setOnClickListener { activity?.onBackPressed() }
        // Setting a click listener makes the bar clickable, so taps on it are consumed and do not
        // reach views underneath.
        view.findViewById<LinearLayout>(R.id.bottomBar)!!.setOnClickListener(NoOpClickListener)
        
        view.findViewById<SwitchCompat>(R.id.switchAutoplay)!!.setOnCheckedChangeListener { _, isChecked ->
            _viewModel.updateGuideAutoplay(_guideId, isChecked)
        }
        
        
        val guideSteps = GuideStepsAdapter(this, _guideId, _source)
        
        /*
         * Configure the steps pager
         */
        requireView().findViewById<ViewPager2>(R.id.stepsViewPager)!!.adapter = guideSteps
        // Swiping is disabled, so pages change only through code.
        requireView().findViewById<ViewPager2>(R.id.stepsViewPager)!!.isUserInputEnabled = false
        
        // Keeps two pages on each side of the current one alive.
        requireView().findViewById<ViewPager2>(R.id.stepsViewPager)!!.offscreenPageLimit = 2
        
        // The callback is registered before the items are filled in, so it also sees the first
        // update.
        val listener = TabPageChangeListener(this, guideSteps)
        requireView().findViewById<ViewPager2>(R.id.stepsViewPager)!!.registerOnPageChangeCallback(listener)
        /*
         * Sync GuideSteps with the Page IDs
         */
        val newItems = _viewModel.getGuideSteps(guideId).filterNot { it.pageId.isBlank() }
        // The diff runs synchronously while the adapter still holds the old items, which is why it
        // comes before the clear.
        val difference = DiffUtil.calculateDiff(PreviewPageDiffCallback( guideSteps.items,newItems ))
        guideSteps.items.clear()
        guideSteps.items.addAll(newItems)
        // The ids are rebuilt in the same order as the items, each taken from the pageId's
        // hashCode, before dispatching the updates.
        guideSteps.ids = guideSteps.items.map { it.pageId.hashCode().toLong() }
        difference.dispatchUpdatesTo(guideSteps)
    }
    
    
    fun setTagsExpanded(expanded: Boolean, triggerPause: Boolean) {
        // The selected flag records the current state for the toggle listeners.
        requireView().findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!.setSelected(expanded)
        // Scrolls back to the top over 250 ms. Scrolling stays possible only while expanded.
        requireView().findViewById<LockableNestedScrollView>(R.id.tagsScroll)!!.smoothScrollTo(0, 0, 250)
        requireView().findViewById<LockableNestedScrollView>(R.id.tagsScroll)!!.setScrollEnabled(expanded)
        // The height animates over 300 ms from the current height to the expanded or collapsed
        // dimension resource.
        animateHeight(
            requireView().findViewById<LockableNestedScrollView>(R.id.tagsScroll)!!,
            when (expanded) {
                true -> resources.getDimensionPixelSize(R.dimen.expanded_preview_tags_container_height)
                false -> resources.getDimensionPixelSize(R.dimen.collapsed_preview_tags_container_height)
            },
            animationDuration = 300L
        )
        
        if (triggerPause)
            // The initial collapse passes false here, so no pause event is posted on the first
            // reveal.
            viewModel.postPauseEvent(expanded)
    }
    
    
    fun updateEmojiReaction(
        liked: Boolean,
        emoji: String?,
        animated: Boolean,
    ) {
        // An emoji is shown only when the guide is liked and an emoji is given. For example, liked
        // with a null emoji falls to the filled heart, and not liked shows the outline heart.
        if (liked && emoji != null) {
            if (animated) {
                requireView().findViewById<EmojiButton>(R.id.emojiButton)!!.isVisible = true
                // Pop the emoji in from half size and full transparency
                val emojiButton = requireView().findViewById<EmojiButton>(R.id.emojiButton)!!
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.interpolator = ElasticOutInterpolator()
                animator.duration = 1_000
                emojiButton.alpha = 0f
                emojiButton.scaleX = 0.5f
                emojiButton.scaleY = 0.5f
                // The animator sweeps 0 to 1 over 1000 ms with an elastic ease. Each frame is
                // handed to AlphaScaleUpdateListener with the button and 0.5f.
                animator.addUpdateListener(AlphaScaleUpdateListener(emojiButton, 0.5f))
                animator.start()
                
                requireView().findViewById<ImageView>(R.id.likeButton)!!.isGone = true
            } else {
                requireView().findViewById<ImageView>(R.id.likeButton)!!.isVisible = false
                requireView().findViewById<EmojiButton>(R.id.emojiButton)!!.isVisible = true
            }
            // The text is set in both branches, so an animated pop-in already shows the new emoji.
            requireView().findViewById<EmojiButton>(R.id.emojiButton)!!.text = emoji
        } else {
            requireView().findViewById<ImageView>(R.id.likeButton)!!.isVisible = true
            requireView().findViewById<EmojiButton>(R.id.emojiButton)!!.isGone = true
            requireView().findViewById<ImageView>(R.id.likeButton)!!.setImageResource(if (liked) R.drawable.ic_heart_filled else R.drawable.ic_heart)
        }
    }
    
    fun updateProgressColors(
        page: Int,
        tertiaryColor: Int?,
        primaryColor: Int?,
    ) {
        // With no tertiary color, both tints fall back to the defaults. With one, the bar uses it
        // over a black_transparent background.
        val progress_tint = tertiaryColor ?: ViewUtils.getColorRes(requireContext(), R.color.preview_progress_tint)
        val progress_background_tint = if (tertiaryColor == null) {
            ViewUtils.getColorRes(requireContext(), R.color.preview_progress_background_tint)
        } else {
            ViewUtils.getColorRes(requireContext(), R.color.black_transparent)
        }
        
        val progress_container = requireView().findViewById<LinearLayout>(R.id.guideProgressBarContainer)!!
        for (index in 0 until progress_container.childCount) {
            val bar = progress_container.getChildAt(index) as ProgressBar
            // Bars before the page are full and the rest are empty, out of ProgressBar's default
            // max of 100. For example, page 2 with three bars gives 100, 100, 0.
            bar.progress = if (index < page) 100 else 0
            bar.progressTintList = ColorStateList.valueOf(progress_tint)
            bar.progressBackgroundTintList = ColorStateList.valueOf(progress_background_tint)
        }
        
        val switch_on = tertiaryColor ?: ViewUtils.getColorRes(requireContext(), R.color.switch_thumb)
        val switch_off = primaryColor ?: ViewUtils.getColorRes(requireContext(), R.color.tundora)
        
        requireView().findViewById<SwitchCompat>(R.id.switchAutoplay)!!.thumbDrawable?.let { thumbDrawable ->
            (thumbDrawable as? StateListDrawable)?.let { stateDrawable ->
                tintThumbDrawable(stateDrawable, 0, switch_on, switch_off)
                // Both state entries 0 and 1 get the same colors: the on color for the background
                // layer and the off color for the icon layer.
                tintThumbDrawable(stateDrawable, 1, switch_on, switch_off)
            }
        }
        
        // An alpha of 128 out of 255 makes the track about half as opaque as the thumb color.
        requireView().findViewById<SwitchCompat>(R.id.switchAutoplay)!!.trackTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(switch_on, 128))
        
        // The close icon uses the tertiary color, or white when none is given.
        val close_color = tertiaryColor ?: ViewUtils.getColorRes(requireContext(), R.color.white)
        requireView().findViewById<ImageView>(R.id.closeButton)!!.imageTintList = ColorStateList.valueOf(close_color)
    }
    
    
    fun tintThumbDrawable(thumbDrawable: StateListDrawable?, stateIndex: Int, backgroundColor: Int, iconColor: Int) {
        // Reaches into the StateListDrawable's shared constant state to get the child drawable for
        // one state entry.
        val thumb_container_drawable = thumbDrawable?.constantState as? DrawableContainer.DrawableContainerState
        val switch_state_drawable = thumb_container_drawable?.getChild(stateIndex) as? LayerDrawable
        // Layer 3 must be a GradientDrawable and layer 4 a VectorDrawable. Any failed cast or
        // missing layer turns the matching step below into a no-op instead of throwing.
        val thumb_background_drawable = switch_state_drawable?.getDrawable(3) as? GradientDrawable
        val thumb_ic_drawable = switch_state_drawable?.getDrawable(4) as? VectorDrawable
        
        
        thumb_background_drawable?.setColor(backgroundColor)
        thumb_ic_drawable?.setTintList(ColorStateList.valueOf(iconColor))
    }
    
    /** Runs the action's click handler (GuideActionHandler kinds follow GuideAction's order). */
    fun handleGuideAction(action: GuideAction) {
        // The action's ordinal selects the handler, which then runs against the current root view.
        GuideActionHandler(action.ordinal, this).invoke(requireView())
    }

    /** Shares the guide's link as plain text. */
    fun shareUrl(url: String) {
        // A null chooser title leaves the system's default title in place.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), null))
    }

    /**
     * Animates from the view's current measured height, so a call made mid-animation starts from
     * wherever the height is at that moment.
     */
    private fun animateHeight(view: View, height: Int, animationDuration: Long) {
        ValueAnimator.ofInt(view.height, height).apply {
            duration = animationDuration
            addUpdateListener {
                // Reassigning layoutParams requests a new layout on each frame. Only setting the
                // height field in place would not.
                view.layoutParams = view.layoutParams.apply { this.height = it.animatedValue as Int }
            }
            start()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_PAGE: Int = 0
    }
}
