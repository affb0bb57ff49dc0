/*
 * Defines a GraphQL query that fetches one guide by its id with the publishedGuide fragment and
 * the fragments it spreads, plus the types that hold the parsed result.
 * OperationRequestBodyComposer builds requests from this object's fixed operation id, operation
 * name, minified QUERY_DOCUMENT and the variables object, which writes the constructor's id. The
 * parse overloads pass responses to SimpleOperationResponseParser together with this query.
 * GuideQueryResponseMapper then builds Data, and GuideQueryGuideMapper fills its guide as Guide
 * and Fragments. The variable name id must agree across valueMap, the marshaller, the guide
 * field's argument map and $id in the document.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.PublishedGuide
import app.input.CustomType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * As a data class over id alone, two GuideQuery instances with the same id are equal and hash
 * alike; variables is declared in the body, so it takes no part in equals, hashCode or toString.
 */
data class GuideQuery(
    val id: String
    ) : Query<GuideQuery.Data, GuideQuery.Data, Operation.Variables> {
    /**
     * Uses the default scalar adapters and the single-argument overload below, so the body carries
     * the query text with automatic persisted queries off.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * Every other parse overload ends here: SimpleOperationResponseParser reads the JSON from
     * source, using this query for the response mapping and the given scalar adapters.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a fresh okio Buffer so the BufferedSource overload can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    /**
     * The overloads without adapters pass ScalarTypeAdapters.DEFAULT, so custom scalars are
     * decoded only with the default adapters.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Fixed identifier string; nothing here derives it from QUERY_DOCUMENT, so editing the
     * document does not update it.
     */
    override fun operationId(): String =
            "211646083bc161cfcd957c751ebb14d8762baaeb46cb27054113e9d098ac1240"

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data is also the wrapped type, so the value passes through unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun name(): OperationName = OPERATION

    /**
     * Returns the single variables instance; its map and marshaller read id at call time.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Creates a new GuideQueryResponseMapper per call; that mapper reads the guide object through
     * GuideQueryGuideMapper.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = GuideQueryResponseMapper()

    /**
     * Delegates to OperationRequestBodyComposer with this query, letting the caller choose whether
     * the document text is included and whether automatic persisted queries are used.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun composeRequestBody(
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString {
        // Fixed choice for the default path: document text sent, automatic persisted queries off.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters)
    }

    @Transient
    @JvmField
    val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // A fresh map is built on each call, so changing a returned map does not affect later
            // calls.
            val result = mutableMapOf<String, Any>()
            // This key must equal the $id variable in QUERY_DOCUMENT and the variableName in
            // Data.RESPONSE_FIELDS.
            result["id"] = id
            return result
        }

        // Writes id as the CustomType.ID custom scalar rather than a plain string, so the scalar
        // adapters in use decide how it is serialized.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("id", CustomType.ID, id)
        }
    }

    /**
     * Root of the response; guide is nullable because its field is declared optional, so an absent
     * guide yields Data(guide = null) rather than a parse error.
     */
    data class Data(
        val guide: Guide?
    ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The single guide field, whose id argument is bound to the query's id variable
             * through the Variable-kind map; the trailing arguments mark it optional with no
             * conditions.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("guide", "guide", mapOf(
                    "id" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "id"
                    )
                ), true, emptyList())
            )
        }
    }

    /**
     * Holds the guide's __typename and its fields wrapped in Fragments; GuideQueryGuideMapper
     * fills both and throws if either is null.
     */
    data class Guide(
        val __typename: String,
        val fragments: Fragments
    ) {
        companion object {
            /**
             * GuideQueryGuideMapper reads index 0 as the non-null __typename.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }

        /**
         * The publishedGuide fragment parsed from the same guide object; GuideQueryGuideMapper
         * casts the read result to PublishedGuide.
         */
        data class Fragments(
            val publishedGuide: PublishedGuide
        ) {
            companion object {
                /**
                 * The one fragment field, named __typename with null conditions, that
                 * GuideQueryGuideMapper passes to readFragment together with PublishedGuideMapper.
                 */
                val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )
            }
        }
    }

    companion object {
        /**
         * Matches the operation name declared in QUERY_DOCUMENT; GraphQL servers use the sent
         * operation name to select that operation.
         */
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String = "GuideQuery"
        }

        /**
         * Minified once when the companion object initializes. The document defines every fragment
         * that the publishedGuide spread reaches, directly or through nested spreads, because
         * GraphQL rejects a document that spreads an undefined fragment. Each nested selection
         * also requests __typename.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query GuideQuery(\$id: ID!) {\n" +
                "  guide(id: \$id) {\n" +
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
                "}"
        )
    }
}
