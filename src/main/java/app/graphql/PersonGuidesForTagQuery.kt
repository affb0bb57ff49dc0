/*
 * Describes one GraphQL query that fetches one page (limit, offset) of a person's guides for a
 * tag, and turns the JSON reply into typed objects. The constructor values are used twice: the
 * variables object writes them into the request body, and Data.FIELDS names them as arguments of
 * the single list field. Sending goes through composeRequestBody, which hands this operation,
 * QUERY_DOCUMENT and operationId to the Apollo composer. Receiving goes through parse, which lets
 * SimpleOperationResponseParser call the mapper from responseFieldMapper; each list entry becomes
 * a __typename plus a PublishedGuide fragment read from the same object.
 */
package app.graphql

import app.fragments.PublishedGuide
import app.input.CustomType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException
import java.util.LinkedHashMap

/**
 * The four constructor values are exactly the query's variables, so two instances with equal
 * values build identical request bodies.
 */
data class PersonGuidesForTagQuery(val personId: String, val limit: Int, val offset: Int, val tag: String) : Query<PersonGuidesForTagQuery.Data, PersonGuidesForTagQuery.Data, Operation.Variables> {

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Returns a new stateless mapper on each call; the response parser uses it to turn the
     * top-level reader into Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return PersonGuidesForTagQueryMapper()
    }


    /**
     * Data and the wrapped result type are the same class here, so no conversion is needed and
     * null passes through as null.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Same as composeRequestBody(false, true, scalarTypeAdapters).
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * The two flags go straight to the Apollo composer, which uses them to decide whether the
     * operationId hash and the full query text are placed in the body.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun name(): OperationName {
        return OPERATION
    }

    /**
     * Fixed value that does not depend on the variables, so every instance of this query reports
     * the same identifier.
     */
    override fun operationId(): String {
        return "19ea461e8371674a6bebcfb5d531cbec64f4a37723da89758f9a95abb881a483"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            // Compares all four constructor values; the variables field is left out, and it is
            // built only from those same values anyway.
            other is PersonGuidesForTagQuery && personId == other.personId && limit == other.limit && offset == other.offset && tag == other.tag
        }
    }

    override fun hashCode(): Int {
        // Same 31-multiplier scheme as a data class, and Int overflow simply wraps; with personId
        // hash 1, limit 2, offset 3 and tag hash 4: (1*31+2)=33, 33*31+3=1026, 1026*31+4=31810.
        return ((personId.hashCode() * 31 + limit) * 31 + offset) * 31 + tag.hashCode()
    }

    /**
     * Uses the default scalar adapters, so a body built here has no persisted-query hash and
     * includes the query text.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * The parser reads the JSON envelope and calls the mapper from responseFieldMapper to build
     * Data from the data section.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a new Buffer so the BufferedSource overload can do the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    /**
     * Both one-argument parse overloads fall back to the default scalar adapters, which only work
     * if no custom scalar needs a registered adapter.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun toString(): String {
        return "PersonGuidesForTagQuery(personId=$personId, limit=$limit, offset=$offset, tag=$tag)"
    }



    /**
     * Reads the one top-level field, Data.FIELDS[0], as a list, and hands each element to
     * PersonGuidesForTagListItemMapper.
     */
    class PersonGuidesForTagQueryMapper : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            return Data(
                responseReader.readList(
                    Data.FIELDS[0],
                    PersonGuidesForTagListItemMapper
                )
            )
        }

    }


    /** Reads one element of the list: its __typename and the publishedGuide fragment spread in it. */
    object PersonGuidesForTagListItemMapper : ResponseReader.ListReader<PersonGuidesForTag> {
        /**
         * readObject passes a reader for the element's object; __typename must be present or the
         * !! throws, and the imported PublishedGuide fragment is built from that same reader, so
         * its fields come from the same JSON object.
         */
        override fun read(reader: ResponseReader.ListItemReader): PersonGuidesForTag =
            reader.readObject { item ->
                PersonGuidesForTag(item.readString(PersonGuidesForTag.FIELDS[0])!!, PersonGuidesForTag.Fragments(PublishedGuide(item)))
            }
    }

    /**
     * Both the list and its entries may be null, which matches the field being declared optional
     * in FIELDS.
     */
    data class Data(val personGuidesForTag: List<PersonGuidesForTag?>?) : Operation.Data {

        override fun hashCode(): Int {
            // A null list hashes to 0 instead of throwing.
            return personGuidesForTag?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(personGuidesForTag=" + this.personGuidesForTag + ")"
        }

        /** Responses are only read, never written back (no normalized cache). */
        override fun marshaller() = com.apollographql.apollo.api.internal.ResponseFieldMarshaller {}

        companion object {
                    /**
                     * One list field whose arguments point each query variable at its name, plus
                     * the constant type TOP, mirroring the call in QUERY_DOCUMENT; the true marks
                     * the field as optional.
                     */
                    val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList( "personGuidesForTag", "personGuidesForTag", mapOf(Pair("personId", mapOf(Pair("kind", "Variable"), Pair("variableName", "personId"))), Pair("tag", mapOf(Pair("kind", "Variable"), Pair("variableName", "tag"))), Pair("limit", mapOf(Pair("kind", "Variable"), Pair("variableName", "limit"))), Pair("offset", mapOf(Pair("kind", "Variable"), Pair("variableName", "offset"))), Pair("type", "TOP")),
                true, emptyList()))

        }
    }

    /**
     * One entry of the result list: the concrete GraphQL type name and the fragment data read for
     * that entry.
     */
    data class PersonGuidesForTag(val __typename: String, val fragments: Fragments) {

        override fun hashCode(): Int {
            // Combines the two property hashes with multiplier 31, like the generated data class
            // hash.
            return __typename.hashCode() * 31 + fragments.hashCode()
        }


        override fun toString(): String {
            return "PersonGuidesForTag(__typename=" + this.__typename + ", fragments=" + this.fragments + ")"
        }

        companion object {

        /**
         * The list item mapper reads only FIELDS[0], so the entry at index 1 is never used when
         * parsing.
         */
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
         * Wraps the publishedGuide fragment spread on each entry, so callers reach the guide data
         * through fragments.publishedGuide.
         */
        data class Fragments(val publishedGuide: PublishedGuide) {

            override fun hashCode(): Int {
                return publishedGuide.hashCode()
            }

            override fun toString(): String {
                return "Fragments(publishedGuide=" + this.publishedGuide + ")"
            }

            companion object {

                /**
                 * The list item mapper in this class builds PublishedGuide directly and does not
                 * read this array.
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

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                @Throws(IOException::class)
                override fun marshal(writer: InputFieldWriter) {
                    // personId goes out through the ID custom type to match the ID! declaration in
                    // QUERY_DOCUMENT, and the ints and tag use plain writers that match Int! and
                    // String!.
                    writer.writeCustom("personId", CustomType.ID, this@PersonGuidesForTagQuery.personId)
                    writer.writeInt("limit", this@PersonGuidesForTagQuery.limit)
                    writer.writeInt("offset", this@PersonGuidesForTagQuery.offset)
                    writer.writeString("tag", this@PersonGuidesForTagQuery.tag)
                }
            }
        }

        override fun valueMap(): Map<String, Any> {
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
         * Minified once when the companion is initialized; the fragments listed after the query
         * are needed because the query spreads publishedGuide, which in turn spreads the others,
         * and type is fixed to TOP in the text, not passed as a variable.
         */
        val QUERY_DOCUMENT =
            QueryDocumentMinifier.minify("query PersonGuidesForTag(\$personId: ID!, \$limit: Int!, \$offset: Int!, \$tag: String!) {\n" +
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
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String {
                // Must match the operation name declared in QUERY_DOCUMENT, PersonGuidesForTag.
                return "PersonGuidesForTag"
            }
        }
    }
}
