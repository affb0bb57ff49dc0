/*
 * Sealed set of back-stack states, each with a back entry count; Empty always carries zero.
 */
package app.guide.create2

sealed class BackStackEvent(open val backEntryCount: Int) {

    object Empty : BackStackEvent(0)
    data class Styles(override val backEntryCount: Int) : BackStackEvent(backEntryCount)
    data class AddCard(override val backEntryCount: Int) : BackStackEvent(backEntryCount)
}
