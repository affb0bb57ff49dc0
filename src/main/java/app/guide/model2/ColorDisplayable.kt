/*
 * Exposes a colour resource and a display-name resource for a value.
 */
package app.guide.model2

interface ColorDisplayable {
    val colorRes: Int
    val displayNameRes: Int
}
