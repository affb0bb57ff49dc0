/*
 * When a seek frame carries a position, hides the PIP on the current page and seeks there with the
 * default seek type, leaving timestamps untouched; null positions are ignored.
 */
package app.editor.advanced

import app.seek.data.SeekFrameData

class CoverFrameObserver(private val fragment: AdvancedModeFragment) : Function1<SeekFrameData, Unit> {
    override fun invoke(it: SeekFrameData): Unit{
        val positionMs = it.framePositionMs
        if (positionMs != null) {
            val position = fragment.binding.viewPager.currentItem
            fragment.requireAdapter().findHolder(position)?.mediaPreview?.setPipVisible(false)
            fragment.requireAdapter().setPlaybackPosition(fragment.binding.viewPager.currentItem, positionMs)
        }
    }
}
