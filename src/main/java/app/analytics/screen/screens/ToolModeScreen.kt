/*
 * Screen view for the speed or time adjustment tool, chosen by SliderMode, in Guide Create.
 */
package app.analytics.screen.screens

import app.guide.speed.SliderMode

class ToolModeScreen(mode: SliderMode) : ScreenEvent(
    when (mode) {
        SliderMode.Speed -> "Adjust Speed Tool"
        SliderMode.Time -> "Adjust Time Tool"
    },
    "Guide Create",
    emptyMap()
)
