/*
 * Turns a deep link URI into an ordered array of activity intents, choosing the route by the first
 * path segment. It also passes push-click extras to PushClickTrackingJob for reporting. An unknown
 * or missing route gives null instead of an array, and so does a route that lacks its required
 * segment.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.net.Uri
import app.base.BaseViewModel
import app.guide.model2.Destination
import app.impression.model.MetricsReporter
import app.impression.model.TriggerPlace
import app.prefs.AppPrefs
import com.valrivel.android.R
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.home.hashtag.HashtagActivity

/** The deep link router that DeepLinkRouterActivity and its Koin definition name. */
typealias DeepLinkRouter = DeepLinkRouterViewModel

/**
 * metrics is read by PushClickTrackingJob to get the current user id and post the click event.
 */
class DeepLinkRouterViewModel(val sessionStorage: AppPrefs, val metrics: MetricsReporter) : BaseViewModel() {

    /**
     * fromPush only changes the trigger place put on the preview intent: a push notification place
     * when true, the empty place otherwise.
     */
    fun resolveIntents(context: Context, uri: Uri?, fromPush : Boolean): Array<Intent>? {

        val resolvedIntents: Array<Intent>?

        when (uri?.pathSegments?.firstOrNull()) {
            "g" -> {
                // The short code is the third segment, so /g/x/abc yields abc, while /g/abc has no
                // third segment and gives null.
                val code = uri?.pathSegments?.getOrNull(2)
                if (code == null)
                    resolvedIntents = null
                else {
                    // The home intent is placed first in the array, ahead of the preview intent.
                    resolvedIntents = arrayOf(
                        HomeActivity.createIntent(context),
                        Intent(context, ValrivelPreviewActivity::class.java)
                            .putExtra("SHORT_CODE", code)
                            .putExtra("FEED_TYPE", Destination.Initial.DEFAULT)
                            .putExtra("TRIGGER_PLACE", if(fromPush) TriggerPlace.PushNotification(false,false) else TriggerPlace.NoPlace.EMPTY)
                    )
                }
            }

            "tag" -> {
                // Here the hashtag is the second segment: /tag/sunset yields sunset.
                val hashtag = uri?.pathSegments?.getOrNull(1)
                if (hashtag == null)
                    resolvedIntents = null
                else {
                    resolvedIntents = arrayOf(
                            HomeActivity.createIntent(context),
                            Intent(context, HashtagActivity::class.java)
                                    .putExtra("data1", hashtag)
                    )
                }
            }

            "notifications" ->
                resolvedIntents = arrayOf(
                        Intent(context, HomeActivity::class.java)
                                .putExtra("data1", R.id.notifications))

            else ->
                resolvedIntents = null
        }
        return resolvedIntents
    }

    /** Posts the push click event that the notification's extras describe. */
    fun pushClickTrackingJob(extras: Bundle?) = PushClickTrackingJob(this, extras).track()
}
