/*
 * Shows guides as vertically swiped pages in a ViewPager2 backed by GuidePagerAdapter, taking its
 * inputs lazily from the argument bundle. The shared view model drives it: guidesLive updates the
 * pages, while hashtag and nextGuideId events reach one PreviewEventObserver class built with
 * codes 0 and 1. On first creation with skinny data, it seeds guidesData with a single guide
 * decoded from JSON, then asks for the full load by id after a 200 ms delay. Otherwise that load
 * is given no delay.
 */
package app.guide.preview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseSharedViewModelFragment
import app.guide.dto.PublishedGuide
import app.guide.model2.Destination
import app.util.observe
import com.valrivel.android.R
import com.valrivel.data.models.SkinnyGuide
import com.valrivel.data.models.User
import kotlinx.android.synthetic.main.fragment_guide_list_preview.*
import kotlinx.coroutines.launch
import unnamed.PreviewEventObserver

class GuideListPreviewFragment : BaseSharedViewModelFragment<ValrivelPreviewViewModel>(
  ValrivelPreviewViewModel::class
) {

  private val guideId: String? by lazy {
    arguments?.getString("data_1")
  }
  private val feedType: Destination by lazy {
    // FEED_TYPE must be present as a Destination, because a null result fails the non-null cast
    // and throws on first access.
    arguments?.getSerializable("FEED_TYPE") as Destination
  }
  private val shortCode: String? by lazy {
    arguments?.getString("SHORT_CODE") as String?
  }
  private val transitionPrefix: String? by lazy {
    arguments?.getString(
      "TRANSITION_NAME_PREFIX"
    )
  }
  private val skinnyData: String? by lazy {
    arguments?.getString(
      "data_2"
    )
  }
  /**
   * Falls back to false when the flag is missing or there are no arguments at all.
   */
  val isCreatorsGuide: Boolean by lazy {
    arguments?.getBoolean(
      "IS_CREATORS_GUIDE",
      false
    ) ?: false
  }
  var pagerAdapter: GuidePagerAdapter? = null
  val pageCount: Int = 3
  override fun getLayoutId() = R.layout.fragment_guide_list_preview

  override fun showProgress() {
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val pagerAdapter = GuidePagerAdapter(this, transitionPrefix)
    this.pagerAdapter = pagerAdapter

    with(viewPager) {
      isUserInputEnabled = true
      adapter = pagerAdapter
      // Keeps one page on each side of the current one bound, so the next guide is ready before
      // the swipe.
      offscreenPageLimit = 1
      orientation = ViewPager2.ORIENTATION_VERTICAL
      registerOnPageChangeCallback(PageSelectedListener(this@GuideListPreviewFragment))

      // ViewPager2 holds its pages in an inner RecyclerView at child 0. The check guards the cast
      // before turning off overscroll glow and item change animations.
      if (getChildAt(0) is RecyclerView) {
        getChildAt(0).run {
          this as RecyclerView
          overScrollMode = View.OVER_SCROLL_NEVER
          itemAnimator = null
        }
      }
    }


        viewModel.run {
            observe(this@GuideListPreviewFragment, guidesLive, GuidesUpdateListener(this@GuideListPreviewFragment))
            observe(this@GuideListPreviewFragment, hashtag, PreviewEventObserver(0, this@GuideListPreviewFragment))
            observe(this@GuideListPreviewFragment, nextGuideId, PreviewEventObserver(1, this@GuideListPreviewFragment))
        }

    guideId?.let { guide ->

      launchDelayedAction(
        delay = when (savedInstanceState == null) {

          true -> {
            skinnyData?.let { strData ->
              viewModel.run {
                // The seeding runs as a coroutine in viewModelScope, and its job is kept in
                // toggleJob.
                toggleJob = viewModelScope.launch {
                  // The grids hand the guide over as their SkinnyGuide. Marked liked, it stands at
                  // item id -2, so the fetched guide takes its page.
                  val skinnyGuide = gson.fromJson(strData, SkinnyGuide::class.java)
                    .let { PublishedGuide().apply { guideId = it.id; subtitle = it.title; user = it.user?.let(User::fromSkinnyUser); liked = true } }
                  // Replaces the whole list with this one placeholder guide until the id load
                  // delivers data.
                  guidesData.value = listOf(skinnyGuide)
                }
              }
              200L
            } ?: 0L
          }

          else -> 0L
        }
      ) {
        viewModel.loadInitialDataForId(
          guideId = guide,
          isCreatorsGuide = isCreatorsGuide,
          type = feedType
        )
      }
    }

    // Independent of guideId: if both arguments are set, both loads start.
    shortCode?.let { viewModel.loadInitialDataForShortCode(it) }
  }

  var pagerPosition: Int = 0

  override fun onDestroyView() {
    super.onDestroyView()

  }
}
