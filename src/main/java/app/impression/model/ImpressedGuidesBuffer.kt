/*
 * Collects impressed guide ids; draining returns a copy and empties the list under its lock.
 */
package app.impression.model

class ImpressedGuidesBuffer {
    val guideIds = mutableListOf<String>()

    fun drainGuideIds(): MutableList<String> = synchronized(guideIds) {
        val ids = mutableListOf<String>()
        ids.addAll(guideIds)
        guideIds.clear()
        ids
    }
}
