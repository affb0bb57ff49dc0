/*
 * Callback that ignores its string; the view model's init passes it where no result is needed.
 */
package app.home.drafts

object NoOpStringFunction : (String?) -> Unit {
    override fun invoke(value: String?) {}
}
