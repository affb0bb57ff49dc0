/*
 * Defines the SendEmbedCodeEmail mutation, which sends one ID and reads back a single nullable
 * Boolean. The id is a constructor property, exposed through a variables object both as a plain
 * map and through a marshaller that writes it as the ID custom scalar. Request bodies are built by
 * OperationRequestBodyComposer. Responses are parsed by SimpleOperationResponseParser, which uses
 * SendEmbedCodeEmailDataMapper to fill Data.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.input.CustomType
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

data class SendEmbedCodeEmailMutation(val id:String) :
    Mutation<SendEmbedCodeEmailMutation.Data, SendEmbedCodeEmailMutation.Data, Operation.Variables> {
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)


  @Transient val variables: Operation.Variables = object : Operation.Variables() {
    // The "id" key must match the $id variable declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf(
        "id" to id
    )

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Writing through CustomType.ID means the ScalarTypeAdapters given to composeRequestBody
        // decide how the String is encoded.
        writer.writeCustom("id", CustomType.ID, id)
      }
    }
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = SendEmbedCodeEmailDataMapper()

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * The parameterless and adapter-only overloads land here, so they never use persisted queries
   * and always send the document text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, /* autoPersist */false, /* withQueryDocument */ true,
          scalarTypeAdapters)

  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the same variables instance on every call.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String =
      "2e9185b55ac9e91462aedf3c778ed16d757c4890181ee81affb163a607a714b6"

  /**
   * sendEmbedCodeEmail is nullable because its field is declared optional; the mapper passes a
   * null result through unchanged.
   */
  data class Data(val sendEmbedCodeEmail: Boolean?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * Binds the `id` argument to the variable named "id", which must agree with the valueMap key
       * and the $id declaration.
       */
      val responseFields = arrayOf(
          ResponseField.forBoolean(
              "sendEmbedCodeEmail",
              "sendEmbedCodeEmail",
              mapOf(
                  "id" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "id"
                  )
              ),
              true,
              null
          )
      )
    }
  }

  companion object {
    /**
     * $id is declared non-null (ID!), so every request must carry an id.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation SendEmbedCodeEmail(\$id: ID!) {\n" +
            "  sendEmbedCodeEmail(id: \$id)\n" +
            "}"
    )

    /**
     * Must match the operation name in QUERY_DOCUMENT, "SendEmbedCodeEmail".
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SendEmbedCodeEmail"
    }
  }
}
