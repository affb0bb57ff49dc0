/*
 * Defines the DeleteGuide mutation as an Apollo operation that takes a GuideIdInput and reads back
 * a nullable deleteGuide flag. The input appears twice in variables. Its marshaller writes the
 * input as the "input" object when the request body is composed, and valueMap lists it under the
 * same name. responseFieldMapper reads the single Boolean into Data, and Data.marshaller writes it
 * back under the same ResponseField.
 */
package app.graphql

import app.input.GuideIdInput
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Deletes one of the user's published guides; deleteGuide is true when the server removed it.
 */
data class DeleteGuideMutation(val input: GuideIdInput) :
    Mutation<DeleteGuideMutation.Data, DeleteGuideMutation.Data, Operation.Variables> {

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The name "input" has to match the $input variable declared in QUERY_DOCUMENT and the
    // argument map in DELETE_GUIDE.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", input.marshaller())
    }

    override fun valueMap(): Map<String, Any> = mapOf("input" to input)
  }

  override fun variables(): Operation.Variables = variables
  override fun name(): OperationName = OPERATION_NAME
  /**
   * The id sent is the operation name itself, "DeleteGuide".
   */
  override fun operationId(): String = OPERATION_NAME.name()
  override fun queryDocument(): String = QUERY_DOCUMENT
  override fun wrapData(data: Data?): Data? = data
  /**
   * An absent or null deleteGuide gives Data(null). Nothing throws here, because the field is
   * nullable.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { reader -> Data(reader.readBoolean(Data.DELETE_GUIDE)) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * Without explicit flags, persisted queries are off and the query document is included in the
   * body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  data class Data(val deleteGuide: Boolean?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(DELETE_GUIDE, deleteGuide)
    }

    companion object {
      /**
       * The argument map points the field's input argument at the operation variable named
       * "input", the same name that variables writes.
       */
      val DELETE_GUIDE: ResponseField = ResponseField.forBoolean("deleteGuide", "deleteGuide",
          mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, emptyList())
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "DeleteGuide"
    }

    /**
     * trimMargin strips everything up to each "|". ${'$'} puts a literal dollar sign into the text
     * instead of starting a Kotlin string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation DeleteGuide(${'$'}input: GuideIdInput!) {
        |  deleteGuide(input: ${'$'}input)
        |}
        """.trimMargin())
  }
}
