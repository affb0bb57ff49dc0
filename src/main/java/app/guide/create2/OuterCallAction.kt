/*
 * No-argument callback that forwards each call to the fragment's onNextStep.
 */
package app.guide.create2

class OuterCallAction(
    private val outer: CreateGuideFragment
) : () -> Unit {
    override fun invoke() {
        outer.onNextStep()
    }
}
