/*
 * Calls refreshPageIndicator on the fragment, reached through the cover handler and its observer.
 */
package app.editor.advanced

/**
 * Refreshes the current page.
 */
class ReloadAction(private val owner: CoverSelectedHandler) : Function0<Unit> {
    override fun invoke() {
        owner.parent.owner.refreshPageIndicator()
    }
}
