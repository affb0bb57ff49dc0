/*
 * Declares paged guide fetching by feed, offset and limit, saving an index per destination, and
 * observing position updates.
 */
package app.feed.position

import app.base.SingleEventLiveData
import app.guide.dto.PublishedGuide
import app.guide.model2.Destination
import app.prefs.Data

interface FeedPositionSource {
  suspend fun fetchItems(feed: Destination, offset: Int, limit: Int): Data<List<PublishedGuide>>
  fun positionUpdates(): SingleEventLiveData<FeedPositionUpdate>
  fun savePosition(destination: Destination, index: Int)
}
