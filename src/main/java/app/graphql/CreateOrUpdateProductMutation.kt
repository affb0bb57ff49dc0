/*
 * Describes the CreateOrUpdateProduct GraphQL mutation for the Apollo client. It holds the
 * ProductInput variable, the minified query document and an operation id. Requests are built by
 * OperationRequestBodyComposer from this operation and its variables. Responses are handed to
 * SimpleOperationResponseParser, and responseFieldMapper supplies the mapper that reads the
 * createOrUpdateProduct object through CreateOrUpdateProductReader. The RESPONSE_FIELDS arrays in
 * the nested companions are the field descriptors those readers index by position.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.LibraryProductFields
import app.input.ProductInput
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

/**
 * Being a data class, two mutations with equal input compare equal. The input is the only
 * constructor value and feeds both the variables map and the marshaller.
 */
data class CreateOrUpdateProductMutation(val input: ProductInput) :
    Mutation<CreateOrUpdateProductMutation.Data, CreateOrUpdateProductMutation.Data, Operation.Variables> {
    /**
     * This three-argument form passes its flags through unchanged. The one- and zero-argument
     * overloads below fix autoPersistQueries to false and withQueryDocument to true.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // valueMap exposes the raw ProductInput object. The marshaller below serializes it through
        // its own marshaller under the key "input", which matches $input in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> = mutableMapOf("input" to input)

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            it.writeObject("input", input.marshaller())
        }
    }

    /**
     * Returned as is to the request composer; nothing in this class derives it from
     * QUERY_DOCUMENT.
     */
    override fun operationId(): String = "641ed894d44561ab2dbdd1b55429e9e9135df8c3e47e1786a423bad1e81fffa1"

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data and wrapped data are the same type, so the parsed Data passes through unchanged, null
     * included.
     */
    override fun wrapData(data: Data?): Data? = data
    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        CreateOrUpdateProductResponseMapper()

    /**
     * All parse overloads funnel here. ByteString input is first written into an okio Buffer, and
     * overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * With no arguments, the body uses the default adapters, does not auto-persist, and includes
     * the full query document.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    companion object {
        // Minified once when the companion is initialized. The mutation spreads
        // libraryProductFields, which itself spreads mediaFields, so all three definitions travel
        // together in one document.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation CreateOrUpdateProduct(\$input: ProductInput!) {\n  createOrUpdateProduct(input: \$input) {\n    __typename\n    ... libraryProductFields\n  }\n}\nfragment libraryProductFields on Product {\n  __typename\n  id\n  name\n  link\n  linkText\n  imageMedia {\n    __typename\n    ... mediaFields\n  }\n  includeInShop\n  archived\n}\nfragment mediaFields on Media {\n  __typename\n  id\n  remoteExportedAssetUrl\n  remoteOriginalAssetUrl\n  type\n  hasAudio\n  key\n}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "CreateOrUpdateProduct"
        }
    }

    /**
     * createOrUpdateProduct is nullable because its response field below is declared nullable by
     * the true argument.
     */
    data class Data(val createOrUpdateProduct: CreateOrUpdateProduct?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The argument map tells the reader that the field argument input takes its value from
             * the variable named input rather than a literal.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "createOrUpdateProduct",
                    "createOrUpdateProduct",
                    mapOf<String, Any>(
                            "input"
                                    to mapOf<String, Any>("kind"
                                        to "Variable", "variableName" to "input")
                    ),
                    true,
                    emptyList<ResponseField.Condition>()
                )
            )
        }
    }

    /**
     * Holds the product's __typename and the libraryProductFields fragment filled in when the
     * object is read.
     */
    data class CreateOrUpdateProduct(
        val __typename: String,
        val fragments: Fragments
    ) {
        data class Fragments(val libraryProductFields: LibraryProductFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment(
                        "__typename", "__typename",
                        emptyList<ResponseField.Condition>()
                    )
                )
            }
        }

        /**
         * Readers index this array by position, with entry 0 used for the __typename read, so the
         * order must not change.
         */
        companion object {
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", emptyMap<String, Any>(), false,
                    emptyList<ResponseField.Condition>()
                ),
                ResponseField.forString(
                    "__typename", "__typename", emptyMap<String, Any>(), false,
                    emptyList<ResponseField.Condition>()
                )
            )
        }
    }

    class CreateOrUpdateProductResponseMapper : ResponseFieldMapper<Data> {
        /**
         * A null createOrUpdateProduct gives Data(null) rather than an error; otherwise the object
         * is built by CreateOrUpdateProductReader.
         */
        override fun map(responseReader: ResponseReader): Data = responseReader
            .readObject(Data.RESPONSE_FIELDS[0]) { CreateOrUpdateProductReader(it) }
            .let { CreateOrUpdateProductMutation.Data(it) }
    }
}
