/*
 * Callback contract for receiving the GuideEvent values that EventBus publishes.
 */
package app.prefs

interface EventListener {
    fun onEvent(event: GuideEvent)
}
