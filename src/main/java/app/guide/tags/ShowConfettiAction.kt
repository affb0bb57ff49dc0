package app.guide.tags

import nl.dionsegijn.konfetti.KonfettiView

class ShowConfettiAction(private val owner: AddEmojiFragment, private val emoji: String) :
    ((KonfettiView) -> Unit) {
    /**
     * Ignores the view and celebrates the stored emoji on the owner.
     */
    override operator fun invoke(konfettiView: KonfettiView) {
        owner.celebrateEmoji(emoji)
    }
}
