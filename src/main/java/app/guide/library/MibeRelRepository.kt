/*
 * Keyed store of guide grid items per Destination, with loaders for bookmarked and view-history
 * guides that start at an offset.
 */
package app.guide.library

import app.guide.model2.Destination
import app.guide.model2.GuideGridItem
import app.guide.store.KeyedListStore
import app.prefs.Data

interface MibeRelRepository : KeyedListStore<Destination, GuideGridItem> {
    suspend fun getBookmarkedGuides(offset: Int, force: Boolean): Data<List<GuideGridItem>>
    suspend fun getViewHistoryGuides(offset: Int, force: Boolean): Data<List<GuideGridItem>>
}
