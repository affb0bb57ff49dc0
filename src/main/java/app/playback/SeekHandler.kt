/*
 * Stores the picked position and recomputes the time labels against the current duration; the
 * player's position is not changed.
 */
package app.playback

class SeekHandler(
    private val fragment: VoiceOverFragment
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        val vm = fragment.viewModel
        vm.selectedIndex = value
        vm.timeStamps.value = vm.generatePlaybackStamps(value, vm.durationLive.value)
    }
}
