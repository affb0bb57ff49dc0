/*
 * Applies a chosen card type. Products scrolls to the products card, and any other non-null type
 * inserts a card at stepIndex. Then it pops the back stack if needed.
 */
package app.guide.create2

import app.guide.model2.Step

class TypeSelectedHandler(val fragment: CreateGuideFragment) :
    Function1<Step.StepType?, Unit> {

    override fun invoke(type: Step.StepType?) {
        when (type) {
            Step.StepType.PRODUCTS_V2 -> fragment.viewModel.scrollToProductsCard()
            else -> fragment.viewModel.insertCard(type!!, fragment.viewModel.stepIndex)
        }
        fragment.popBackStackIfNeeded()
    }
}
