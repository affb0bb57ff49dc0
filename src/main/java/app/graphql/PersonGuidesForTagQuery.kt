package app.graphql

import app.graphql.fragments.PublishedGuide
import app.graphql.input.CustomType
import com.apollographql.apollo.api.ResponseField
import java.io.IOException
import java.util.LinkedHashMap

/**
 * Holds the four variables of the PersonGuidesForTag operation; the members below let it be run
 * through the generic operation interface.
 */
data class PersonGuidesForTagQuery(val personId: String, val limit: Int, val offset: Int, val tag: String) : b.e.a.i.p {

    override fun d(): String {
        return QUERY_DOCUMENT
    }

    override fun g(): b.e.a.i.n.b_2 {
        return variables
    }

    override fun c(): b.e.a.i.w.n<Data> {
        return PersonGuidesForTagQueryMapper()
    }


    /**
     * A null stays null; any non-null value that is not Data throws ClassCastException.
     */
    override fun f(data: b.e.a.i.n.a?): Any? {
        return data as Data?
    }

    /**
     * Same as a(false, true, scalarTypeAdapters).
     */
    override fun e(scalarTypeAdapters: b.e.a.i.t): r3.h {
        return b.e.a.i.w.i.a(this, false, true, scalarTypeAdapters)
    }

    override fun a(z: Boolean, z2: Boolean, scalarTypeAdapters: b.e.a.i.t): r3.h {
        return b.e.a.i.w.i.a(this, z, z2, scalarTypeAdapters)
    }

    override fun name(): b.e.a.i.o {
        return OPERATION
    }

    override fun b(): String {
        return "19ea461e8371674a6bebcfb5d531cbec64f4a37723da89758f9a95abb881a483"
    }

    /**
     * Equal only when all four constructor values match; the variables object takes no part.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is PersonGuidesForTagQuery && personId == other.personId && limit == other.limit && offset == other.offset && tag == other.tag
        }
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier order: personId, limit, offset, tag. For example, if
        // personId hashes to 1 and tag to 2, with limit 10 and offset 0, the result is
        // ((1*31+10)*31+0)*31+2 = 39433. Int overflow wraps silently.
        return ((personId.hashCode() * 31 + limit) * 31 + offset) * 31 + tag.hashCode()
    }

    override fun toString(): String {
        return "PersonGuidesForTagQuery(personId=$personId, limit=$limit, offset=$offset, tag=$tag)"
    }



    /**
     * Reads the single top-level field and builds each list element with
     * PersonGuidesForTagListItemMapper.
     */
    class PersonGuidesForTagQueryMapper : b.e.a.i.w.n<Data> {
        override fun a(responseReader: b.e.a.i.w.p): Data {
            return Data(
                responseReader.h(
                    Data.FIELDS[0],
                    PersonGuidesForTagListItemMapper
                )
            )
        }

    }


    /**
     * A null list is kept as null rather than made empty, and it hashes to 0.
     */
    data class Data(val personGuidesForTag: List<PersonGuidesForTag>?) : b.e.a.i.n.a {

        override fun hashCode(): Int {
            return personGuidesForTag?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(personGuidesForTag=" + this.personGuidesForTag + ")"
        }

