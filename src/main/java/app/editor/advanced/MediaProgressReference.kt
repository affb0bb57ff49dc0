/*
 * Forwards each min and max progress pair unchanged to the fragment's onMediaProgress.
 */
package app.editor.advanced

class MediaProgressReference(
    private val fragment: AdvancedModeFragment,
) : (Long, Long) -> Unit {

    override fun invoke(min: Long, max: Long) {
        fragment.onMediaProgress(min, max)
    }
}
