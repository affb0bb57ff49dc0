package app.editor.advanced

/** The audio mix tool's volume: the current page plays with sound while it is above 0. */
class AudioMixChangedObserver(private val fragment: AdvancedModeFragment) : (Float) -> Unit {
    override fun invoke(volume: Float) {
        fragment.requireAdapter().setSoundEnabled(fragment.binding.viewPager.currentItem, volume > 0f)
    }
}

/** The audio mix tool applied: it closes. */
class AudioMixDoneObserver(private val fragment: AdvancedModeFragment) : (Float) -> Unit {
    override fun invoke(volume: Float) {
        fragment.childFragmentManager.popBackStack()
    }
}
