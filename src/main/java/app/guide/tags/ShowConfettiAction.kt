package app.guide.tags

import nl.dionsegijn.konfetti.KonfettiView

class ShowConfettiAction(private val owner: AddEmojiFragment, private val tag: String) :
    ((KonfettiView) -> Unit) {
    /**
     * Ignores the view and celebrates the stored tag on the owner.
     */
    override operator fun invoke(konfettiView: KonfettiView) {
        owner.celebrateEmoji(tag)
    }
}
