/*
 * Does nothing; passed where a completion callback is required.
 */
package app.editor.advanced

object EmptyAction: Function0<Unit>{
    override fun invoke() {

    }
}
