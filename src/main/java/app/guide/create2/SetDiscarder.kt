/*
 * Mapper that ignores its string set and always yields Unit.
 */
package app.guide.create2

import androidx.arch.core.util.Function

class SetDiscarder : Function<Set<String>, Unit> {
    override fun apply(data: Set<String>) {
    }
}
