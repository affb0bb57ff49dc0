package app.guide.create2

import app.guide.verify.VerificationChecker.VerificationResult

/**
 * Runs when the verification dialog closes: the editor scrolls to the card the error is about
 * (the cover when it names no card).
 */
class VerificationErrorHandler(
    private val clickHandler: DraftValidationClickHandler,
    private val error: VerificationResult
) : () -> Unit {
    override fun invoke() {
        val fragment = clickHandler.fragment
        val cards = fragment.viewModel.guide?.cards.orEmpty()
        val index = cards.indexOfFirst { it.card.type == error.cardType && it.card.orderno == error.cardOrderNumber }
        // The cover is the first item of the list, so card n sits at n + 1.
        fragment.viewModel.stepIndex = if (index >= 0) index + 1 else 0
        fragment.updateScrollState(true)
    }
}
