package app.editor.advanced

import androidx.viewpager2.widget.ViewPager2

/**
 * Pager action that puts the current page back in the state the cover picker opened it in:
 * timestamp hidden, no playback range, preview paused.
 */
class ResumeCoverPickerAction(val fragment: AdvancedModeFragment) : Function1<ViewPager2, Unit> {
    override fun invoke(pager: ViewPager2) {
        val adapter = fragment.requireAdapter()
        adapter.setCoverMode(pager.currentItem, true)
        adapter.setMediaRange(null, pager.currentItem, null, null)
        adapter.freezePreview(pager.currentItem)
    }
}
