package app.deeplink

import android.os.Bundle
import app.impression.model.MetricsEventData
import app.impression.model.ObjectType

/**
 * This reads the push click event from the notification extras and posts it for the current user.
 */
class PushClickTrackingJob(val router: DeepLinkRouterViewModel, val extras: Bundle?) {
    val eventType by lazy {
        extras?.getString("onClickEventEventType")
    }
    val clickObjectType by lazy {
        val eventObjectType = extras?.getString("onClickEventObjectType")
        if (eventObjectType != null) {
            // An extra that is not an ObjectType name is read as no object type.
            try { ObjectType.valueOf(eventObjectType) } catch (e: IllegalArgumentException) { null }
        } else {
            null
        }
    }
    val clickObjectId by lazy {
        extras?.getString("onClickEventObjectId")
    }
    val personId by lazy {
        router.metrics.currentUserId()
    }

    fun track() {
        // Without an event type, the user is never looked up and nothing is posted.
        if (eventType != null) {
            // object type and id are read before the current user is looked up
            val objectType = clickObjectType
            val objectId = clickObjectId
            // Nothing is posted when there is no current user id.
            personId?.let {
                router.metrics.postEvent(MetricsEventData(eventType = eventType!!, personId = it, objectType = objectType, objectId = objectId))
            }
        }
    }

}
