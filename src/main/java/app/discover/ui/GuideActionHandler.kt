/*
 * Handles clicks from the discover feed's guide and creator views for a DiscoverFragment. A guide
 * click opens the preview activity with a shared-element transition, passing the feed entry it
 * came from, the guide as JSON and the impression trigger data. A follow toggle goes to the view
 * model's featured-creators loader, and a user click opens that user's profile for a result.
 * Selecting a guide does nothing.
 */
package app.discover.ui

import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import app.feature.creators.CreatorListener
import app.guide.model2.Destination
import app.guide.model2.GuideGridItem
import app.impression.model.TriggerPlace
import app.util.toJsonString
import com.valrivel.data.models.User
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.feature.profile.UserProfileActivity

class GuideActionHandler(
    private val fragment: DiscoverFragment
) : CreatorListener {
    override fun onItemSelected(guide: GuideGridItem) {
        // Selecting a guide needs no handling here.
    }

    override fun onTransitionClick(
        transitionNamePrefix: String,
        transitionView: List<View>,
        guide: GuideGridItem,
        position: Int,
        featured: Boolean
    ): Boolean {
        // Featured clicks use featuredQuery, others use query with the clicked position; a missing
        // currentQuery or query falls back to Destination.Initial.
        val fromEntry =
            if (featured) (fragment.viewModel.currentQuery?.featuredQuery
                ?.let { Destination.NewAndFeatured(it) } ?: Destination.Initial)
            else (fragment.viewModel.currentQuery?.query
                ?.let { Destination.Home(it, position) }
                ?: Destination.Initial)
        // Each transition view is paired with its current transitionName to build the
        // shared-element animation options.
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                fragment.requireActivity(),
                *transitionView.map { Pair(it, it.transitionName) }.toTypedArray()
            ).toBundle()
        fragment.requireActivity().startActivity(
            ValrivelPreviewActivity.createIntent(
                fragment.requireActivity(),
                guide.guide.id,
                false,
                feed = fromEntry,
                skinnyGuideJson = fragment.viewModel.gson.toJsonString(guide.guide),
                triggerPlace = TriggerPlace.HomeFeed(
                    value = guide.eventTypeDescriptor,
                    recommendationModelVersion = guide.recommendationModelVersion,
                    recommendationOrigin = guide.recommendationOrigin
                ),
                transitionNamePrefix = transitionNamePrefix
            ),
            options
        )
        // The result is true for every click, whatever the inputs.
        return true
    }

    override fun onFollowToggled(userId: String, following: Boolean) {
        // With no current query or query value, the loader gets an empty string as the query
        // value.
        fragment.viewModel.featuredCreatorsDataLoader.updateFollowing(
            fragment.viewModel.currentQuery?.query?.value.orEmpty(), userId, following
        )
    }

    override fun onUserClicked(user: User) {
        // The profile is started for a result through the fragment, using the fragment's
        // requestCode.
        UserProfileActivity.startForResult(fragment, user, fragment.requestCode)
    }

}
