package app.guide.create2

import androidx.arch.core.util.Function
import app.selredex.entity.SelreDexWithRelations

class DraftMapper<I, O> : Function<I, O> {
    /**
     * Input must be a SelreDexWithRelations or a ClassCastException follows. The cast to O is
     * unchecked.
     */
    override fun apply(input: I): O = input as SelreDexWithRelations as O
}
