/*
 * The three effects a user can pick in the effects menu.
 */
package app.effect

enum class EffectType {
    Stopmotion,
    Boomerang,
    VideoOverlay
}
