/*
 * Wraps a step type, and bases equality and hashing only on that type, so two Steps of the same
 * type are equal. The nested enum gives each type the MIME patterns it accepts and the string name
 * it uses in the API.
 */
package app.guide.model2

class Step(val type: StepType) {

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal to a Step.
        if (javaClass != other?.javaClass) return false

        other as Step
        return type == other.type
    }

    override fun toString(): String {
        return "Step(type = $type)"
    }


    enum class StepType {
        COVER {
            override fun getMediaTypes(): Array<String> = arrayOf("video/*", "image/*")
        },
        PRODUCTS_V2 {
            override fun getMediaTypes(): Array<String> = arrayOf("image/*")
        },
        INFO {
            override fun getMediaTypes(): Array<String> = arrayOf("video/*", "image/*")
        },
        STEP {
            override fun getMediaTypes(): Array<String> = arrayOf("video/*", "image/*")
        },
        END_CARD {
            override fun getMediaTypes(): Array<String> = arrayOf("image/*")
        };

        /**
         * Every constant overrides this: cover, info and step accept video and images, while
         * products and end card accept only images.
         */
        abstract fun getMediaTypes(): Array<String>

        /**
         * Only STEP and INFO count as regular cards.
         */
        fun isRegularCard(): Boolean {
            return arrayOf(STEP, INFO).contains(this)
        }

        fun apiName(): String {
            return when (this) {
                COVER -> "cover"
                PRODUCTS_V2 -> "products"
                STEP -> "step"
                INFO -> "info"
                END_CARD -> "end_card"
            }
        }
    }
}
