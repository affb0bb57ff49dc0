/*
 * Single shared screen-view event for reordering cards, in Guide Create, with no parameters.
 */
package app.analytics.screen.screens

object ReorderCardsScreen: ScreenEvent("Reorder Cards", "Guide Create",emptyMap())
