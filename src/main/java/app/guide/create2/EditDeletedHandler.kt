package app.guide.create2

import app.guide.create2.GuideCreateViewModel
import app.selredex.entity.SelreDexWithRelations
import b.m.c.l.e

/**
 * Runs when createGuide yields no value, which the message treats as editing a deleted guide.
 */
class EditDeletedHandler(
    private val guide: SelreDexWithRelations,
    private val viewModel: GuideCreateViewModel
) : () -> Unit
{

    override fun invoke() {
        viewModel.closeEvents.j(Unit)
        e.a().b("Editing deleted guide: $guide")
    }
}
