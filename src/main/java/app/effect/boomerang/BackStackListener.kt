/*
 * Ignores the Boolean and pops the parent's entire child back stack.
 */
package app.effect.boomerang

class BackStackListener(private val trimFragment: BoomerangFragment) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        trimFragment.parentFragment?.childFragmentManager?.popBackStack(null, 1)
    }
}
