/*
 * Turns one GraphQL response object from an Apollo ResponseReader into a HomeGuideItem with its
 * nested person, media, cards and theme. Each companion FIELDS array lists the response fields in
 * constructor order, and the readers pick entries by index. fromResponse reads the top-level
 * fields itself and hands nested objects to private extension readers or to CoverVideoMediaReader.
 * A null read of a required field is forced with !! and throws, while optional fields stay null.
 */
package app.fragments

import app.input.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parameter order matches FIELDS index order 0 to 13, and each nullable type lines up with a field
 * whose optional flag is true. So views, person, theme and the recommendation strings may be null,
 * but cards may not.
 */
data class HomeGuideItem(
    val __typename: String,
    val id: String,
    val title: String,
    val views: Int?,
    val shortCode: String,
    val bookmarked: Boolean,
    val emoji: String,
    val person: Person?,
    val finishedProductMedia: List<FinishedProductMedium>?,
    val coverVideoMedia: CoverVideoMedia?,
    val cards: List<Card>,
    val theme: Theme?,
    val recommendationModelVersion: String?,
    val recommendationOrigin: String?
) {
    /**
     * Holds only a typename and a nested fragment. readPerson fills both from the first entry of
     * each FIELDS array.
     */
    data class Person(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * Wraps the SimpleUserFields read through the single fragment entry, and both readPerson
         * and PersonReader force that result with !!.
         */
        data class Fragments(
            val simpleUserFields: SimpleUserFields
        ) {
            /**
             * A single FRAGMENT entry keyed on __typename. readPerson reads it as
             * SimpleUserFields.
             */
            companion object {
                val FIELDS = arrayOf(
                    ResponseField.forFragment( "__typename", "__typename", emptyList())
                )
            }
        }

        companion object {
            /**
             * Entry 0 is the required __typename string that readPerson and PersonReader read. Its
             * optional flag is false, matching the non-null property.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }
    }

    /**
     * Same fields and FIELDS layout as CoverVideoMedia, but readMedium reads it
     * once per list element instead of as one object.
     */
    data class FinishedProductMedium(
        val __typename: String,
        val id: String,
        val key: String?,
        val type: String
    ) {
        companion object {

            /**
             * Only key is optional, so readMedium forces entries 0, 1 and 3 with !! and leaves key
             * nullable. Entry 1 is a custom ID type that is cast to CustomTypeField and read as a
             * String.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("key", "key", null, true, null),
                ResponseField.forString("type", "type", null, false, null)
            )
        }
    }

    /**
     * Filled by CoverVideoMediaReader through fromResponse, which reads these FIELDS entries 0 to
     * 3 by index.
     */
    data class CoverVideoMedia(
        val __typename: String,
        val id: String,
        val key: String?,
        val type: String
    ) {
        companion object {

            /**
             * Same layout as FinishedProductMedium.FIELDS, and CoverVideoMediaReader relies on key
             * sitting at index 2 as the one optional entry.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("key", "key", null, true, null),
                ResponseField.forString("type", "type", null, false, null)
            )
        }
    }

    /**
     * readCard builds one of these for each cards element, and CardReader produces the same type
     * from a list item through LinkMapper.
     */
    data class Card(
        val __typename: String,
        val type: String?
    ) {
        companion object {

            /**
             * type is optional, so readCard reads it without !! and a Card may carry a null type.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("type", "type", null, true, null)
            )
        }
    }

    /**
     * Holds a required __typename and the ThemeFields fragment. readTheme and ThemeReader build it
     * the same way, and both throw when the fragment reads as null.
     */
    data class Theme(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * A single FRAGMENT entry keyed on __typename. readTheme reads it as
         * ThemeFields.
         */
        data class Fragments(
            val themeFields: ThemeFields
        ) {
            companion object {
                val FIELDS = arrayOf(
                    ResponseField.forFragment( "__typename", "__typename", emptyList())
                )
            }
        }

        companion object {
            /**
             * Entry 0 is the required __typename read by readTheme and ThemeReader.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }
    }

    /**
     * Holds FIELDS, the public fromResponse entry point and four private ResponseReader extensions
     * that only fromResponse calls.
     */
    companion object {
        /**
         * Index i matches constructor parameter i, so inserting or reordering an entry shifts
         * every index fromResponse uses.
         */
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forString("title", "title", null, false, null),
            ResponseField.forInt("views", "views", null, true, null),
            ResponseField.forString("shortCode", "shortCode", null, false, null),
            ResponseField.forBoolean("bookmarked", "bookmarked", null, false, null),
            ResponseField.forString("emoji", "emoji", null, false, null),
            ResponseField.forObject("person", "person", null, true, null),
            ResponseField.forList("finishedProductMedia", "finishedProductMedia", null, true, null),
            ResponseField.forObject("coverVideoMedia", "coverVideoMedia", null, true, null),
            ResponseField.forList("cards", "cards", null, false, null),
            ResponseField.forObject("theme", "theme", null, true, null),
            ResponseField.forString("recommendationModelVersion", "recommendationModelVersion", null, true, null),
            ResponseField.forString("recommendationOrigin", "recommendationOrigin", null, true, null)
        )

        /**
         * Maps the reader's current [ResponseReader] object to a [HomeGuideItem]
         * @param reader [ResponseReader] query/mutation/subscription response reader
         * @see [ResponseReader] for more information
         */
        fun fromResponse(reader: ResponseReader): HomeGuideItem {
            // Each !! turns a null read into a NullPointerException, so one missing required
            // value, such as title or cards, fails the whole item. The object fields 7, 9 and 11
            // and the items of the list fields 8 and 10 are read by the readers below.
            return HomeGuideItem(
                __typename = reader.readString(FIELDS[0])!!,
                id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
                title = reader.readString(FIELDS[2])!!,
                views = reader.readInt(FIELDS[3]),
                shortCode = reader.readString(FIELDS[4])!!,
                bookmarked = reader.readBoolean(FIELDS[5])!!,
                emoji = reader.readString(FIELDS[6])!!,
                person = reader.readObject(FIELDS[7]) { it.readPerson() },
                finishedProductMedia = reader.readList(FIELDS[8]) { item -> item.readObject { it.readMedium() } }?.filterNotNull(),
                coverVideoMedia = reader.readObject(FIELDS[9], CoverVideoMediaReader),
                cards = reader.readList(FIELDS[10]) { item -> item.readObject { it.readCard() } }!!.filterNotNull(),
                theme = reader.readObject(FIELDS[11]) { it.readTheme() },
                recommendationModelVersion = reader.readString(FIELDS[12]),
                recommendationOrigin = reader.readString(FIELDS[13])
            )
        }

        // The readers of the nested objects, each reading its FIELDS by index.
        private fun ResponseReader.readPerson() = Person(
            readString(Person.FIELDS[0])!!,
            Person.Fragments(readFragment(Person.Fragments.FIELDS[0]) { SimpleUserFields(it) }!!)
        )

        /**
         * Runs on the object reader of each finishedProductMedia element. filterNotNull in
         * fromResponse drops only elements that read as null, so a present element missing id or
         * type throws here and fails the whole item. Example: elements [m1, null, m2] give a list
         * of two media.
         */
        private fun ResponseReader.readMedium() = FinishedProductMedium(
            readString(FinishedProductMedium.FIELDS[0])!!,
            readCustomType<String>(FinishedProductMedium.FIELDS[1] as ResponseField.CustomTypeField)!!,
            readString(FinishedProductMedium.FIELDS[2]),
            readString(FinishedProductMedium.FIELDS[3])!!
        )

        /**
         * Example: an element with __typename "X" and no type becomes Card("X", null), which
         * filterNotNull keeps.
         */
        private fun ResponseReader.readCard() = Card(readString(Card.FIELDS[0])!!, readString(Card.FIELDS[1]))

        /**
         * Same construction as ThemeReader, but builds ThemeFields with an inline lambda instead
         * of ThemeFieldsReader.
         */
        private fun ResponseReader.readTheme() = Theme(
            readString(Theme.FIELDS[0])!!,
            Theme.Fragments(readFragment(Theme.Fragments.FIELDS[0]) { ThemeFields(it) }!!)
        )
    }
}
