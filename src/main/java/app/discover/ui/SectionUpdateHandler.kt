package app.discover.ui

import app.guide.model2.TagFilter

/**
 * Fills a tab row of the discover screen with the filters: index 0 is the top row (the home
 * filters), 1 the second row (the selected filter's children). The row is rebuilt each time.
 */
class SectionUpdateHandler(
    private val index: Int,
    private val fragment: DiscoverFragment
) : (List<TagFilter>) -> Unit {
    override fun invoke(filters: List<TagFilter>) {
        val tabLayout = if (index == DiscoverFragment.DEFAULT_INDEX) fragment.viewBinding.tabLayout else fragment.viewBinding.tabLayoutL2
        tabLayout.removeAllTabs()
        TabPopulator(tabLayout, filters).run()
    }
}
