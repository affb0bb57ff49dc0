/*
 * Callback through which the effect list reports a tapped effect.
 */
package app.videooverlay.effects

import app.guide.model2.VideoOverlayEffectItem

interface EffectSelectedListener {
    fun onEffectSelected(videoOverlayEffectItem: VideoOverlayEffectItem)
}
