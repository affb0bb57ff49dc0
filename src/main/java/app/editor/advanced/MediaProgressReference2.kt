/*
 * Forwards the position and end position unchanged to the fragment's onMediaProgress.
 */
package app.editor.advanced

class MediaProgressReference2(private val fragment: AdvancedModeFragment) : Function2<Long, Long, Unit> {
    override fun invoke(rawPosition:Long, rawEndPosition:Long):Unit{
        fragment.onMediaProgress(rawPosition, rawEndPosition)
    }
}
