/*
 * Mapper that returns a pair's first element, a nullable SelreDexWithRelations, dropping the
 * second.
 */
package app.guide.create2

import androidx.arch.core.util.Function
import app.selredex.entity.SelreDexWithRelations

class PairValueExtractor<T> : Function<Pair<SelreDexWithRelations?, T>, SelreDexWithRelations?> {
    override fun apply(data: Pair<SelreDexWithRelations?, T>): SelreDexWithRelations? {
        return data.first
    }
}
