/*
 * Callable action that finishes the activity hosting the bound fragment.
 */
package app.guide.create2

internal class FinishActivityAction(private val cgf: GuideActionBindings) : () -> (Unit) {
    override fun invoke() {
        cgf.fragment.requireActivity().finish()
    }
}
