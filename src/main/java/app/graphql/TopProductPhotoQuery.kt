/*
 * Defines the TopProductPhoto Apollo query, which sends one product name and reads back a single
 * nullable string. The document wraps $productName in an input object {name: ...} itself, so only
 * a plain string travels as a variable. The nested argument map in Data records that same
 * input.name-to-productName binding. The body is built by OperationRequestBodyComposer, and
 * responses pass through SimpleOperationResponseParser to TopProductPhotoMapper. The result is a
 * scalar, so there are no fragments or nested objects to read.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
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

data class TopProductPhotoQuery(val productName: String) : Query<TopProductPhotoQuery.Data, TopProductPhotoQuery.Data, Operation.Variables> {

    companion object {
        /**
         * topProductPhoto is selected without braces because it returns a scalar, and ${'$'} keeps
         * Kotlin from reading $productName as a template.
         */
        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
	        |query TopProductPhoto(${'$'}productName: String!) {
	        |  topProductPhoto(input: {name: ${'$'}productName})
	        |}
	        """.trimMargin())
        /**
         * The returned name matches the operation name that follows "query" in QUERY_DOCUMENT.
         */
        private val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "TopProductPhoto"
            }
        }
    }

    /**
     * Kept out of Java serialization. The object only closes over productName.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // For example, TopProductPhotoQuery("lamp") yields {productName=lamp}, and the key
            // matches the document's variable name.
            val result: MutableMap<String, Any> = java.util.LinkedHashMap()
            result.put("productName", productName)
            return result
        }

        override fun marshaller(): InputFieldMarshaller {

            // Writes the same key as valueMap. Renaming it in only one of the two places, or in
            // the document alone, leaves $productName unbound.
            return InputFieldMarshaller { writer ->
                writer.writeString("productName", productName)
            }

        }
    }
    override fun operationId(): String {
        return "5f95fb6abdbc51200e4d3ce53f1ec472c5ef533bdd92d47df22f67b0e3a38d6a"
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Passes the caller's flags through, whereas the shorter overloads below fix
     * autoPersistQueries to false and withQueryDocument to true.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a new Buffer so that the ByteString form shares the BufferedSource
     * parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * Data is both the raw and the wrapped type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return TopProductPhotoMapper()
    }

    class TopProductPhotoMapper : ResponseFieldMapper<Data> {

        override fun map(responseReader: ResponseReader): Data {
            // There is no !! here, so a null or absent topProductPhoto becomes a Data with a null
            // value rather than an exception.
            return Data(responseReader.readString(Data.RESPONSE_FIELDS[0]))
        }
    }

    data class Data(val topProductPhoto: String?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The nested map mirrors {name: $productName} inside the input argument, and the true
             * flag marks the field as optional.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("topProductPhoto", "topProductPhoto", mapOf(
                    "input" to mapOf(
                        "name" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "productName"
                        )
                    )
                ), true, listOf())
            )
        }
    }
}
