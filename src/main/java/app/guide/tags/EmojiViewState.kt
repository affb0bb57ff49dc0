/*
 * Holds one emoji's value and display state; both methods change the state in place.
 */
package app.guide.tags

data class EmojiViewState(var value: String, var state: State) {
    fun toggleEmojiState() {
        state = when (state) {
            // SelectedEmpty and AddEmoji both lead to AddEmoji; None and Selected lead to None.
            State.SelectedEmpty, State.AddEmoji -> State.AddEmoji
            else -> State.None
        }
    }

    fun setSelected(selected: Boolean) {
        // A true argument yields SelectedEmpty and a false one yields Selected.
        if (selected) {
            state = State.SelectedEmpty
        } else {
            state = State.Selected
        }
    }

    enum class State {
        None, Selected, SelectedEmpty, AddEmoji
    }
}
