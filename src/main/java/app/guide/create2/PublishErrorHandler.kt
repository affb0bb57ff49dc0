package app.guide.create2

import app.guide.create2.GuideCreateViewModel
import app.selredex.entity.SelreDexWithRelations
import b.m.c.l.e

/**
 * Runs when createGuide fails; the throwable is not used, and only the guide goes into the
 * message.
 */
class PublishErrorHandler(
    private val guide: SelreDexWithRelations,
    private val viewModel: GuideCreateViewModel
) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        viewModel.deleteEvent.j(Unit)
        e.a().b("Error publishing guide: $guide")
    }
}
