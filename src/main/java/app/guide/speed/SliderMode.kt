/*
 * Two modes for the adjustable slider: Speed or Time.
 */
package app.guide.speed

enum class SliderMode {
    Speed, Time
}
