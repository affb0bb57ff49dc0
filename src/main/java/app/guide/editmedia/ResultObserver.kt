/*
 * Reads the view model's current media whenever an Int value is delivered.
 */
package app.guide.editmedia

class ResultObserver(private val fragment: EditMediaFragment) : (Int) -> Unit {
    override fun invoke(clickedId: Int) {
        fragment.viewModel.getMedia()
    }
}
