/*
 * Describes the sendBlogEmbedCodeEmail GraphQL mutation, which takes one ID argument and returns a
 * nullable Boolean. The id goes out through the variables object, marshalled as the ID custom
 * scalar, and the answer comes back through Data.Mapper. The parse and composeRequestBody
 * overloads use the same Apollo helpers as the queries, with ScalarTypeAdapters.DEFAULT filled in
 * when none is passed.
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
import com.apollographql.apollo.api.internal.ResponseReader
import java.io.IOException
import java.util.LinkedHashMap
import okio.ByteString

/**
 * Equality and hashing follow id alone, as with any data class over a single constructor property.
 */
data class SendBlogEmbedCodeEmailMutation(
  val id: String
) : Mutation<SendBlogEmbedCodeEmailMutation.Data, SendBlogEmbedCodeEmailMutation.Data, Operation.Variables> {
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Fixed operation identifier, read by OperationRequestBodyComposer when it composes a body for
   * this mutation.
   */
  override fun operationId(): String = "3e95b986f006a6b023bde54566e85c8487e1dc2e53da91a1f757b7596e760eef"

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  override fun variables(): Operation.Variables = variables

  override fun queryDocument(): String = OPERATION_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * Without explicit flags, the body is composed with autoPersistQueries false and
   * withQueryDocument true.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Built once per instance and bound to this mutation's id; its backing field is JVM-transient.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      @Throws(IOException::class)
      override fun marshal(writer: InputFieldWriter) {
        // The id is written as the ID custom scalar rather than as a plain string, so it goes
        // through the scalar type adapters used for the request.
        writer.writeCustom("id", CustomType.ID, this@SendBlogEmbedCodeEmailMutation.id)
      }
    }

    // The plain map holds the raw id string under the same key; for id "42" it yields {id=42}.
    override fun valueMap(): MutableMap<String, Any> {
      val map = LinkedHashMap<String, Any>()
      map["id"] = this@SendBlogEmbedCodeEmailMutation.id
      return map
    }
  }

  /**
   * The value is null when the response carries null for the field, which the optional flag in
   * RESPONSE_FIELDS allows.
   */
  data class Data(
    val sendBlogEmbedCodeEmail: Boolean?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    class Mapper : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader): Data {
        return Data(
            sendBlogEmbedCodeEmail = responseReader.readBoolean(RESPONSE_FIELDS[0]))
      }
    }

    companion object {
      /**
       * Binds the field's id argument to the operation variable id that the variables object
       * supplies.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forBoolean("sendBlogEmbedCodeEmail", "sendBlogEmbedCodeEmail",
              mapOf(
                  Pair("id", mapOf(
                  Pair("kind", "Variable"),
                  Pair("variableName", "id")
              ))
          )
              , true, emptyList()))
    }
  }

  companion object {
    /**
     * The \$ keeps $id a GraphQL variable instead of a Kotlin template, and ID! makes the variable
     * required.
     */
    val OPERATION_DOCUMENT: String =
        QueryDocumentMinifier.minify(
            "mutation SendBlogEmbedCodeEmail(\$id: ID!) {\n  sendBlogEmbedCodeEmail(id: \$id)\n}")

    /**
     * Matches the operation name in OPERATION_DOCUMENT, which, unlike the class name, has no
     * Mutation suffix.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SendBlogEmbedCodeEmail"
    }
  }
}
