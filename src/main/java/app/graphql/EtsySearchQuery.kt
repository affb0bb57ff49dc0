/*
 * Describes one GraphQL query that finds listings by a keyword and turns the JSON reply into typed
 * objects. The keyword goes in through the variables object, which writes it as the $keyword
 * argument of QUERY_DOCUMENT. composeRequestBody packs the document, name, id and variables into a
 * request body. On the way back, every parse overload ends in SimpleOperationResponseParser. That
 * parser calls responseFieldMapper() and so EtsySearchResponseMapper, which reads the list
 * described by Data.RESPONSE_FIELDS and builds each element through ListingMapper.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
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
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

data class EtsySearchQuery(val keyword: String) :
    Query<EtsySearchQuery.Data, EtsySearchQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The variable is written under the name "keyword", which must match $keyword in
        // QUERY_DOCUMENT and the variableName in Data.RESPONSE_FIELDS, so renaming only one side
        // breaks the request.
        override fun marshaller(): InputFieldMarshaller =
            InputFieldMarshaller.invoke { writer ->
                writer.writeString("keyword", keyword)
            }

        // Each call builds a fresh map with the same single key that the marshaller writes.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["keyword"] = this@EtsySearchQuery.keyword
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Both flags go straight to the composer, while the overloads without flags below fix them to
     * false and true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        EtsySearchResponseMapper()

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String =
        "9b0c136e16372f82708dd880fb5988dabe029dc53890c106c1582ff40f4c8eeb"

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * The bytes are wrapped in an Okio Buffer so that both byte forms go through the same
     * BufferedSource parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    /**
     * The overloads without an adapters argument fall back to ScalarTypeAdapters.DEFAULT, which
     * also applies to the custom scalar listingId.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun wrapData(data: Data?): Data? = data

    /**
     * One image of a listing; RESPONSE_FIELDS marks __typename as required and small and full as
     * optional, matching the nullable properties.
     */
    data class Image(
        val __typename: String,
        val small: String?,
        val full: String?,
    ) {
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("small", "small", null, true, null),
                ResponseField.forString("full", "full", null, true, null))
        }
    }

    /**
     * One search hit, in which only __typename and listingId are required; listingId is declared
     * as a custom scalar through CustomType.ID rather than as a plain string.
     */
    data class GetEtsyListing(
        val __typename: String,
        val listingId: String,
        val title: String?,
        val shopName: String?,
        val url: String?,
        val images: List<Image>?,
    ) {
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                CustomType.ID.let { ResponseField.forCustomType("listingId", "listingId", null, false, it, null) },
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("shopName", "shopName", null, true, null),
                ResponseField.forString("url", "url", null, true, null),
                ResponseField.forList("images", "images", null, true, null))
        }
    }

    data class Data(val getEtsyListings: List<GetEtsyListing>?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The argument map ties the field's keyword argument to the operation variable of the
             * same name rather than to a literal value.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList("getEtsyListings", "getEtsyListings",
                mapOf("keyword" to mapOf("kind" to "Variable", "variableName" to "keyword")), true, emptyList()))
        }
    }

    class EtsySearchResponseMapper : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            // The mapper reads the list at field 0 and reads each element as an object through
            // ListingMapper. A null list gives Data(null), while a null element makes it!! throw
            // NullPointerException.
            return Data(responseReader.readList(Data.RESPONSE_FIELDS[0]) {
                it.readObject(ListingMapper)
            }?.map { it!! })
        }
    }

    companion object {
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "EtsySearch"
        }
        /**
         * ${'$'} yields a literal dollar sign, because a bare $ would start a string template; the
         * selected fields must agree with the names that GetEtsyListing and Image list in
         * RESPONSE_FIELDS.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query EtsySearch(${'$'}keyword: String!) {\n" +
                "  getEtsyListings(keyword: ${'$'}keyword) {\n" +
                "    __typename\n" +
                "    listingId\n" +
                "    title\n" +
                "    shopName\n" +
                "    url\n" +
                "    images {\n" +
                "      __typename\n" +
                "      small\n" +
                "      full\n" +
                "    }\n" +
                "  }\n" +
                "}")
    }
}
