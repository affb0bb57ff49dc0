/*
 * Turns a chosen overlay effect into a sticker operation on the current card. The EMPTY item
 * deletes the effect stored under the overlay's id. Any other effect is described as a fullscreen
 * GIF of its own size and added, and DownloadResultHandler reports a failed download.
 */
package app.editor.advanced

import android.util.Size
import app.guide.model2.Effect
import app.files.SaveResult
import app.guide.model2.EditAction
import app.guide.model2.StickerOperation
import app.guide.model2.VideoOverlayEffectItem
import app.sticker.model.StickerMediaDescriptor
import java.util.regex.Pattern

/**
 * Adds the chosen overlay effect to a clip, or deletes the effect when the empty one is chosen.
 */
class EffectChangedObserver(val owner: AdvancedModeFragment) : Function1<Effect.Overlay, Unit> {

    override fun invoke(overlay: Effect.Overlay) {
        if (overlay.effect == VideoOverlayEffectItem.EMPTY) {
            owner.viewModel.handleStickerOperation(overlay.id, owner.cardType, owner.currentCardId, StickerOperation(EditAction.DeleteEffect, null))
        } else {
            // A null effect makes no call. The local name is "effect_" plus the effect name with
            // each whitespace character replaced by "_", so "Snow Fall" becomes
            // "effect_Snow_Fall".
            overlay.effect?.let { effect ->
                val description = StickerMediaDescriptor(
                    url = effect.url,
                    localFileNamingStrategy = SaveResult.Saved("effect_"+ Pattern.compile("\\s").matcher(effect.name).replaceAll("_")),
                    extension = "gif",
                    size = Size(effect.width, effect.height),
                    fullscreen = true
                )
                owner.viewModel.addSticker(overlay.id, owner.cardType, owner.currentCardId, description, DownloadResultHandler(this, overlay))
            }
        }
    }

}
