/*
 * Enumerates four section kinds, whose ordinals follow their declaration order.
 */
package app.guide.model

enum class GuideSection {
    Step, Cover, Products, Info;
}
