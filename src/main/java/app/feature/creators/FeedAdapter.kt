/*
 * Backs a RecyclerView feed that mixes guide tiles, a featured-creators row, a new-and-featured
 * carousel, skeleton placeholders and a loading footer in one list. Feed results enter through
 * applyUpdate, which replaces, appends or splices entries in the shared items list and sends the
 * matching notify calls. getItemViewType turns each item into an integer type, and both
 * onCreateViewHolder and onBindViewHolder switch on that type. The adapter also gives Glide's list
 * preloader the same avatar and cover requests that tile binding uses. The carousel holder runs a
 * countdown that fills the next button's progress and pages forward; it starts on attach or when
 * the pager is idle, and stops while the pager is dragged or after the holder detaches.
 */
package app.feature.creators

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.discover.ui.FeaturedCreatorsAdapter
import app.discover.ui.GuideAdapter
import app.glide.GlideRequestBuilder
import app.glide.ImageLoader
import app.guide.model2.FeedItem
import app.guide.model2.FeedItem.FeedEmpty
import app.guide.model2.FeedItem.FeedFeaturedCreators
import app.guide.model2.FeedItem.FeedLoading
import app.guide.model2.FeedItem.FeedNewAndFeatured
import app.guide.model2.FeedItem.FeedSeparator
import app.guide.model2.FeedResult
import app.guide.model2.FeedResult.FeedItems
import app.guide.model2.FeedUpdateType.Append
import app.guide.model2.FeedUpdateType.Refresh
import app.guide.model2.FeedUpdateType.Replace
import app.guide.model2.FeedUpdateType.Placeholders
import app.guide.model2.GuideGridItem
import app.linkinput.CarouselPageTransformer
import app.linkinput.ItemSpacingDecoration
import app.progress.CountFormatter
import app.ui.binding.ItemValrivelSkeletonNewAndFeaturedBinding
import app.ui.binding.ItemNewAndFeaturedBinding
import app.ui.listeners.RecyclerTouchInterceptor
import app.util.avatarImageRequest
import app.util.clicks
import app.util.coverImageRequest
import app.util.inflate
import app.util.loadImage
import app.util.setVisible
import com.bumptech.glide.ListPreloader.PreloadModelProvider
import com.bumptech.glide.ListPreloader.PreloadSizeProvider
import com.bumptech.glide.RequestBuilder
import com.valrivel.android.R
import com.valrivel.data.models.User
import de.hdodenhof.circleimageview.CircleImageView
import java.util.UUID
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import unnamed.PagerNavigationClickListener

/**
 * Implements Glide's preload model and size providers so that a ListPreloader can fetch tile
 * images ahead of scrolling. It implements KoinComponent so that it resolves against the global
 * Koin context.
 */
