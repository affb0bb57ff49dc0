/*
 * Mapper that ignores its product map and always yields Unit.
 */
package app.guide.create2

import androidx.arch.core.util.Function
import app.valrivel.model.LibraryProductV2

class MapDiscarder : Function<Map<String, LibraryProductV2>, Unit> {
    override fun apply(data: Map<String, LibraryProductV2>) {
    }
}
