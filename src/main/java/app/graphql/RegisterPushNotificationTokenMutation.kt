/*
 * Defines the RegisterPushNotificationToken mutation, which sends one PushNotificationTokenInput
 * and reads back a nullable Boolean. For a request, OperationRequestBodyComposer combines
 * QUERY_DOCUMENT with the variables object, and PushNotificationTokenInputMarshaller writes the
 * input under "input". For a response, SimpleOperationResponseParser asks responseFieldMapper for
 * a RegisterPushNotificationTokenMutationMapper, which fills RegisterPushNotificationTokenData.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.input.PushNotificationTokenInput
import app.input.PushNotificationTokenInputMarshaller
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

class RegisterPushNotificationTokenMutation(val input: PushNotificationTokenInput) :
    Mutation<RegisterPushNotificationTokenMutation.RegisterPushNotificationTokenData, RegisterPushNotificationTokenMutation.RegisterPushNotificationTokenData, Operation.Variables> {
    /**
     * Lets the caller choose both flags; the parameterless overloads below pass false and true, so
     * they always send the full document.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    /**
     * All four parse overloads end here: the ByteString ones are copied into a Buffer, and the
     * one-argument ones use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<RegisterPushNotificationTokenData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<RegisterPushNotificationTokenData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<RegisterPushNotificationTokenData> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<RegisterPushNotificationTokenData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun operationId(): String =
      "890c08e3ee933c9a8e490d745dc46c6c6f206f69216d48b9066425c3f70900fb"

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The data type and the wrapped type are the same, so the data is returned unchanged.
   */
  override fun wrapData(data: RegisterPushNotificationTokenData?):
      RegisterPushNotificationTokenData? = data

  /**
   * Returns a new mapper on each call.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<RegisterPushNotificationTokenData> =
      RegisterPushNotificationTokenMutationMapper()

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Unlike the input in RecordGuideViewMutation, this one is written by a separate
    // PushNotificationTokenInputMarshaller wrapper; the key must match $input in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", PushNotificationTokenInputMarshaller(input))
    }

    // Stores the input object itself, not its marshalled fields.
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
   * registerPushNotificationToken is null whenever the response field is null or absent.
   */
  @Suppress("NAME_SHADOWING")
  data class RegisterPushNotificationTokenData(
    val registerPushNotificationToken: Boolean?
  ) : Operation.Data {

    // Writes the value under the same field constant that the mapper reads, so both sides stay in
    // step.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RegisterPushNotificationTokenData.REGISTER_PUSH_NOTIFICATION_TOKEN,
          registerPushNotificationToken)
    }

    override fun toString(): String =
        "Data(registerPushNotificationToken=$registerPushNotificationToken)"

    companion object {
      /**
       * The true marks the field as optional, and the argument map ties the field's input argument
       * to the operation variable named input.
       */
      val REGISTER_PUSH_NOTIFICATION_TOKEN = ResponseField.forBoolean("registerPushNotificationToken",
          "registerPushNotificationToken", mapOf(
          "input" to mapOf(
            "kind" to "Variable",
            "variableName" to "input")
        ), true, emptyList<ResponseField.Condition>())
    }
  }

  /**
   * Only input takes part in equality and hashCode, so two mutations with equal inputs are
   * interchangeable as keys.
   */
  override fun equals(other: Any?): Boolean {
    if (this !== other) {
      if (other !is RegisterPushNotificationTokenMutation) return false
      if (input != other.input) return false
    }
    return true
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "RegisterPushNotificationTokenMutation(input=$input)"

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RegisterPushNotificationToken"
    }

    /**
     * Minified once, when the companion is initialised; ${'$'} yields a literal dollar sign so
     * $input is not a Kotlin template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation RegisterPushNotificationToken(${'$'}input: PushNotificationTokenInput!) {
        |  registerPushNotificationToken(input: ${'$'}input)
        |}
        """.trimMargin())
  }
}
