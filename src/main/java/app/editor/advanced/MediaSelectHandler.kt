/*
 * Picker callback for EffectSelectionHandler: converts the picked media and opens the editor
 * matching the stored effect type, keyed by the picked media's id. Other types or a failed
 * conversion do nothing.
 */
package app.editor.advanced

import app.effect.EffectType
import app.guide.create2.GuideCreateViewModel
import app.selredex.entity.LocalMediaEntity

class MediaSelectHandler(private val handler: EffectSelectionHandler, private val effectType: EffectType?) : Function2<LocalMediaEntity, List<LocalMediaEntity>, Unit> {
    override fun invoke(media:LocalMediaEntity, icons:List<LocalMediaEntity>):Unit{
        (handler.fragment.viewModel as GuideCreateViewModel).toMediaInfo(media)?.let { mediaInfo ->
            when (effectType) {
                EffectType.Boomerang -> handler.fragment.openBoomerangEditor(media.id, mediaInfo)
                EffectType.VideoOverlay -> handler.fragment.openEffectsEditor(listOf(mediaInfo), false)
                EffectType.Stopmotion -> handler.fragment.openStopMotionEditor(media.id, mediaInfo)
                else -> {}
            }
        }
    }
}
