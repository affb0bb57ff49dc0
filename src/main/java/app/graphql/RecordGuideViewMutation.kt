/*
 * Defines the RecordGuideView mutation, which sends one GuideIdInput and reads back a nullable
 * Boolean. Requests are built by OperationRequestBodyComposer from QUERY_DOCUMENT and from the
 * variables object, which writes the input under "input". Responses go through
 * SimpleOperationResponseParser, which calls responseFieldMapper, so RecordGuideViewMutationMapper
 * turns the recordGuideView field into RecordGuideViewData.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.input.GuideIdInput
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import okio.ByteString

class RecordGuideViewMutation(val input: GuideIdInput) :
    Mutation<RecordGuideViewMutation.RecordGuideViewData, RecordGuideViewMutation.RecordGuideViewData, Operation.Variables> {
    /**
     * Lets the caller choose both flags; the parameterless overloads below instead pass false and
     * true, so they always include the full document.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    /**
     * All four parse overloads end here: the ByteString ones wrap the bytes in a Buffer, and the
     * one-argument ones add ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<RecordGuideViewData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<RecordGuideViewData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<RecordGuideViewData> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<RecordGuideViewData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun operationId(): String =
      "39698579b58e0bd7163048a04eefad65e0c61d005c16988633b298aca1710dda"

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The data type and the wrapped type are the same, so the parsed data is returned as is.
   */
  override fun wrapData(data: RecordGuideViewData?): RecordGuideViewData? = data

  override fun responseFieldMapper(): ResponseFieldMapper<RecordGuideViewData> =
      RecordGuideViewMutationMapper()

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "input" must match the $input variable declared in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", input.marshaller())
    }

    // Holds the GuideIdInput object itself, not its marshalled fields.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("input", input)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * recordGuideView is null when the response field is null or absent.
   */
  @Suppress("NAME_SHADOWING")
  data class RecordGuideViewData(
    val recordGuideView: Boolean?
  ) : Operation.Data {
    // Writes the value back under the same field that the mapper reads.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RecordGuideViewData.RECORD_GUIDE_VIEW, recordGuideView)
    }

    override fun toString(): String = "Data(recordGuideView=$recordGuideView)"

    companion object {
      /**
       * The true marks the field as optional, and the argument map binds the field's input
       * argument to the operation variable named input.
       */
      val RECORD_GUIDE_VIEW = ResponseField.forBoolean("recordGuideView", "recordGuideView",
          mapOf(
          "input" to mapOf(
            "kind" to "Variable",
            "variableName" to "input")
        ), true, emptyList<ResponseField.Condition>())
    }
  }

  /**
   * Equality and hashCode depend only on input, so two mutations built from equal inputs are
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this !== other) {
      if (other !is RecordGuideViewMutation) return false
      if (input != other.input) return false
    }
    return true
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "RecordGuideViewMutation(input=$input)"

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RecordGuideView"
    }

    /**
     * Minified once, when the companion is initialised; ${'$'} puts a literal dollar sign into the
     * text so Kotlin does not read $input as a template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation RecordGuideView(${'$'}input: GuideIdInput!) {
        |  recordGuideView(input: ${'$'}input)
        |}
        """.trimMargin())
  }
}
