/*
 * Represents one GraphQL mutation that sends a single input object and reads back a nullable
 * Boolean. The client takes the document, name, id and variables from it to compose the request
 * body. It then passes the response bytes to a parse overload, which runs
 * SimpleOperationResponseParser with ArchiveProductResponseMapper to build Data. The name input
 * appears in the document, the variables map, the marshaller and the field arguments, so renaming
 * it means changing all four.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.input.ArchiveProductInput
import app.input.ArchiveProductInputMarshaller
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
import okio.ByteString

data class ArchiveProductMutation(
  public val input: ArchiveProductInput
) : Mutation<ArchiveProductMutation.Data, ArchiveProductMutation.Data, Operation.Variables> {
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * A literal kept beside QUERY_DOCUMENT rather than derived from it, so the two stay in step only
   * when edited together.
   */
  override fun operationId(): String = 
      "3ecc255fce45895bffa76d9c275bd08e1a059d4fa53a25914f66ff746190f49d"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Copies the bytes into a new Buffer so that both input forms end in the same BufferedSource
   * parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * The default body sets autoPersistQueries to false and withQueryDocument to true, so the full
   * document text is sent.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun variables(): Operation.Variables = variables

  @Transient
  public val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf(
        "input" to input
    )

    // Writes input as a nested object through ArchiveProductInputMarshaller;
    // this@ArchiveProductMutation points past the anonymous Variables object to the mutation.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", ArchiveProductInputMarshaller(this@ArchiveProductMutation.input))
    }
  }

  override fun wrapData(data: ArchiveProductMutation.Data?): ArchiveProductMutation.Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<ArchiveProductMutation.Data> =
      ArchiveProductResponseMapper()

  override fun name(): OperationName = OPERATION_NAME

  public data class Data(
    public val archiveProduct: Boolean?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    public companion object {
      /**
       * ArchiveProductResponseMapper reads index 0. The argument map binds the field's input
       * argument to the $input variable, and the true flag marks the Boolean optional, so it may
       * be null.
       */
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean(
          "archiveProduct",
          "archiveProduct", mapOf("input" to mapOf("kind" to "Variable", "variableName" to
              "input")),
          true, null
        )
      )
    }
  }

  public companion object {
    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ArchiveProduct"
    }

    /**
     * ${'$'} puts a literal dollar sign in the raw string, and trimMargin strips each line up to
     * its | before the minifier compacts the text.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation ArchiveProduct(${'$'}input: ArchiveProductInput!) {
        |  archiveProduct(input: ${'$'}input)
        |}
        """.trimMargin())
  }
}
