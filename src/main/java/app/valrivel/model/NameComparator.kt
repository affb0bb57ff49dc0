/*
 * Orders LibraryProductV2 items by name with a collator for the default locale at primary
 * strength. The collator is built lazily on the first comparison and reused after that, so a later
 * change of default locale does not alter the ordering.
 */
package app.valrivel.model

import java.text.Collator
import java.util.Locale

object NameComparator : Comparator<LibraryProductV2> {
    val collator = lazy(CollatorFactory)

    override fun compare(o1: LibraryProductV2, o2: LibraryProductV2): Int {
        return collator.value.compare(o1.name, o2.name)
    }

    /**
     * Case-insensitive, accent-insensitive
     */
    private object CollatorFactory : () -> Collator {
        override fun invoke(): Collator {
            return Collator.getInstance(Locale.getDefault()).apply {
                strength = Collator.PRIMARY
            }
        }
    }
}
