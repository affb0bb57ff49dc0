/*
 * Pairs a stored card with its selection flag and an optional primary colour for the reorder list.
 */
package app.guide.cards

import app.selredex.entity.LocalCardWithRelations

data class CardItemWrapper(val localCard: LocalCardWithRelations, var selected: Boolean = false, val primaryColor: String?) {
    /** ReorderStepsActivity's name for [localCard]. */
    val step: LocalCardWithRelations
        get() = localCard
}
