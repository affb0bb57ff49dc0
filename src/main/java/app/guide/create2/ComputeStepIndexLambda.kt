/*
 * Turns a verification result into a step position on the fragment's view model, selects that step
 * and publishes the resulting step index as progress; card types with no mapping change nothing.
 */
package app.guide.create2

import app.guide.model2.StepType
import app.guide.verify.VerificationChecker

class ComputeStepIndexLambda(
    private val viewModel: DraftValidationClickHandler,
    private val stepState: VerificationChecker.VerificationResult
) : () -> Unit {
    override fun invoke() {
        with(viewModel.fragment.viewModel) {
            val index = when (stepState.cardType) {
                StepType.INTRO -> 0
                // Selects the step just after the first PRODUCTS_V2 card; if there is none,
                // indexOfFirst gives -1, so the index becomes 0; a null guide or card list gives
                // null and no selection.
                StepType.PRODUCTS -> guide?.cards?.indexOfFirst { card ->
                    card.card.type == StepType.PRODUCTS_V2
                }?.plus(1)
                StepType.CONTENT, StepType.EXPERIMENT -> stepState.cardOrderNumber?.let {
                    it + 1
                }
                else -> null
            }
            // Only non-null indices select; stepIndex is read after setSelectedIndex has run.
            index?.let {
                setSelectedIndex(it)
                progress.value = stepIndex
            }
        }
    }
}
