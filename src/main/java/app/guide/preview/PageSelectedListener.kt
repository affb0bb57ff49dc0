/*
 * On each page change in the guide list pager, records the new position and tells the view model
 * which guide is showing. Near the end of the list it starts loading the next batch.
 */
package app.guide.preview

import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch

class PageSelectedListener(private val fragment: GuideListPreviewFragment) : ViewPager2.OnPageChangeCallback() {
  override fun onPageSelected(position: Int) {
    fragment.pagerAdapter?.apply {
      guides.getOrNull(position)?.let { guide ->
        if (position > fragment.pagerPosition) fragment.viewModel.hashtagData.value = null else fragment.viewModel.nextGuideIdData.value = null

        //update current index
        fragment.pagerPosition = position

        fragment.viewModel.onGuideLoaded(guide, position)

        //load more items here
        val shouldLoadMore = position == itemCount - fragment.pageCount || itemCount == 1
        // Loading fires when the page is exactly pageCount from the end or when there is only one
        // guide. For example, with itemCount 10 and pageCount 3 it fires at position 7. It is
        // skipped for creator's guides.
        if (shouldLoadMore && !fragment.isCreatorsGuide) {
          // The launched job is kept in nextBatchJob on the view model.
          with(fragment.viewModel) { nextBatchJob = viewModelScope.launch { LoadNextBatchCoroutine(this@with)() } }
        }
      }
    }
  }
}
