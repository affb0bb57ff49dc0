package app.guide.create2

import androidx.arch.core.util.Function
import app.valrivel.model.LibraryProductV2

/**
 * Mapper to create a map of id -> List item
 */
class ListByKeyMapper<T> : Function<List<LibraryProductV2>, Map<String, LibraryProductV2>> {
    /**
     * Items sharing an id collapse to the last one in list order.
     */
    override fun apply(data: List<LibraryProductV2>): Map<String, LibraryProductV2> {
        return data.associateBy { i -> i.id }
    }
}
