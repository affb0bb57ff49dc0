/*
 * Returns a callback that takes no arguments and does nothing, for places that need some callback.
 */
package app.linkinput

internal inline fun EmptyCallback(): () -> Unit = {}