        companion object {
                    /**
                     * The argument map ties each field argument to the variable of the same name.
                     * type is the literal "TOP", as in QUERY_DOCUMENT. Renaming a variable here
                     * without renaming it there and in variables breaks the binding.
                     */
                    val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList( "personGuidesForTag", "personGuidesForTag", mapOf(Pair("personId", mapOf(Pair("kind", "Variable"), Pair("variableName", "personId"))), Pair("tag", mapOf(Pair("kind", "Variable"), Pair("variableName", "tag"))), Pair("limit", mapOf(Pair("kind", "Variable"), Pair("variableName", "limit"))), Pair("offset", mapOf(Pair("kind", "Variable"), Pair("variableName", "offset"))), Pair("type", "TOP")),
                true, emptyList()))

        }
    }

    /**
     * __typename is non-null. fragments carries the publishedGuide fields spread into this
     * selection.
     */
    data class PersonGuidesForTag(val __typename: String, val fragments: Fragments) {

        override fun hashCode(): Int {
            return __typename.hashCode() * 31 + fragments.hashCode()
        }


        override fun toString(): String {
            return "PersonGuidesForTag(__typename=" + this.__typename + ", fragments=" + this.fragments + ")"
        }

        companion object {

        val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap(),
                    false,
                    emptyList()
                ),
                ResponseField.forString( "__typename", "__typename", emptyMap(), false, emptyList())
            )
        }

        /**
         * The one fragment spread in QUERY_DOCUMENT's selection maps to this single required
         * value.
         */
        data class Fragments(val publishedGuide: PublishedGuide) {

            override fun hashCode(): Int {
                return publishedGuide.hashCode()
            }

            override fun toString(): String {
                return "Fragments(publishedGuide=" + this.publishedGuide + ")"
            }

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

    @Transient
    val variables: b.e.a.i.n.b_2 = object : b.e.a.i.n.b_2() {
        override fun b(): b.e.a.i.w.f {
            return object : b.e.a.i.w.f {
                @Throws(IOException::class)
                override fun a(writer: b.e.a.i.w.g) {
                    // personId is written with CustomType.ID to match its ID! declaration. The
                    // other three are written as plain Int and String values.
                    writer.d("personId", CustomType.ID, this@PersonGuidesForTagQuery.personId)
                    writer.b("limit", this@PersonGuidesForTagQuery.limit)
                    writer.b("offset", this@PersonGuidesForTagQuery.offset)
                    writer.a("tag", this@PersonGuidesForTagQuery.tag)
                }
            }
        }

        // The LinkedHashMap keeps insertion order, so the map iterates in the order personId,
        // limit, offset, tag. The keys must equal the $-names declared in QUERY_DOCUMENT.
        override fun c(): Map<String, Any> {
            // Here we have a map of our variables
            val valueMap: MutableMap<String, Any> = LinkedHashMap()
            valueMap["personId"] = this@PersonGuidesForTagQuery.personId
            valueMap["limit"] = this@PersonGuidesForTagQuery.limit
            valueMap["offset"] = this@PersonGuidesForTagQuery.offset
            valueMap["tag"] = this@PersonGuidesForTagQuery.tag
            return valueMap
        }
    }

    companion object {
        /**
         * The fragment definitions after the query cover every spread used inside it, including
         * nested ones such as mediaFields inside libraryProductFields. Removing one while its
         * spread remains leaves the document invalid.
         */
        val QUERY_DOCUMENT =
            b.e.a.i.w.l.a("query PersonGuidesForTag(\$personId: ID!, \$limit: Int!, \$offset: Int!, \$tag: String!) {\n" +
                    "  personGuidesForTag(personId: \$personId, tag: \$tag, limit: \$limit, offset: \$offset, type: \"TOP\") {\n" +
                    "    __typename\n" +
                    "    ... publishedGuide\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment publishedGuide on Guide {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  title\n" +
                    "  views\n" +
                    "  published\n" +
                    "  practice\n" +
                    "  liked\n" +
                    "  bookmarked\n" +
                    "  style {\n" +
                    "    __typename\n" +
                    "    color\n" +
                    "  }\n" +
                    "  cards {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    orderno\n" +
                    "    type\n" +
                    "    ... on CardInfo {\n" +
                    "      title\n" +
                    "      linkedGuide {\n" +
                    "        __typename\n" +
                    "        id\n" +
                    "        title\n" +
                    "      }\n" +
                    "      media {\n" +
                    "        __typename\n" +
                    "        ... mediaFields\n" +
                    "      }\n" +
                    "      productInstances {\n" +
                    "        __typename\n" +
                    "        ... productInstanceFields\n" +
                    "      }\n" +
                    "      place {\n" +
                    "        __typename\n" +
                    "        ... placeInstanceFields\n" +
                    "      }\n" +
                    "    }\n" +
                    "    ... on CardStep {\n" +
                    "      title\n" +
                    "      stepNumber\n" +
                    "      linkedGuide {\n" +
                    "        __typename\n" +
                    "        id\n" +
                    "        title\n" +
                    "      }\n" +
                    "      media {\n" +
                    "        __typename\n" +
                    "        ... mediaFields\n" +
                    "      }\n" +
                    "      productInstances {\n" +
                    "        __typename\n" +
                    "        ... productInstanceFields\n" +
                    "      }\n" +
                    "      place {\n" +
                    "        __typename\n" +
                    "        ... placeInstanceFields\n" +
                    "      }\n" +
                    "    }\n" +
                    "    ... on CardProducts {\n" +
                    "      productInstances {\n" +
                    "        __typename\n" +
                    "        ... productInstanceFields\n" +
                    "      }\n" +
                    "    }\n" +
                    "  }\n" +
                    "  finishedProductMedia {\n" +
                    "    __typename\n" +
                    "    ... mediaFields\n" +
                    "  }\n" +
                    "  coverVideoMedia {\n" +
                    "    __typename\n" +
                    "    ... mediaFields\n" +
                    "  }\n" +
                    "  person {\n" +
                    "    __typename\n" +
                    "    ... simpleUserFields\n" +
                    "  }\n" +
                    "  musicUrl\n" +
                    "  shortCode\n" +
                    "  theme {\n" +
                    "    __typename\n" +
                    "    ... themeFields\n" +
                    "  }\n" +
                    "  link\n" +
                    "  tags\n" +
                    "  emoji\n" +
                    "  includeProductsInExport\n" +
                    "}\n" +
                    "fragment mediaFields on Media {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  remoteExportedAssetUrl\n" +
                    "  remoteOriginalAssetUrl\n" +
                    "  type\n" +
                    "  hasAudio\n" +
                    "  key\n" +
                    "}\n" +
                    "fragment simpleUserFields on Person {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  username\n" +
                    "  name\n" +
                    "  photoUrl\n" +
                    "  photo {\n" +
                    "    __typename\n" +
                    "    key\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment themeFields on Theme {\n" +
                    "  __typename\n" +
                    "  style\n" +
                    "  primaryColor\n" +
                    "  secondaryColor\n" +
                    "  tertiaryColor\n" +
                    "  primaryFont\n" +
                    "  secondaryFont\n" +
                    "  tertiaryFont\n" +
                    "  isFramed\n" +
                    "  transition\n" +
                    "}\n" +
                    "fragment productInstanceFields on ProductInstance {\n" +
                    "  __typename\n" +
                    "  product {\n" +
                    "    __typename\n" +
                    "    ... libraryProductFields\n" +
                    "  }\n" +
                    "  description\n" +
                    "  quantity\n" +
                    "  unit\n" +
                    "  textStart\n" +
                    "  textLength\n" +
                    "}\n" +
                    "fragment libraryProductFields on Product {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  name\n" +
                    "  link\n" +
                    "  linkText\n" +
                    "  imageMedia {\n" +
                    "    __typename\n" +
                    "    ... mediaFields\n" +
                    "  }\n" +
                    "  includeInShop\n" +
                    "  archived\n" +
                    "}\n" +
                    "fragment placeInstanceFields on Place {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  googlePlaceId\n" +
                    "  name\n" +
                    "  latitude\n" +
                    "  longitude\n" +
                    "}")
        /**
         * Must equal the operation name in QUERY_DOCUMENT, "query PersonGuidesForTag".
         */
        val OPERATION: b.e.a.i.o = object : b.e.a.i.o {
            override fun name(): String {
                return "PersonGuidesForTag"
            }
        }
    }
}
