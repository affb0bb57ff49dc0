/*
 * Single-method callback for a tapped grid card, receiving its item.
 */
package app.feature.creators

import app.guide.model2.GuideGridItem

interface ItemCallback {
    fun onCardTapped(data: GuideGridItem)
}
