/*
 * Declares the discover data contract: a store of guide grid items keyed by destination, a live
 * stream of discover updates, and suspend calls that load home-screen filters, filter names and
 * guide pages.
 */
package app.discover.data

import androidx.lifecycle.LiveData
import app.guide.model2.ComposedTagFilterQuery
import app.guide.model2.Destination
import app.guide.model2.GuideGridItem
import app.guide.model2.TagFilter
import app.guide.store.KeyedListStore
import app.prefs.Data

interface DiscoverRepository : KeyedListStore<Destination, GuideGridItem> {
    val guidesLiveData: LiveData<DiscoverUpdate>
    suspend fun getHomeScreenFilters(): Data<List<TagFilter>?>
    suspend fun getHomeScreenFilterNames(): Data<List<String>?>
    /**
     * The refresh flag chooses a first-page reload over the next page, and the broadcast flag
     * controls whether results are stored and published.
     */
    suspend fun fetchGuidesForQuery(
        query: ComposedTagFilterQuery,
        refresh: Boolean,
        broadcastUpdate: Boolean
    ): Data<GuidesForQuery?>
}
