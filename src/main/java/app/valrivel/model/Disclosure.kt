/*
 * Models disclosure levels as four singletons whose combine merges two levels: Full absorbs
 * everything, Passthrough returns the other operand unchanged, and Optional joined with Partial
 * yields Full.
 */
package app.valrivel.model

sealed class Disclosure {
    // Commutative and associative
    abstract fun combine(disclosure: Disclosure): Disclosure

    object Optional: Disclosure() {
        override fun combine(disclosure: Disclosure): Disclosure {
            // Example: Optional.combine(Partial) gives Full, while Optional.combine(Optional) or
            // Optional.combine(Passthrough) stays Optional.
            return if (disclosure in listOf(Partial, Full)) {
                Full
            } else {
                Optional
            }
        }
    }

    object Partial: Disclosure() {
        override fun combine(disclosure: Disclosure): Disclosure {
            return if (disclosure in listOf(Optional, Full)) {
                Full
            } else {
                Partial
            }
        }
    }

    object Full: Disclosure() {
        override fun combine(disclosure: Disclosure): Disclosure {
            return Full
        }
    }

    object Passthrough: Disclosure() {
        override fun combine(disclosure: Disclosure): Disclosure {
            return disclosure
        }
    }
}
