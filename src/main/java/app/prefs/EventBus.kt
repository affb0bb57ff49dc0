/*
 * Delivers each published GuideEvent synchronously, in list order, to every listener in the public
 * mutable list.
 */
package app.prefs

class EventBus {

    val listeners = mutableListOf<EventListener>()

    fun publish(event: GuideEvent) {
        listeners.forEach {
            it.onEvent(event)
        }
    }

}
