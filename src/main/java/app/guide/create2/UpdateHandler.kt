/*
 * Responds to each update signal by popping the back stack if needed.
 */
package app.guide.create2

class UpdateHandler(val fragment: CreateGuideFragment) : Function1<Unit, Unit> {

    override fun invoke(u: Unit) {
        fragment.popBackStackIfNeeded()
    }
}
