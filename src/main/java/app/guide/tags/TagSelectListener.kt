/*
 * Callback that receives the emoji view state tapped in TagAdapter.
 */
package app.guide.tags

interface TagSelectListener {
    fun onTagSelected(emoji: EmojiViewState)
}
