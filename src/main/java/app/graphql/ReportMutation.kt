/*
 * Defines the Report mutation, which sends one ReportInput and reads back a report object holding
 * a nullable success flag. The input is held as a constructor property and exposed through a
 * variables object in two forms: valueMap gives the plain map, and the marshaller writes it as a
 * nested object via ReportInputMarshaller. Request bodies are built by
 * OperationRequestBodyComposer. Responses are parsed by SimpleOperationResponseParser into Data
 * through ReportMutationDataMapper. As a data class, two mutations with equal input compare equal,
 * and variables takes no part in that.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.input.ReportInput
import app.input.ReportInputMarshaller
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

data class ReportMutation(val input: ReportInput) :
        Mutation<ReportMutation.Data, ReportMutation.Data, Operation.Variables> {
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Transient
        private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call, keyed "input" to match the $input variable in
        // QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = mutableMapOf("input" to input)
        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // Writes "input" as a nested object whose fields come from ReportInputMarshaller.
                writer.writeObject("input", ReportInputMarshaller(input))
            }
        }
    }

    /**
     * A new mapper per call; it reads `report` and then __typename and success by index.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ReportMutationDataMapper()

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun wrapData(data: Data?): Data? = data

    /**
     * Hands back the same variables instance on every call.
     */
    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String =
            "9562a564c8f7f68bab7ca28e903097fd3cb9cb38fba3936c36e6560e0a4f5366"

    /**
     * `report` is nullable because its field is declared optional, so a null result from the
     * server parses without error.
     */
    data class Data(val report: Report?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The arguments map binds the `input` argument to the variable named "input". That
             * name must match both the valueMap key and the $input declaration in QUERY_DOCUMENT.
             */
            val responseFields: Array<ResponseField> = arrayOf(
                    ResponseField.forObject(
                            "report",
                            "report",
                            mapOf(
                                    "input" to mapOf(
                                            "kind" to "Variable",
                                            "variableName" to "input"
                                    )
                            ),
                            true,
                            null
                    )
            )
        }
    }

    /**
     * Index 0 (__typename) is required; index 1 (success) is optional, hence the nullable Boolean.
     */
    data class Report(val __typename: String, val success: Boolean?) {
        companion object {
            val responseFields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false,
                            null),
                    ResponseField.forBoolean("success", "success", null, true, null)
            )
        }
    }

    companion object {
        /**
         * $input is declared non-null (ReportInput!), so every request must carry an input object.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation Report(\$input: ReportInput!) {\n" +
                        "  report(input: \$input) {\n" +
                        "    __typename\n" +
                        "    success\n" +
                        "  }\n" +
                        "}"
        )

        /**
         * Must match the operation name in QUERY_DOCUMENT, "Report".
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "Report"
        }
    }
}
