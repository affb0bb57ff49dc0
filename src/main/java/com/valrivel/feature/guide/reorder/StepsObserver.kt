package com.valrivel.feature.guide.reorder

import androidx.lifecycle.Observer
import app.guide.cards.CardItemWrapper

/**
 * Replaces the whole step list of ReorderStepsActivity's grid with the loaded cards.
 */
class StepsObserver(private val activity: ReorderStepsActivity) : Observer<List<CardItemWrapper>> {
    override fun onChanged(cards: List<CardItemWrapper>) {
        with(activity.adapter) {
            items.clear()
            items.addAll(cards)
            notifyDataSetChanged()
        }
    }
}