class FeedAdapter(
    private val baseGlideRequest: GlideRequestBuilder<Drawable>,
    private val imageLoader: ImageLoader,
    val actionListener: CreatorListener,
    private val adapterParams: GuideGridParams,
    private val prefetchListener: ItemCallback?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PreloadModelProvider<ImageRequestWithFallback>, PreloadSizeProvider<ImageRequestWithFallback>, KoinComponent {

    /**
     * Single source of truth for getItemCount, getItemViewType and binding. It is public and
     * mutable, so any outside change must be followed by a matching notify call, or the
     * RecyclerView will index stale positions.
     */
    val items: MutableList<FeedItem> = mutableListOf()

    // Position at which the featured creators row is placed in the feed
    private val featuredInsertIndex = 8
    /**
     * Random per adapter instance. It is prefixed into every tile transition name and passed to
     * GuideAdapter and onTransitionClick, so names stay unique between two feeds built from the
     * same guides.
     */
    val transitionId = UUID.randomUUID().toString()

    /**
     * Adds a footer spinner only when the list already has content, so an empty feed never shows
     * just a loading row.
     */
    fun addLoadingItem() {
        if (items.isNotEmpty()) {
            items.add(FeedLoading)
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Rebuilds the whole list but keeps any existing featured-creators row. It re-inserts that row
     * at the fixed slot, which moves one place down when a new-and-featured carousel leads the
     * list. Example: withNewAndFeatured is true, so index is 9. With 12 new items the row becomes
     * the tenth entry; with 5 items it is appended at the end.
     */
    fun replaceItems(newItems: List<FeedItem>, withNewAndFeatured: Boolean) {
        // Captured before clear(), because the incoming list does not carry the featured-creators
        // row.
        val fixedTypes = items.firstOrNull { it is FeedFeaturedCreators }
        items.clear()
        items.addAll(newItems)
        if (fixedTypes != null) {
            val index = if (withNewAndFeatured) featuredInsertIndex + 1 else featuredInsertIndex
            // A size equal to index also inserts at the end, so both branches agree at that
            // boundary.
            if (items.size >= index) {
                items.add(index, fixedTypes)
            } else {
                items.add(fixedTypes)
            }
        }
        // A full reset is needed because positions and item count may both have changed.
        notifyDataSetChanged()
    }

    /**
     * Collects every FeedLoading position first, then removes them from last to first. Removing at
     * a higher index never shifts a lower one, so each stored position still points at the right
     * item.
     */
    fun removeLoadingItems() {
        items.mapIndexedNotNull { index, feedItem ->
            if (feedItem is FeedLoading) index else null
        }
            .reversed().forEach { position ->
                if (position < items.size) {
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
    }

    /**
     * Only FeedItems results change content in place. Any other FeedResult empties the feed.
     */
    fun applyUpdate(update: FeedResult) {
        when (update) {
            is FeedItems -> {
                when (val fromType = update.type) {
                    is Replace -> {
                        // Replace and Placeholders are handled the same way. Both rebuild the whole list
                        // through replaceItems.
                        replaceItems(update.feedItems, fromType.hasNewAndFeatured)
                    }
                    is Placeholders -> {
                        replaceItems(update.feedItems, fromType.hasNewAndFeatured)
                    }
                    // Adds the new page after the current last entry. Example: 20 items plus 10
                    // new ones notifies an insert of 10 at position 20. An empty page sends no
                    // notification.
                    Append -> {
                        val from = items.size
                        val count = update.feedItems.size
                        if (count > 0) {
                            items.addAll(update.feedItems)
                            notifyItemRangeInserted(from, count)
                        }
                    }
                    // Refresh carries the featured-creators content, which is spliced into the
                    // list without a full rebind. An empty refresh just removes an existing
                    // featured row.
                    Refresh -> {
                        val feedFeaturedCreatorsIndex = items.indexOfFirst { it is FeedFeaturedCreators }
                        if (update.feedItems.isEmpty()) {
                            if (feedFeaturedCreatorsIndex != -1) {
                                items.removeAt(feedFeaturedCreatorsIndex)
                                notifyItemRemoved(feedFeaturedCreatorsIndex)
                            }
                        } else {
                            // The old row's position is reused. The first new item is reported as
                            // a change at that index, and the rest as inserts after it. Example: a
                            // row at 8 and 3 new items gives a change at 8 and an insert of 2 at
                            // 9, so the reported count matches the net growth of 2.
                            if (feedFeaturedCreatorsIndex != -1) {
                                items.removeAt(feedFeaturedCreatorsIndex)
                                items.addAll(feedFeaturedCreatorsIndex, update.feedItems)
                                notifyItemChanged(feedFeaturedCreatorsIndex)
                                notifyItemRangeInserted(feedFeaturedCreatorsIndex + 1, update.feedItems.size - 1)
                            } else {
                                // Without an existing row, the insert slot is 8, or 9 when a
                                // carousel item is present. A list shorter than the slot gets the
                                // items appended at its end.
                                val nextIndex = items.size
                                val newAndFeaturedIndex = items.indexOfFirst { it is FeedNewAndFeatured }
                                val index =
                                    if (newAndFeaturedIndex != -1) featuredInsertIndex + 1 else featuredInsertIndex

                                if (nextIndex >= index) {
                                    items.addAll(index, update.feedItems)
                                    notifyItemRangeInserted(index, update.feedItems.size)
                                } else {
                                    items.addAll(update.feedItems)
                                    notifyItemRangeInserted(nextIndex, update.feedItems.size)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                items.clear()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Called by Glide's ListPreloader for a position. Only GuideGridItem entries yield requests:
     * one avatar request and one cover request at 720 by 864, the same arguments used in tile
     * binding, so the preloaded loads match the ones made later. Any other item type returns an
     * empty list.
     */
    override fun getPreloadItems(position: Int): List<ImageRequestWithFallback> {
        val item = items[position]
        return mutableListOf<ImageRequestWithFallback>().apply {
            if (item is GuideGridItem) {
                this.add(avatarImageRequest(item, adapterParams.avatarSizePx))
                this.add(coverImageRequest(item, 720, 864))
            }
        }
    }

    override fun getPreloadRequestBuilder(item: ImageRequestWithFallback): RequestBuilder<*>? =
        imageLoader.getImageRequestBuilder(baseGlideRequest, item)

    /**
     * Hands back each request's own width and height, so preloads are sized exactly as the request
     * describes.
     */
    override fun getPreloadSize(item: ImageRequestWithFallback, adapterPosition: Int, perItemPosition: Int): IntArray? {
        return intArrayOf(item.width, item.height)
    }

    override fun getKoin(): Koin = GlobalContext.get()

    override fun getItemCount() = items.size

    /**
     * The integers returned here are the contract with onCreateViewHolder and onBindViewHolder. 2
     * is the loading footer, 1 is featured creators, 3 is the empty skeleton, 4 is the separator
     * skeleton, 5 is the carousel and 0 is a guide tile. Changing one value means changing all
     * three methods.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is FeedLoading -> 2
            is FeedFeaturedCreators -> 1
            is FeedEmpty -> 3
            is FeedSeparator -> 4
            is FeedNewAndFeatured -> 5
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Types 2, 3 and 4 are static layouts and have no branch here.
        when (holder.itemViewType) {
            // Each bind builds a fresh GuideAdapter holding the carousel's guides, with the holder
            // as its click listener. It also registers the holder's page callback again, which
            // onViewDetachedFromWindow unregisters.
            5 -> {
                (holder as? NewAndFeaturedViewHolder)?.let { newAndFeaturedHolder ->
                    val newAndFeatured = item as? FeedNewAndFeatured
                    if (newAndFeatured != null) {
                        val binding = newAndFeaturedHolder.binding
                        binding.newAndFeaturedViewPager.apply {
                            orientation = ViewPager2.ORIENTATION_HORIZONTAL
                            val data = GuideAdapter(imageLoader, adapterParams, transitionId, newAndFeaturedHolder)
                            data.items.clear()
                            data.items.addAll(newAndFeatured.guides)
                            data.notifyDataSetChanged()
                            adapter = data
                            setPageTransformer(CarouselPageTransformer())
                            registerOnPageChangeCallback(newAndFeaturedHolder.pageChangeCallback)
                        }
                        // maxProgress of 5000 matches the timer's 5000 ms duration, so the
                        // progress set in onTick fills the button exactly once per page.
                        binding.nextButton.apply {
                            maxProgress = 5000
                            // Takes 0 for the next button and 1 for the previous button, together
                            // with the holder.
                            setOnClickListener(PagerNavigationClickListener(0, newAndFeaturedHolder))
                        }
                        binding.prevButton.apply {
                            setOnClickListener(PagerNavigationClickListener(1, newAndFeaturedHolder))
                        }
                    }
                }
            }
            // This cast is unchecked, unlike the carousel branch, so a type 1 holder must always
            // be paired with a FeedFeaturedCreators item.
            1 -> {
                val featuredCreatorsViewHolder = holder as FeaturedCreatorsViewHolder
                val feed = item as FeedFeaturedCreators
                val recyclerView = holder.creatorsRecycler
                recyclerView.layoutManager = LinearLayoutManager(
                    featuredCreatorsViewHolder.root.context,
                    LinearLayoutManager.HORIZONTAL,
                    false,
                )
                // Reused holders keep their decorations, so spacing is added only on the first
                // bind. Otherwise the gap would grow with every rebind.
                if (recyclerView.itemDecorationCount == 0) {
                    val itemDecor = ItemSpacingDecoration(recyclerView.context, 0, R.dimen.margin_feed_items)
                    recyclerView.addItemDecoration(itemDecor)
                }
                // Each bind installs a new adapter filled with the item's creators. User and
                // follow clicks are routed through handlers built on this holder.
                recyclerView.adapter = FeaturedCreatorsAdapter(
                    imageLoader,
                    UserClickHandler(featuredCreatorsViewHolder),
                    FollowToggleHandler(featuredCreatorsViewHolder)
                ).also {
                    it.creators.clear()
                    it.creators.addAll(feed.creators)
                    it.notifyDataSetChanged()
                }
            }
            // The safe cast skips binding for any type 0 item that is not a GuideGridItem, and the
            // holder then keeps its previous content.
            0 -> {
                val creatorTileViewHolder = holder as TileViewHolder
                (item as? GuideGridItem)?.let { guideGridItem ->
                    val guide = guideGridItem.guide
                    if (adapterParams.addTransitionNames) {
                        // Each shared element gets the form prefix + transitionId + guide id, for
                        // example "title" followed by both values. The receiving screen must build
                        // the same strings to match the views.
                        creatorTileViewHolder.titleView.transitionName = "title$transitionId${guide.id}"
                    }
                    creatorTileViewHolder.titleView.text =
                        if (guide.title.isEmpty()) creatorTileViewHolder.titleView.context.getString(R.string.untitled) else guide.title

                    if (adapterParams.addTransitionNames) {
                        creatorTileViewHolder.viewCountView.transitionName = "viewCount$transitionId${guide.id}"
                    }
                    // When views is zero or negative, the whole views group is hidden rather than
                    // showing a zero count.
                    if (guide.views > 0) {
                        creatorTileViewHolder.viewCountView.text = CountFormatter.format(guide.views.toLong())
                        creatorTileViewHolder.viewsGroup.visibility = View.VISIBLE
                    } else {
                        creatorTileViewHolder.viewsGroup.visibility = View.GONE
                    }
                    if (adapterParams.showAvatar) {
                        if (adapterParams.addTransitionNames) {
                            creatorTileViewHolder.avatarView.transitionName = "avatar$transitionId${guide.id}"
                        }
                        creatorTileViewHolder.avatarView.visibility = View.VISIBLE
                        val request = avatarImageRequest(guideGridItem, adapterParams.avatarSizePx)
                        // An avatar request with an empty uri falls back to the bundled default
                        // avatar drawable instead of starting a load.
                        if (request.uri.isNotEmpty()) {
                            imageLoader.loadImage(request, creatorTileViewHolder.avatarView)
                        } else {
                            creatorTileViewHolder.avatarView.setImageDrawable(
                                creatorTileViewHolder.avatarView.context.getDrawable(
                                    R.drawable.ic_default_avatar
                                )
                            )
                        }
                        creatorTileViewHolder.avatarView.clicks(GuideUserClickHandler(creatorTileViewHolder, guide))
                    } else {
                        creatorTileViewHolder.avatarView.visibility = View.GONE
                    }
                    val imageRequest = coverImageRequest(guideGridItem, 720, 864)
                    if (adapterParams.addTransitionNames) {
                        creatorTileViewHolder.imageView.transitionName = "image$transitionId${guide.id}"
                    }
                    // When the cover request has no uri, the loader is given the guide's still
                    // cover URL instead.
                    if (imageRequest.uri.isNotEmpty()) {
                        imageLoader.loadImage(imageRequest, creatorTileViewHolder.imageView)
                    } else {
                        imageLoader.loadImage(guide.stillCoverSecureUrl, creatorTileViewHolder.imageView)
                    }
                    if (adapterParams.showBookmark) {
                        creatorTileViewHolder.bookmarkView.visibility = View.VISIBLE
                        creatorTileViewHolder.bookmarkView.setImageResource(
                            if (guide.bookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
                        )
                        creatorTileViewHolder.bookmarkView.clicks(ItemClickHandler(creatorTileViewHolder, guideGridItem))
                    } else {
                        creatorTileViewHolder.bookmarkView.visibility = View.GONE
                    }
                    // A click on the whole card goes through a transition handler, while avatar
                    // and bookmark clicks go to their own handlers.
                    creatorTileViewHolder.itemView.clicks(TransitionClickHandler(creatorTileViewHolder, item))
                }
            }
        }
    }

    /**
     * Builds holders for the types from getItemViewType. Type 2, the FeedLoading footer, and any
     * unknown type fall to the else branch, which uses the progress_loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val guideCardView = parent.inflate(R.layout.item_valrivel_tile_cards_views)
                TileViewHolder(guideCardView)
            }
            1 -> {
                val cardView = parent.inflate(R.layout.item_featured_creators)
                FeaturedCreatorsViewHolder(cardView).apply {
                    // The touch interceptor is attached once per holder at creation, so rebinding
                    // never adds it twice.
                    creatorsRecycler.addOnItemTouchListener(RecyclerTouchInterceptor(creatorsRecycler))
                }
            }
            3 -> {
                val cardView = parent.inflate(R.layout.item_valrivel_skeleton)
                SkeletonViewHolder(cardView)
            }
            4 -> {
                val cardView = parent.inflate(R.layout.item_valrivel_skeleton_new_and_featured)
                SkeletonNewAndFeaturedViewHolder(cardView)
            }
            5 -> {
                val cardView = parent.inflate(R.layout.item_new_and_featured)
                NewAndFeaturedViewHolder(cardView)
            }
            else -> {
                val cardView = parent.inflate(R.layout.progress_loading)
                CreatorViewHolder(cardView)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition can be RecyclerView.NO_POSITION (-1). getOrNull then returns null, and
        // no prefetch callback is sent for that holder.
        if (holder is TileViewHolder) {
            (items.getOrNull(holder.adapterPosition) as? GuideGridItem)?.let {
                prefetchListener?.onCardTapped(it)
            }
        } else if (holder is NewAndFeaturedViewHolder) {
            // Auto-scroll runs only while the carousel is on screen. The detach callback stops it
            // and unregisters the page callback that bind registered.
            holder.startAutoScroll()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is NewAndFeaturedViewHolder) {
            holder.stopAutoScroll()
            holder.binding.newAndFeaturedViewPager.unregisterOnPageChangeCallback(holder.pageChangeCallback)
        }
    }

    /**
     * Looks up its child views once per holder, so each bind only assigns values. It is an inner
     * class, so adapter gives handlers a path back to this FeedAdapter.
     */
    inner class TileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter: FeedAdapter get() = this@FeedAdapter
        val titleView: TextView = itemView.findViewById(R.id.title)
        val viewCountView: TextView = itemView.findViewById(R.id.viewsCount)
        val viewsGroup: Group = itemView.findViewById(R.id.viewsGroup)
        val avatarView: CircleImageView = itemView.findViewById(R.id.avatar)
        val bookmarkView: ImageView = itemView.findViewById(R.id.bookmarkButton)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }

    class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class FeaturedCreatorsViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val adapter: FeedAdapter get() = this@FeedAdapter
        val creatorsRecycler: RecyclerView = root.findViewById(R.id.creatorsRecycler)
    }

    class SkeletonNewAndFeaturedViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val binding: ItemValrivelSkeletonNewAndFeaturedBinding = ItemValrivelSkeletonNewAndFeaturedBinding.bind(root)

        /**
         * The placeholder carousel never pages, so its arrows are hidden as soon as it is created.
         */
        init {
            binding.prevButton.setVisible(false)
            binding.nextButton.setVisible(false)
        }
    }

    /**
     * Acts as the click listener for the inner GuideAdapter and forwards cover and user clicks to
     * actionListener. It also owns at most one countdown timer at a time.
     */
    inner class NewAndFeaturedViewHolder(val root: View) : RecyclerView.ViewHolder(root), GuideAdapter.GuideClickListener {
        val binding: ItemNewAndFeaturedBinding = ItemNewAndFeaturedBinding.bind(root)
        private var countDownTimer: CountDownTimer? = null
        /**
         * A drag or settle stops the timer, so the pager cannot page on its own during a swipe.
         * Returning to idle or selecting a page restarts the countdown from the current page.
         */
        val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        startAutoScroll()
                    }
                    else -> stopAutoScroll()
                }
            }

            override fun onPageSelected(position: Int) {
                startAutoScroll()
            }
        }

        /**
         * Only image views with a non-blank transition name are passed on as shared elements. The
         * last argument is always true for carousel clicks.
         */
        override fun onCoverClicked(imageViews: List<ImageView>, item: GuideGridItem, positionClicked: Int) {
            actionListener.onTransitionClick(
                transitionId,
                imageViews.filter { !it.transitionName.isNullOrBlank() },
                item,
                positionClicked,
                true,
            )
        }

        override fun onUserClicked(user: User) {
            actionListener.onUserClicked(user)
        }

        /**
         * Updates the arrows, then starts a fresh 5000 ms countdown with 100 ms ticks for the
         * current page. On the last page it stops instead. Example: with 4 pages, maxPosition is
         * 3. At page 3 the next arrow is hidden and no timer runs; at page 1 both arrows show and
         * the timer is armed.
         */
        fun startAutoScroll() {
            binding.newAndFeaturedViewPager.apply {
                val maxPosition = (adapter?.itemCount ?: 0) - 1
                val currentPosition = currentItem
                binding.prevButton.setVisible(currentPosition > 0)
                binding.nextButton.setVisible(currentPosition < maxPosition)
                val autoProgressDuration = 5000
                if (currentPosition < maxPosition) {
                    // The previous timer is cancelled before it is replaced, so two countdowns
                    // never advance the same pager.
                    countDownTimer?.cancel()
                    countDownTimer = NewAndFeaturedTimer(
                        autoProgressDuration.toLong(),
                        100,
                        currentPosition,
                        this@NewAndFeaturedViewHolder
                    )
                    countDownTimer?.start()
                } else {
                    stopAutoScroll()
                }
            }
        }

        /**
         * Resets the next button's progress to empty and drops the timer, so the next
         * startAutoScroll always begins from zero.
         */
        fun stopAutoScroll() {
            binding.nextButton.progress = 0
            countDownTimer?.cancel()
            countDownTimer = null
        }

        // Fills the next button's progress and moves to the following page when done
        inner class NewAndFeaturedTimer(
            millisInFuture: Long,
            countDownInterval: Int,
            private val page: Int,
            private val holder: NewAndFeaturedViewHolder,
        ) : CountDownTimer(millisInFuture, countDownInterval.toLong()) {

            /**
             * Paging forward triggers onPageSelected, which starts the next countdown. This chains
             * page by page until startAutoScroll reaches the last page.
             */
            override fun onFinish() {
                holder.binding.nextButton.progress = 5000
                holder.binding.newAndFeaturedViewPager.setCurrentItem(page + 1, true)
            }

            /**
             * Progress is the time elapsed out of 5000 ms. Example: with 3200 ms left, the
             * progress is 1800.
             */
            override fun onTick(millisUntilFinished: Long) {
                holder.binding.nextButton.progress = (5000 - millisUntilFinished).toInt()
            }
        }
    }
}
