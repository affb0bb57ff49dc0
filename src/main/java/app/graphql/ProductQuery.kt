/*
 * Describes one GraphQL query that fetches a product by id, a page of its guides, and each guide's
 * finished-product media keys. The constructor values become request variables, and
 * composeRequestBody turns the query text and those variables into a request body. parse runs the
 * response through SimpleOperationResponseParser, which uses ProductQueryMapper to build Data.
 * Each nested data class mirrors one selection set of QUERY_DOCUMENT, and its FIELDS array lists
 * that set's fields in the order of the query text. Both paging inputs default to absent, so a
 * caller may pass only an id.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.input.CustomType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Operation.Variables
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

/**
 * taggedInLimit and taggedInOffset feed the limit and offset arguments of guides; Input.absent()
 * leaves a variable undefined, which is not the same as sending an explicit null.
 */
data class ProductQuery(
    val id: String,
    val taggedInLimit: Input<Int?> = Input.absent(),
    val taggedInOffset: Input<Int?> = Input.absent()
) : Query<ProductQuery.Data, ProductQuery.Data, Operation.Variables> {
    /**
     * Marked transient so Java serialization skips the field; as a body property rather than a
     * constructor parameter it is also left out of equals, hashCode and copy, and copy builds a
     * fresh one from the copied values.
     */
    @Transient
    private val variables: Variables = TaggedInVariables(this)
    override fun name(): OperationName {
        return OPERATION
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Delegates to the library composer with the caller's flags; the shorter overloads below end
     * here with autoPersistQueries false and withQueryDocument true, so by default the full query
     * text is sent.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )
    }

    /**
     * Every parse overload ends here: ByteString input is first written into a fresh okio Buffer,
     * and the one-argument forms add ScalarTypeAdapters.DEFAULT, so the CustomType.ID fields use
     * the default adapters unless a caller passes its own.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            false,
            true,
            scalarTypeAdapters
        )
    }

    /**
     * The data type and the wrapped type are the same here, so parsed data passes through
     * unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ProductQueryMapper()
    }

    /**
     * Constant for every instance, whatever the variable values are.
     */
    override fun operationId(): String {
        return "ae9b0cbd7e8fa1b85fbcfbfd17448fbff8d8207ba0be59f779e1fa3c6b9a86ae"
    }

    data class Data(
        val product: Product?
    ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The product argument is bound to the $id variable when the request is built; the
             * field is marked optional, which is why Data.product is nullable.
             */
            val FIELDS = arrayOf(
                ResponseField.forObject(
                    "product",
                    "product",
                    mapOf("id" to mapOf("kind" to "Variable", "variableName" to "id")),
                    true,
                    null
                )
            )
        }
    }

    data class Product(
        val __typename: String,
        val id: String,
        val name: String,
        val guides: List<Guide?>?
    ) {
        companion object {
            /**
             * id is read as the custom ID scalar through the adapters given to parse; guides takes
             * its limit and offset from $taggedInLimit and $taggedInOffset and is optional,
             * matching the nullable list in Product.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType(
                    "id",
                    "id",
                    null,
                    false,
                    CustomType.ID,
                    null
                ),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forList(
                    "guides",
                    "guides",
                    mapOf(
                        "limit" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "taggedInLimit"
                        ),
                        "offset" to mapOf("kind" to "Variable", "variableName" to "taggedInOffset")
                    ),
                    true,
                    null
                )
            )
        }
    }

    data class Guide(
        val __typename: String,
        val id: String,
        val title: String,
        val views: Int?,
        val finishedProductMedia: List<FinishedProductMedium?>?
    ) {
        companion object {
            /**
             * views and finishedProductMedia are the only optional fields of a guide, matching its
             * nullable Kotlin properties, while id and title are required.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType(
                    "id",
                    "id",
                    null,
                    false,
                    CustomType.ID,
                    null
                ),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forInt("views", "views", null, true, null),
                ResponseField.forList(
                    "finishedProductMedia",
                    "finishedProductMedia",
                    null,
                    true,
                    null
                )
            )
        }
    }

    data class FinishedProductMedium(
        val __typename: String,
        val key: String?
    ) {
        companion object {
            /**
             * key is optional, so a medium may carry only its __typename.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, true, null)
            )
        }
    }

    class ProductQueryMapper : ResponseFieldMapper<Data> {
        /**
         * Reads the single top-level field through Data.FIELDS[0], so that index must stay in step
         * with the FIELDS array; the nested Product is built by ProductQueryProductReader.
         */
        override fun map(responseReader: ResponseReader): Data {
            return Data(
                responseReader.readObject<Product>(
                    Data.FIELDS[0],
                    ProductQueryProductReader
                )
            )
        }
    }

    companion object {
        /**
         * This name must equal the operation name written in QUERY_DOCUMENT, here ProductQuery.
         */
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String {
                return "ProductQuery"
            }
        }
        /**
         * Minified once when the companion is initialized; the variables declared here ($id,
         * $taggedInLimit, $taggedInOffset) are the names the argument maps in the FIELDS tables
         * refer to, so renaming one means changing both.
         */
        val QUERY_DOCUMENT =
            QueryDocumentMinifier.minify("query ProductQuery(\$id: ID!, \$taggedInLimit: Int, \$taggedInOffset: Int) {\n  product(id: \$id) {\n    __typename\n    id\n    name\n    guides(limit: \$taggedInLimit, offset: \$taggedInOffset) {\n      __typename\n      id\n      title\n      views\n      finishedProductMedia {\n        __typename\n        key\n      }\n    }\n  }\n}")
    }
}
