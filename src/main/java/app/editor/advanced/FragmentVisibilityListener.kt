/*
 * On a false value dismisses the loading dialog; in every case flushes pending child fragment
 * transactions.
 */
package app.editor.advanced

class FragmentVisibilityListener(private val fragment: AdvancedModeFragment) : Function1<Boolean, Unit> {
    override fun invoke(it:Boolean):Unit{
        if (!it) {
            fragment.dismissLoadingDialog()
        }

        fragment.childFragmentManager.executePendingTransactions()
    }
}
