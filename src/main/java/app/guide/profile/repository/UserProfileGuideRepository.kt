/*
 * Declares the profile guide repository: a keyed list store of grid items per profile destination
 * that can also fetch a person's guides for a filter.
 */
package app.guide.profile.repository

import app.feed.position.FeedCacheMode
import app.guide.model2.Destination
import app.guide.model2.GuideGridItem
import app.guide.model2.ProfileFilter
import app.guide.store.KeyedListStore
import app.prefs.Data
import kotlinx.coroutines.CoroutineScope

interface UserProfileGuideRepository : KeyedListStore<Destination.Profile, GuideGridItem> {
    /**
     * How hard, scope and mode change the fetch is left to implementations.
     */
    suspend fun fetchPersonGuides(
        personId: String,
        filter: ProfileFilter,
        hard: Boolean,
        scope: CoroutineScope?,
        mode: FeedCacheMode
    ): Data<List<GuideGridItem>>
}
