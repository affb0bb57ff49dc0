package app.deeplink

import android.os.Bundle
import app.impression.model.MetricsEventData
import app.impression.model.ObjectType

/**
 * This reads the push click event from the notification extras and posts it for the current user.
 */
class PushClickTrackingJob(val router: DeepLinkRouterViewModel, val extras: Bundle?) {
    val at by lazy {
        extras?.getString("onClickEventEventType")
    }
    val ot by lazy {
        val eventObjectType = extras?.getString("onClickEventObjectType")
        if (eventObjectType != null) {
            // An extra that is not an ObjectType name is read as no object type.
            try { ObjectType.valueOf(eventObjectType) } catch (e: IllegalArgumentException) { null }
        } else {
            null
        }
    }
    val oi by lazy {
        extras?.getString("onClickEventObjectId")
    }
    val pi by lazy {
        router.metrics.currentUserId()
    }

    fun track() {
        // Without an event type, the user is never looked up and nothing is posted.
        if (at != null) {
            // object type and id are read before the current user is looked up
            val objectType = ot
            val objectId = oi
            // Nothing is posted when there is no current user id.
            pi?.let {
                router.metrics.postEvent(MetricsEventData(eventType = at!!, personId = it, objectType = objectType, objectId = objectId))
            }
        }
    }

}
