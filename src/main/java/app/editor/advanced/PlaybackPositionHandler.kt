/*
 * Seeks the current page to the given milliseconds, leaving the timestamps unchanged.
 */
package app.editor.advanced

class PlaybackPositionHandler(private val fragment: AdvancedModeFragment) : Function1<Int, Unit> {
    override fun invoke(it:Int):Unit{
        fragment.requireAdapter().setPlaybackPosition(fragment.binding.viewPager.currentItem, it.toLong())
    }
}
