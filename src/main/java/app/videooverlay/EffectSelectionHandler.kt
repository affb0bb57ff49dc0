/*
 * Turns a tapped effect into view-model state: it becomes the selection, is emitted as an
 * unapplied overlay, and the list is republished.
 */
package app.videooverlay

import app.videooverlay.effects.EffectSelectedListener
import app.guide.model2.Effect
import app.guide.model2.VideoOverlayEffectItem

class EffectSelectionHandler(private val fragment: VideoOverlayEffectFragment) :
    EffectSelectedListener {
    override fun onEffectSelected(videoOverlayEffectItem: VideoOverlayEffectItem) {
        fragment.viewModel.apply {
            selectedEffect = videoOverlayEffectItem
            // The false flag marks this overlay as a preview, not an application.
            effectChangeEvents.value = Effect.Overlay(
                mediaId,
                videoOverlayEffectItem,
                false
            )
            publishEffectItems()
        }
    }
}
