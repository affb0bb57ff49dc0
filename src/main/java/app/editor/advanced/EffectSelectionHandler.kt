/*
 * Handles an effect choice for the current card. With exactly one item it converts that item to
 * MediaInfo and opens the boomerang, overlay or stop-motion editor. Any other effect, or a failed
 * conversion, does nothing. With zero or several items it opens a video picker whose
 * MediaSelectHandler later opens the editor for the picked clip. A null card list does nothing.
 */
package app.editor.advanced

import app.effect.EffectType
import app.guide.create2.GuideCreateViewModel
import app.guide.model.MediaType
import app.guide.model2.MultipleMediaConfig

class EffectSelectionHandler(val fragment: AdvancedModeFragment) : Function1<EffectType?, Unit> {
    override fun invoke(effectType:EffectType?):Unit{
        val viewModel = fragment.viewModel as GuideCreateViewModel
        viewModel.getCards(fragment.cardType, fragment.currentCardId)?.let { items ->
            if (items.size == 1) {
                viewModel.toMediaInfo(items[0])?.let { mediaInfo ->
                    when (effectType) {
                        EffectType.Boomerang -> fragment.openBoomerangEditor(items[0].id, mediaInfo)

                        EffectType.VideoOverlay -> fragment.openEffectsEditor(listOf(mediaInfo), false)

                        EffectType.Stopmotion -> fragment.openStopMotionEditor(items[0].id, mediaInfo)

                        else -> {}
                    }
                }
            } else {
                // A missing card or row id falls back to step id 0.
                val stepId = viewModel.getCardWithRelations(fragment.currentCardId)?.card?.rowId ?: 0L
                fragment.openMediaPicker(stepId, MultipleMediaConfig(MediaType.Video), false, MediaSelectHandler(this, effectType))
            }
        }
    }
}
