/*
 * Maps one published guide object from a GraphQL response into Kotlin values, using Apollo's
 * ResponseField descriptors and a ResponseReader. Each nested class pairs a companion FIELDS
 * array, which says what to read, with value-based equals, hashCode and toString. The companion
 * invoke walks the top-level FIELDS by index and, for each object, list or fragment field, runs a
 * lambda that builds the matching nested class from that class's own FIELDS. Cards are
 * polymorphic: each card tries three type-conditioned fragments, and the card's __typename decides
 * which one is filled. A required value that comes back null throws and stops the whole parse.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.input.CustomType

/**
 * Holds one guide's parsed data. Each non-null property matches a FIELDS entry whose optional flag
 * (the fourth argument) is false, and each nullable property matches an entry flagged true. invoke
 * enforces this split with !! on the required reads. The constructor parameter order is also the
 * argument order used at the end of invoke, so adding a property means touching the constructor,
 * FIELDS, invoke, equals, hashCode and toString together.
 */
class PublishedGuide(
        val typename: String,
        val id: String,
        val title: String,
        val views: Int?,
        val published: Boolean?,
        val practice: Boolean?,
        val liked: Boolean,
        val bookmarked: Boolean,
        val style: Style,
        val cards: List<Card>,
        val finishedProductMedia: List<FinishedProductMedium>?,
        val coverVideoMedia: CoverVideoMedia?,
        val person: Person?,
        val musicUrl: String?,
        val shortCode: String,
        val theme: Theme?,
        val link: String?,
        val tags: List<String>?,
        val emoji: String,
        val includeProductsInExport: Boolean?
) {
    /**
     * Flat object with two required strings, built inside invoke's style lambda, where both reads
     * end in !!, so a missing color throws. Hash example: typename "A" (hash 65) and color "B"
     * (hash 66) give 31 * 65 + 66 = 2081.
     */
    class Style(val typename: String, val color: String) {
        companion object {
            /**
             * Index 0 is the type name and index 1 the color. The style lambda in invoke reads
             * them by these positions, so swapping the two entries would swap the parsed values
             * without any error.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString(
                            "__typename",
                            "__typename",
                            emptyMap(),
                            false,
                            emptyList()
                    ),
                    ResponseField.forString(
                            "color",
                            "color",
                            emptyMap(),
                            false,
                            emptyList()
                    )
            )
        }

        /**
         * Value equality over both strings, consistent with hashCode, so two styles parsed from
         * identical data compare equal even though they are distinct instances.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Style) return false
            return typename == other.typename && color == other.color
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + color.hashCode()
        override fun toString(): String = "Style(__typename=$typename, color=$color)"
    }

    /**
     * Reference to another guide, attached to an info card. All three of its strings are required
     * once the object exists, but the object itself is optional in AsCardInfo.FIELDS: when the
     * response has no linked guide, readObject returns null and this class is never built.
     */
    class LinkedGuide(val typename: String, val id: String, val title: String) {
        companion object {
            /**
             * The id entry is made with forCustomType and CustomType.ID, which produces a
             * CustomTypeField. invoke relies on that when it casts LinkedGuide.FIELDS[1] before
             * calling readCustomType.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forString("title", "title", null, false, null)
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkedGuide) return false
            return typename == other.typename && id == other.id && title == other.title
        }

        /**
         * Folds the three hashes left to right with multiplier 31. For "A", "B" and "C" (65, 66,
         * 67) the result is (31 * 65 + 66) * 31 + 67 = 64578. Int arithmetic wraps on overflow, so
         * long strings still give a stable value.
         */
        override fun hashCode(): Int = (31 * typename.hashCode() + id.hashCode()) * 31 + title.hashCode()
        override fun toString() = "LinkedGuide(__typename=$typename, id=$id, title=$title)"
    }

    /**
     * Wrapper for an info card's media object: the object's own type name plus a MediaFragments
     * holder. invoke reads the type name through FIELDS[0] and reaches the fragment through
     * MediaFragments.FIELDS[0], then builds MediaFields(reader) from the same object.
     */
    class Media2(val typename: String, val fragments: MediaFragments) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        /**
         * Two wrappers are equal when the type names match and MediaFragments.equals holds. That
         * in turn depends on how MediaFields defines equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Media2) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString() = "Media(__typename=$typename, fragments=$fragments)"

        /**
         * Holds the reusable media fragment. Its equals, hashCode and toString all delegate to the
         * single MediaFields value, so the holder adds nothing to comparison beyond its class
         * check.
         */
        class MediaFragments(val mediaFields: MediaFields) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MediaFragments) return false
                return mediaFields == other.mediaFields
            }

            override fun hashCode(): Int = mediaFields.hashCode()
            override fun toString() = "Fragments(mediaFields=$mediaFields)"

            companion object {
                /**
                 * The fragment entry is keyed on __typename with an empty condition list.
                 * readFragment reads that value and, with no type condition to fail, passes the
                 * same object's reader to the fragment lambda for every media object that has a
                 * type name.
                 */
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }
        }
    }

    /**
     * One element of an info card's productInstances list. It is built inside a readList item
     * lambda, where readObject wraps ProductInstanceFields(reader). invoke later maps the list
     * with it!!, so a null element is not accepted.
     */
    class ProductInstance(val typename: String, val fragments: ProductInstanceFragments) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductInstance) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString() = "ProductInstance(__typename=$typename, fragments=$fragments)"

        /**
         * Delegates equality, hash and text form entirely to the ProductInstanceFields it holds,
         * so two holders compare exactly like their contents.
         */
        class ProductInstanceFragments(val productInstanceFields: ProductInstanceFields) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ProductInstanceFragments) return false
                return productInstanceFields == other.productInstanceFields
            }

            override fun hashCode(): Int = productInstanceFields.hashCode()
            override fun toString() = "Fragments(productInstanceFields=$productInstanceFields)"

            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }
        }
    }

    /**
     * Optional place for an info card. The outer object may be absent, in which case readObject
     * yields null. When the object is present, both its type name and its PlaceInstanceFields
     * fragment must be non-null, or the !! in invoke throws.
     */
    class Place2(val typename: String, val fragments: PlaceFragments) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Place2) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString() = "Place(__typename=$typename, fragments=$fragments)"

        /**
         * Single-value holder whose identity is the PlaceInstanceFields it carries. It is built
         * only after the fragment read has passed its !! check.
         */
        class PlaceFragments(val placeInstanceFields: PlaceInstanceFields) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PlaceFragments) return false
                return placeInstanceFields == other.placeInstanceFields
            }

            override fun hashCode(): Int = placeInstanceFields.hashCode()
            override fun toString() = "Fragments(placeInstanceFields=$placeInstanceFields)"

            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }
        }
    }

    /**
     * Fields of a card whose __typename is CardInfo, filled by the first type-conditioned fragment
     * in Card.FIELDS. It repeats the card's id, orderno and type because the fragment lambda reads
     * them again from the same object. media is its only required nested object; linkedGuide,
     * productInstances and place may each be null.
     */
    class AsCardInfo(
            val typename: String,
            val id: String,
            val orderno: Int,
            val type: String?,
            val title: String,
            val linkedGuide: LinkedGuide?,
            val media: Media2,
            val productInstances: List<ProductInstance>?,
            val place: Place2?
    ) {
        /**
         * Index order here is the order invoke uses: 0 type name, 1 id, 2 orderno, 3 type, 4
         * title, 5 linkedGuide, 6 media, 7 productInstances, 8 place. Only type, linkedGuide,
         * productInstances and place are flagged optional.
         */
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forInt("orderno", "orderno", null, false, null),
                    ResponseField.forString("type", "type", null, true, null),
                    ResponseField.forString("title", "title", null, false, null),
                    ResponseField.forObject("linkedGuide", "linkedGuide", null, true, null),
                    ResponseField.forObject("media", "media", null, false, null),
                    ResponseField.forList("productInstances", "productInstances", null, true, null),
                    ResponseField.forObject("place", "place", null, true, null)
            )
        }

        /**
         * Compares all nine properties; a nullable pair is equal when both sides are null.
         * productInstances uses List equality, so the same products in a different order make two
         * cards unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AsCardInfo) return false
            return typename == other.typename &&
                    id == other.id &&
                    orderno == other.orderno &&
                    type == other.type &&
                    title == other.title &&
                    linkedGuide == other.linkedGuide &&
                    media == other.media &&
                    productInstances == other.productInstances &&
                    place == other.place
        }

        /**
         * Follows the property order of equals, adds orderno as its raw Int, and adds 0 for each
         * null. Example with the first three terms only: typename hash 1, id hash 2 and orderno 3
         * give (31 * 1 + 2) * 31 + 3 = 1026 before type is folded in.
         */
        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + orderno
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + (linkedGuide?.hashCode() ?: 0)
            result = 31 * result + media.hashCode()
            result = 31 * result + (productInstances?.hashCode() ?: 0)
            result = 31 * result + (place?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "AsCardInfo(__typename=$typename, id=$id, orderno=$orderno, type=$type, title=$title, linkedGuide=$linkedGuide, media=$media, productInstances=$productInstances, place=$place)"
    }

    /**
     * Holds the same three required strings as LinkedGuide but is used by step cards. Each equals
     * checks its own class, so a LinkedGuide and a LinkedGuide1 with identical values are never
     * equal.
     */
    class LinkedGuide1(val typename: String, val id: String, val title: String) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forString("title", "title", null, false, null)
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkedGuide1) return false
            return typename == other.typename && id == other.id && title == other.title
        }

        override fun hashCode(): Int = (31 * typename.hashCode() + id.hashCode()) * 31 + title.hashCode()
        override fun toString() = "LinkedGuide1(__typename=$typename, id=$id, title=$title)"
    }

    /**
     * Required media of a step card. invoke ends this readObject call with !!, so a step card
     * without media fails the parse of the whole guide, not only that card.
     */
    class Media1(val typename: String, val fragments: Media1Fragments) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Media1) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString() = "Media1(__typename=$typename, fragments=$fragments)"

        /**
         * Unconditional fragment holder. Its single forFragment entry has an empty condition list,
         * so the MediaFields read is attempted on every step media object, and the result must be
         * non-null.
         */
        class Media1Fragments(val mediaFields: MediaFields) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Media1Fragments) return false
                return mediaFields == other.mediaFields
            }

            override fun hashCode(): Int = mediaFields.hashCode()
            override fun toString() = "Fragments(mediaFields=$mediaFields)"

            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }
        }
    }

    /**
     * Step-card counterpart of ProductInstance. It is built once per list element from the reader
     * handed to the readList item lambda, and it is compared only with other ProductInstance1
     * values.
     */
    class ProductInstance1(val typename: String, val fragments: ProductInstance1Fragments) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductInstance1) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString() = "ProductInstance1(__typename=$typename, fragments=$fragments)"

        /**
         * Wraps the ProductInstanceFields of one step-card product. Its hash is exactly that
         * value's hash, with no extra mixing.
         */
        class ProductInstance1Fragments(val productInstanceFields: ProductInstanceFields) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ProductInstance1Fragments) return false
                return productInstanceFields == other.productInstanceFields
            }

            override fun hashCode(): Int = productInstanceFields.hashCode()
            override fun toString() = "Fragments(productInstanceFields=$productInstanceFields)"

            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }
        }
    }

    /**
     * Optional place of a step card. Equality requires the same class, the same type name and
     * PlaceInstanceFields values that compare equal.
     */
    class Place1(val typename: String, val fragments: Place1Fragments) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Place1) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString() = "Place1(__typename=$typename, fragments=$fragments)"

        /**
         * Holder for the step card's place fragment. invoke builds it only after readFragment has
         * returned a non-null PlaceInstanceFields.
         */
        class Place1Fragments(val placeInstanceFields: PlaceInstanceFields) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Place1Fragments) return false
                return placeInstanceFields == other.placeInstanceFields
            }

            override fun hashCode(): Int = placeInstanceFields.hashCode()
            override fun toString() = "Fragments(placeInstanceFields=$placeInstanceFields)"

            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }
        }
    }

    /**
     * Fields of a card whose __typename is CardStep. It differs from AsCardInfo by the required
     * stepNumber, read at index 5. That shifts linkedGuide, media, productInstances and place to
     * indexes 6 through 9, so AsCardInfo index numbers cannot be reused here.
     */
    class AsCardStep(
            val typename: String,
            val id: String,
            val orderno: Int,
            val type: String?,
            val title: String,
            val stepNumber: Int,
            val linkedGuide: LinkedGuide1?,
            val media: Media1,
            val productInstances: List<ProductInstance1>?,
            val place: Place1?
    ) {
        /**
         * Only type, linkedGuide, productInstances and place are optional. stepNumber is a
         * required Int, so invoke reads it with !!, and a step card whose step number is null
         * throws.
         */
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forInt("orderno", "orderno", null, false, null),
                    ResponseField.forString("type", "type", null, true, null),
                    ResponseField.forString("title", "title", null, false, null),
                    ResponseField.forInt("stepNumber", "stepNumber", null, false, null),
                    ResponseField.forObject("linkedGuide", "linkedGuide", null, true, null),
                    ResponseField.forObject("media", "media", null, false, null),
                    ResponseField.forList("productInstances", "productInstances", null, true, null),
                    ResponseField.forObject("place", "place", null, true, null)
            )
        }

        /**
         * Adds stepNumber to the comparison set of AsCardInfo. Two step cards that differ only in
         * step number are therefore unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AsCardStep) return false
            return typename == other.typename &&
                    id == other.id &&
                    orderno == other.orderno &&
                    type == other.type &&
                    title == other.title &&
                    stepNumber == other.stepNumber &&
                    linkedGuide == other.linkedGuide &&
                    media == other.media &&
                    productInstances == other.productInstances &&
                    place == other.place
        }

        /**
         * stepNumber joins the chain right after title, the same position it has in equals and in
         * the constructor. Keeping that order matches equals and the hash, so equal cards always
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + orderno
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + stepNumber
            result = 31 * result + (linkedGuide?.hashCode() ?: 0)
            result = 31 * result + media.hashCode()
            result = 31 * result + (productInstances?.hashCode() ?: 0)
            result = 31 * result + (place?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "AsCardStep(__typename=$typename, id=$id, orderno=$orderno, type=$type, title=$title, stepNumber=$stepNumber, linkedGuide=$linkedGuide, media=$media, productInstances=$productInstances, place=$place)"
    }

    /**
     * Product element for product-only cards. Like the other product wrappers, it carries no card
     * data, only its type name and its ProductInstanceFields.
     */
    class ProductInstance2(val typename: String, val fragments: ProductInstance2Fragments) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductInstance2) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString() = "ProductInstance2(__typename=$typename, fragments=$fragments)"

        /**
         * Holds one ProductInstanceFields for a product-only card. equals needs the same holder
         * class, so it never matches the info or step product holders.
         */
        class ProductInstance2Fragments(val productInstanceFields: ProductInstanceFields) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ProductInstance2Fragments) return false
                return productInstanceFields == other.productInstanceFields
            }

            override fun hashCode(): Int = productInstanceFields.hashCode()
            override fun toString() = "Fragments(productInstanceFields=$productInstanceFields)"

            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }
        }
    }

    /**
     * Fields of a card whose __typename is CardProducts: the shared card values plus an optional
     * product list, with no title, media or place. A list that is present but contains a null
     * element throws in invoke's map { it!! }.
     */
    class AsCardProducts(
            val typename: String,
            val id: String,
            val orderno: Int,
            val type: String?,
            val productInstances: List<ProductInstance2>?
    ) {
        /**
         * productInstances sits at index 4 here, not at 7 or 8 as in the other card fragments, so
         * each fragment lambda has to use its own class's FIELDS.
         */
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forInt("orderno", "orderno", null, false, null),
                    ResponseField.forString("type", "type", null, true, null),
                    ResponseField.forList("productInstances", "productInstances", null, true, null)
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AsCardProducts) return false
            return typename == other.typename &&
                    id == other.id &&
                    orderno == other.orderno &&
                    type == other.type &&
                    productInstances == other.productInstances
        }

        /**
         * When productInstances is null, the last step adds 0, so the result is just 31 times the
         * hash accumulated through type.
         */
        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + orderno
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (productInstances?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "AsCardProducts(__typename=$typename, id=$id, orderno=$orderno, type=$type, productInstances=$productInstances)"
    }

    /**
     * One element of PublishedGuide.cards. Its common values are read directly; each of
     * asCardInfo, asCardStep and asCardProducts is non-null only when the card's __typename equals
     * the name in that fragment's type condition. A card has one type name, so at most one of the
     * three is set, and an unknown type leaves all three null.
     */
    class Card(
            val typename: String,
            val id: String,
            val orderno: Int,
            val type: String?,
            val asCardInfo: AsCardInfo?,
            val asCardStep: AsCardStep?,
            val asCardProducts: AsCardProducts?
    ) {
        /**
         * Indexes 4 to 6 are fragment entries keyed on __typename, with typeCondition lists of
         * CardInfo, CardStep and CardProducts. readFragment compares the response's type name
         * against that list and returns null, without running the lambda, when there is no match.
         */
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forInt("orderno", "orderno", null, false, null),
                    ResponseField.forString("type", "type", null, true, null),
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("CardInfo")))),
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("CardStep")))),
                    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("CardProducts"))))
            )
        }

        /**
         * Also compares the fragment views. Two cards with the same id and orderno but different
         * fragment contents are therefore unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Card) return false
            return typename == other.typename &&
                    id == other.id &&
                    orderno == other.orderno &&
                    type == other.type &&
                    asCardInfo == other.asCardInfo &&
                    asCardStep == other.asCardStep &&
                    asCardProducts == other.asCardProducts
        }

        /**
         * Each null fragment adds 0. For a CardStep card, asCardStep is the only one of the last
         * three terms that can add a non-zero value.
         */
        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + orderno
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (asCardInfo?.hashCode() ?: 0)
            result = 31 * result + (asCardStep?.hashCode() ?: 0)
            result = 31 * result + (asCardProducts?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "Card(__typename=$typename, id=$id, orderno=$orderno, type=$type, asCardInfo=$asCardInfo, asCardStep=$asCardStep, asCardProducts=$asCardProducts)"
    }

    /**
     * Element of the optional top-level finishedProductMedia list. Each element wraps one
     * MediaFields read from that element's object.
     */
    class FinishedProductMedium(
            val typename: String, val fragments: FinishedProductMediumFragments
    ) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FinishedProductMedium) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString(): String = "FinishedProductMedium(__typename=$typename, fragments=$fragments)"

        /**
         * Holds exactly one MediaFields. invoke requires that value to be non-null with !! right
         * after readFragment returns.
         */
        class FinishedProductMediumFragments(val mediaFields: MediaFields) {
            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FinishedProductMediumFragments) return false
                return mediaFields == other.mediaFields
            }

            override fun hashCode(): Int = mediaFields.hashCode()
            override fun toString(): String = "Fragments(mediaFields=$mediaFields)"
        }
    }

    /**
     * Optional single media object at top-level index 11. When present, its MediaFields fragment
     * must parse to a non-null value.
     */
    class CoverVideoMedia(val typename: String, val fragments: CoverVideoMediaFragments) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CoverVideoMedia) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString(): String = "CoverVideoMedia(__typename=$typename, fragments=$fragments)"

        /**
         * Its hash and text form come straight from the held MediaFields. Equality also demands
         * this exact holder class.
         */
        class CoverVideoMediaFragments(val mediaFields: MediaFields) {
            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CoverVideoMediaFragments) return false
                return mediaFields == other.mediaFields
            }

            override fun hashCode(): Int = mediaFields.hashCode()
            override fun toString(): String = "Fragments(mediaFields=$mediaFields)"
        }
    }

    /**
     * Optional object at top-level index 12. Its content comes from a SimpleUserFields fragment
     * built with SimpleUserFields(reader). Its FIELDS array has no explicit type, but arrayOf of
     * forString results infers Array<ResponseField>, the same type the other classes declare.
     */
    class Person(val typename: String, val fragments: PersonFragments) {
        companion object {
            val FIELDS = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Person) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString(): String = "Person(__typename=$typename, fragments=$fragments)"

        /**
         * Equality and hash follow the SimpleUserFields value alone.
         */
        class PersonFragments(val simpleUserFields: SimpleUserFields) {
            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PersonFragments) return false
                return simpleUserFields == other.simpleUserFields
            }

            override fun hashCode(): Int = simpleUserFields.hashCode()
            override fun toString(): String = "Fragments(simpleUserFields=$simpleUserFields)"
        }
    }

    /**
     * Optional theme object at top-level index 15, carrying a ThemeFields fragment. A present
     * theme object whose type name is null throws on its !! read.
     */
    class Theme(val typename: String, val fragments: ThemeFragments) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    ),
                    ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList()
                    )
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Theme) return false
            return typename == other.typename && fragments == other.fragments
        }

        override fun hashCode(): Int = 31 * typename.hashCode() + fragments.hashCode()
        override fun toString(): String = "Theme(__typename=$typename, fragments=$fragments)"

        /**
         * Holder for the ThemeFields fragment. Two holders are equal exactly when their
         * ThemeFields compare equal.
         */
        class ThemeFragments(val themeFields: ThemeFields) {
            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment(
                                "__typename",
                                "__typename",
                                emptyList()
                        )
                )
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ThemeFragments) return false
                return themeFields == other.themeFields
            }

            override fun hashCode(): Int = themeFields.hashCode()
            override fun toString(): String = "Fragments(themeFields=$themeFields)"
        }
    }

    /**
     * Top-level descriptors plus the invoke parser. invoke refers to each entry only by its
     * position, so the order of this array, from 0 __typename through 19 includeProductsInExport,
     * has to stay in step with invoke.
     */
    companion object {
        /**
         * The optional flags (fourth argument true) line up with the nullable constructor
         * parameters: views, published, practice, finishedProductMedia, coverVideoMedia, person,
         * musicUrl, theme, link, tags and includeProductsInExport, eleven entries in all.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forInt("views", "views", null, true, null),
                ResponseField.forBoolean("published", "published", null, true, null),
                ResponseField.forBoolean("practice", "practice", null, true, null),
                ResponseField.forBoolean("liked", "liked", null, false, null),
                ResponseField.forBoolean("bookmarked", "bookmarked", null, false, null),
                ResponseField.forObject("style", "style", null, false, null),
                ResponseField.forList("cards", "cards", null, false, null),
                ResponseField.forList("finishedProductMedia", "finishedProductMedia", null, true, null),
                ResponseField.forObject("coverVideoMedia", "coverVideoMedia", null, true, null),
                ResponseField.forObject("person", "person", null, true, null),
                ResponseField.forString("musicUrl", "musicUrl", null, true, null),
                ResponseField.forString("shortCode", "shortCode", null, false, null),
                ResponseField.forObject("theme", "theme", null, true, null),
                ResponseField.forString("link", "link", null, true, null),
                ResponseField.forList("tags", "tags", null, true, null),
                ResponseField.forString("emoji", "emoji", null, false, null),
                ResponseField.forBoolean("includeProductsInExport", "includeProductsInExport", null, true, null)
        )

        /**
         * Called as PublishedGuide(reader), it reads the twenty top-level fields in FIELDS order
         * and returns a fully built guide. Required values end in !!, so the first null among them
         * throws NullPointerException and no partial guide is returned; optional values pass
         * through as null. Nested objects and list items are built by lambdas whose reader
         * parameter is scoped to that object and shadows the outer reader.
         */
        operator fun invoke(reader: ResponseReader): PublishedGuide {
            // The type name and id are required. The cast on the id entry works because index 1
            // was made by forCustomType; a plain field at that index would fail the cast with
            // ClassCastException.
            val __typename = reader.readString(FIELDS[0])!!
            val id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
            val title = reader.readString(FIELDS[2])!!
            // views, published and practice are optional in FIELDS, so they are read without !!
            // and stay null when absent.
            val views = reader.readInt(FIELDS[3])
            val published = reader.readBoolean(FIELDS[4])
            val practice = reader.readBoolean(FIELDS[5])
            // liked and bookmarked are required, so a null from the reader throws here instead of
            // defaulting to false.
            val liked = reader.readBoolean(FIELDS[6])!!
            val bookmarked = reader.readBoolean(FIELDS[7])!!
            // readObject runs the lambda on the nested style object. The trailing !! after the
            // call makes the style itself required, and the inner !! make both of its strings
            // required.
            val style = reader.readObject<Style>(FIELDS[8]) { reader ->
                val __typename = reader.readString(Style.FIELDS[0])!!
                val color = reader.readString(Style.FIELDS[1])!!
                Style(__typename, color)
            }!!
            // readList gives each list item its own reader, and readObject on that item reader
            // parses one card. The list itself is required through the trailing !!, and its items
            // are checked only at the end by cards.map { it!! }.
            val cards = reader.readList<Card>(FIELDS[9]) { reader ->
                reader.readObject<Card> { reader ->
                    val __typename = reader.readString(Card.FIELDS[0])!!
                    val id = reader.readCustomType<String>(Card.FIELDS[1] as ResponseField.CustomTypeField)!!
                    val orderno = reader.readInt(Card.FIELDS[2])!!
                    val type = reader.readString(Card.FIELDS[3])
                    // This lambda runs only for cards typed CardInfo. For any other card,
                    // readFragment returns null and asCardInfo stays null.
                    val asCardInfo = reader.readFragment<AsCardInfo>(Card.FIELDS[4]) { reader ->
                        val __typename = reader.readString(AsCardInfo.FIELDS[0])!!
                        val id = reader.readCustomType<String>(AsCardInfo.FIELDS[1] as ResponseField.CustomTypeField)!!
                        val orderno = reader.readInt(AsCardInfo.FIELDS[2])!!
                        val type = reader.readString(AsCardInfo.FIELDS[3])
                        val title = reader.readString(AsCardInfo.FIELDS[4])!!
                        // An absent linked guide makes readObject return null without calling this
                        // lambda, so the inner !! apply only to a linked guide that exists.
                        val linkedGuide = reader.readObject<LinkedGuide>(AsCardInfo.FIELDS[5]) { reader ->
                            val __typename = reader.readString(LinkedGuide.FIELDS[0])!!
                            val id = reader.readCustomType<String>(LinkedGuide.FIELDS[1] as ResponseField.CustomTypeField)!!
                            val title = reader.readString(LinkedGuide.FIELDS[2])!!
                            LinkedGuide(__typename, id, title)
                        }
                        // media is required for info cards, which the !! after this readObject
                        // call enforces.
                        val media = reader.readObject<Media2>(AsCardInfo.FIELDS[6]) { reader ->
                            val __typename = reader.readString(Media2.FIELDS[0])!!
                            // The media fragment has no type condition, so the MediaFields builder
                            // runs on every media object, and its result must be non-null.
                            val fragments = reader.readFragment<MediaFields>(Media2.MediaFragments.FIELDS[0]) { reader ->
                                MediaFields(reader)
                            }!!
                            Media2(__typename, Media2.MediaFragments(fragments))
                        }!!
                        // Each list item becomes a ProductInstance. A null list stays null, while
                        // its items are forced non-null when the list is mapped into AsCardInfo.
                        val productInstances = reader.readList<ProductInstance>(AsCardInfo.FIELDS[7]) { reader ->
                            reader.readObject<ProductInstance> { reader ->
                                val __typename = reader.readString(ProductInstance.FIELDS[0])!!
                                val fragments = reader.readFragment<ProductInstanceFields>(ProductInstance.ProductInstanceFragments.FIELDS[0]) { reader ->
                                    ProductInstanceFields(reader)
                                }!!
                                ProductInstance(__typename, ProductInstance.ProductInstanceFragments(fragments))
                            }
                        }
                        // Optional; when the place object exists, its PlaceInstanceFields fragment
                        // must parse to a non-null value.
                        val place = reader.readObject<Place2>(AsCardInfo.FIELDS[8]) { reader ->
                            val __typename = reader.readString(Place2.FIELDS[0])!!
                            val fragments = reader.readFragment<PlaceInstanceFields>(Place2.PlaceFragments.FIELDS[0]) { reader ->
                                PlaceInstanceFields(reader)
                            }!!
                            Place2(__typename, Place2.PlaceFragments(fragments))
                        }
                        // productInstances?.map { it!! } keeps a missing list as null and turns
                        // List<ProductInstance?> into List<ProductInstance>, throwing on any null
                        // element. Example: a list [p1, null] throws, while a null list yields
                        // null.
                        AsCardInfo(__typename, id, orderno, type, title, linkedGuide, media, productInstances?.map { it!! }, place)
                    }
                    // Mirrors the info branch with LinkedGuide1, Media1, ProductInstance1 and
                    // Place1, and runs only when the card's type name is CardStep.
                    val asCardStep = reader.readFragment<AsCardStep>(Card.FIELDS[5]) { reader ->
                        val __typename = reader.readString(AsCardStep.FIELDS[0])!!
                        val id = reader.readCustomType<String>(AsCardStep.FIELDS[1] as ResponseField.CustomTypeField)!!
                        val orderno = reader.readInt(AsCardStep.FIELDS[2])!!
                        val type = reader.readString(AsCardStep.FIELDS[3])
                        val title = reader.readString(AsCardStep.FIELDS[4])!!
                        // stepNumber is read at AsCardStep index 5 and is required.
                        val stepNumber = reader.readInt(AsCardStep.FIELDS[5])!!
                        val linkedGuide = reader.readObject<LinkedGuide1>(AsCardStep.FIELDS[6]) { reader ->
                            val __typename = reader.readString(LinkedGuide1.FIELDS[0])!!
                            val id = reader.readCustomType<String>(LinkedGuide1.FIELDS[1] as ResponseField.CustomTypeField)!!
                            val title = reader.readString(LinkedGuide1.FIELDS[2])!!
                            LinkedGuide1(__typename, id, title)
                        }
                        // As with info cards, the media object is mandatory and its MediaFields
                        // fragment must be non-null.
                        val media = reader.readObject<Media1>(AsCardStep.FIELDS[7]) { reader ->
                            val __typename = reader.readString(Media1.FIELDS[0])!!
                            val fragments = reader.readFragment<MediaFields>(Media1.Media1Fragments.FIELDS[0]) { reader ->
                                MediaFields(reader)
                            }!!
                            Media1(__typename, Media1.Media1Fragments(fragments))
                        }!!
                        // Step-card products use ProductInstance1 so that the list type matches
                        // AsCardStep.productInstances.
                        val productInstances = reader.readList<ProductInstance1>(AsCardStep.FIELDS[8]) { reader ->
                            reader.readObject<ProductInstance1> { reader ->
                                val __typename = reader.readString(ProductInstance1.FIELDS[0])!!
                                val fragments = reader.readFragment<ProductInstanceFields>(ProductInstance1.ProductInstance1Fragments.FIELDS[0]) { reader ->
                                    ProductInstanceFields(reader)
                                }!!
                                ProductInstance1(__typename, ProductInstance1.ProductInstance1Fragments(fragments))
                            }
                        }
                        val place = reader.readObject<Place1>(AsCardStep.FIELDS[9]) { reader ->
                            val __typename = reader.readString(Place1.FIELDS[0])!!
                            val fragments = reader.readFragment<PlaceInstanceFields>(Place1.Place1Fragments.FIELDS[0]) { reader ->
                                PlaceInstanceFields(reader)
                            }!!
                            Place1(__typename, Place1.Place1Fragments(fragments))
                        }
                        // The arguments follow the constructor order, which puts stepNumber
                        // between title and linkedGuide.
                        AsCardStep(__typename, id, orderno, type, title, stepNumber, linkedGuide, media, productInstances?.map { it!! }, place)
                    }
                    // Runs only for CardProducts cards and reads just the common values plus an
                    // optional product list.
                    val asCardProducts = reader.readFragment<AsCardProducts>(Card.FIELDS[6]) { reader ->
                        val __typename = reader.readString(AsCardProducts.FIELDS[0])!!
                        val id = reader.readCustomType<String>(AsCardProducts.FIELDS[1] as ResponseField.CustomTypeField)!!
                        val orderno = reader.readInt(AsCardProducts.FIELDS[2])!!
                        val type = reader.readString(AsCardProducts.FIELDS[3])
                        // Products use ProductInstance2 so that the list type matches
                        // AsCardProducts.productInstances.
                        val productInstances = reader.readList<ProductInstance2>(AsCardProducts.FIELDS[4]) { reader ->
                            reader.readObject<ProductInstance2> { reader ->
                                val __typename = reader.readString(ProductInstance2.FIELDS[0])!!
                                val fragments = reader.readFragment<ProductInstanceFields>(ProductInstance2.ProductInstance2Fragments.FIELDS[0]) { reader ->
                                    ProductInstanceFields(reader)
                                }!!
                                ProductInstance2(__typename, ProductInstance2.ProductInstance2Fragments(fragments))
                            }
                        }
                        AsCardProducts(__typename, id, orderno, type, productInstances?.map { it!! })
                    }
                    // All three fragment views are passed through. For a given type name at most
                    // one is non-null, and for a type name outside the three conditions all three
                    // are null.
                    Card(__typename, id, orderno, type, asCardInfo, asCardStep, asCardProducts)
                }
            }!!
            // Optional list: when the response omits it, finishedProductMedia is null rather than
            // empty.
            val finishedProductMedia = reader.readList<FinishedProductMedium>(FIELDS[10]) { reader ->
                reader.readObject<FinishedProductMedium> { reader ->
                    val __typename = reader.readString(FinishedProductMedium.FIELDS[0])!!
                    val fragments = reader.readFragment<MediaFields>(FinishedProductMedium.FinishedProductMediumFragments.FIELDS[0]) { reader ->
                        MediaFields(reader)
                    }!!
                    FinishedProductMedium(__typename, FinishedProductMedium.FinishedProductMediumFragments(fragments))
                }
            }
            // Optional cover object at index 11; once the object exists, its MediaFields fragment
            // is required.
            val coverVideoMedia = reader.readObject<CoverVideoMedia>(FIELDS[11]) { reader ->
                val __typename = reader.readString(CoverVideoMedia.FIELDS[0])!!
                val fragments = reader.readFragment<MediaFields>(CoverVideoMedia.CoverVideoMediaFragments.FIELDS[0]) { reader ->
                    MediaFields(reader)
                }!!
                CoverVideoMedia(__typename, CoverVideoMedia.CoverVideoMediaFragments(fragments))
            }
            // The person's content comes from SimpleUserFields(reader), applied to the person
            // object's own reader.
            val person = reader.readObject<Person>(FIELDS[12]) { reader ->
                val __typename = reader.readString(Person.FIELDS[0])!!
                val fragments = reader.readFragment<SimpleUserFields>(Person.PersonFragments.FIELDS[0]) { reader ->
                    SimpleUserFields(reader)
                }!!
                Person(__typename, Person.PersonFragments(fragments))
            }
            // musicUrl is optional, while shortCode on the next line is required.
            val musicUrl = reader.readString(FIELDS[13])
            val shortCode = reader.readString(FIELDS[14])!!
            // Optional theme at index 15, built the same way as the other single-fragment
            // wrappers.
            val theme = reader.readObject<Theme>(FIELDS[15]) { reader ->
                val __typename = reader.readString(Theme.FIELDS[0])!!
                val fragments = reader.readFragment<ThemeFields>(Theme.ThemeFragments.FIELDS[0]) { reader ->
                    ThemeFields(reader)
                }!!
                Theme(__typename, Theme.ThemeFragments(fragments))
            }
            // link is optional and is kept null when absent.
            val link = reader.readString(FIELDS[16])
            // Each tag is read as a plain string item. A null tag ends in an exception, either at
            // the as String cast or later at tags?.map { it!! }.
            val tags = reader.readList<String>(FIELDS[17]) { reader -> reader.readString() as String }
            // emoji is required, and includeProductsInExport on the next line is optional.
            val emoji = reader.readString(FIELDS[18])!!
            val includeProductsInExport = reader.readBoolean(FIELDS[19])
            // Lists are converted from List<T?> to List<T> here. cards is required, so it is
            // mapped without ?., while finishedProductMedia and tags keep null as null.
            return PublishedGuide(__typename, id, title, views, published, practice, liked, bookmarked, style, cards.map { it!! }, finishedProductMedia?.map { it!! }, coverVideoMedia, person, musicUrl, shortCode, theme, link, tags?.map { it!! }, emoji, includeProductsInExport)
        }
    }

    /**
     * Compares all twenty properties in declaration order. Lists compare element by element in
     * order, and nested wrappers use their own value equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublishedGuide) return false
        return typename == other.typename &&
                id == other.id &&
                title == other.title &&
                views == other.views &&
                published == other.published &&
                practice == other.practice &&
                liked == other.liked &&
                bookmarked == other.bookmarked &&
                style == other.style &&
                cards == other.cards &&
                finishedProductMedia == other.finishedProductMedia &&
                coverVideoMedia == other.coverVideoMedia &&
                person == other.person &&
                musicUrl == other.musicUrl &&
                shortCode == other.shortCode &&
                theme == other.theme &&
                link == other.link &&
                tags == other.tags &&
                emoji == other.emoji &&
                includeProductsInExport == other.includeProductsInExport
    }

    /**
     * Builds the hash in the same property order as equals, with 31 as the multiplier and 0 for
     * each null. Example start: if typename, id and title hash to 2, 0 and 5, the chain gives (31
     * * 2 + 0) * 31 + 5 = 1927.
     */
    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (views?.hashCode() ?: 0)
        result = 31 * result + (published?.hashCode() ?: 0)
        result = 31 * result + (practice?.hashCode() ?: 0)
        // The required Booleans add 1 or 0, while the nullable ones above use Boolean.hashCode
        // (1231 for true, 1237 for false). Both stay consistent with equals, because equal values
        // always give equal terms.
        result = 31 * result + (if (liked) 1 else 0)
        result = 31 * result + (if (bookmarked) 1 else 0)
        result = 31 * result + style.hashCode()
        result = 31 * result + cards.hashCode()
        result = 31 * result + (finishedProductMedia?.hashCode() ?: 0)
        result = 31 * result + (coverVideoMedia?.hashCode() ?: 0)
        result = 31 * result + (person?.hashCode() ?: 0)
        result = 31 * result + (musicUrl?.hashCode() ?: 0)
        result = 31 * result + shortCode.hashCode()
        result = 31 * result + (theme?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + emoji.hashCode()
        result = 31 * result + (includeProductsInExport?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels the typename property as __typename and embeds each nested toString, so a guide with
     * many cards prints every card and fragment inline.
     */
    override fun toString() = "PublishedGuide(__typename=$typename, id=$id, title=$title, views=$views, published=$published, practice=$practice, liked=$liked, bookmarked=$bookmarked, style=$style, cards=$cards, finishedProductMedia=$finishedProductMedia, coverVideoMedia=$coverVideoMedia, person=$person, musicUrl=$musicUrl, shortCode=$shortCode, theme=$theme, link=$link, tags=$tags, emoji=$emoji, includeProductsInExport=$includeProductsInExport)"
}
