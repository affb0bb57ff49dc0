/*
 * Defines an Apollo mutation that sends one ProductIncludeInShopInput and reads back the updated
 * product. The variables object feeds both valueMap and the request marshaller, and
 * OperationRequestBodyComposer builds the body from it and QUERY_DOCUMENT.
 * SimpleOperationResponseParser hands the reply to responseFieldMapper, which reads Data and
 * Product through their RESPONSE_FIELDS arrays. Every parse and composeRequestBody overload ends
 * in the version that takes ScalarTypeAdapters.
 */
package app.graphql

import app.input.ProductIncludeInShopInput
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

/** Shows a library product in the shop or takes it out; the changed product (its id and flag). */
data class SetProductIncludeInShopMutation(
  val input: ProductIncludeInShopInput
) : Mutation<SetProductIncludeInShopMutation.Data, SetProductIncludeInShopMutation.Data, Operation.Variables> {
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * The shorter overloads pass false for persisted queries and true for including the document, so
   * the full text is always sent.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Equal to the operation name, so every instance reports the same id whatever its input.
   */
  override fun operationId(): String = "SetProductIncludeInShop"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * The ByteString is copied into a fresh okio Buffer so it can be parsed like any BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun variables(): Operation.Variables = variables

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "input" must match the $input variable declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mapOf("input" to input)

    // Serializes the input through its own marshaller under that same name.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", this@SetProductIncludeInShopMutation.input.marshaller())
    }
  }

  override fun wrapData(data: Data?): Data? = data

  /**
   * The product may be null as a whole, but inside it the typename, id and includeInShop flag are
   * forced with !!, so a partial object throws.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader.readObject<Product>(Data.RESPONSE_FIELDS[0]) { product ->
      Product(product.readString(Product.RESPONSE_FIELDS[0])!!,
          product.readCustomType<String>(Product.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          product.readBoolean(Product.RESPONSE_FIELDS[2])!!)
    })
  }

  override fun name(): OperationName = OPERATION_NAME

  data class Product(
    val __typename: String,
    val id: String,
    val includeInShop: Boolean
  ) {
    companion object {
      /**
       * The order is typename, id, includeInShop, matching the indices the mapper reads; id is a
       * custom ID scalar read as String.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, app.input.CustomType.ID, null),
        ResponseField.forBoolean("includeInShop", "includeInShop", null, false, null)
      )
    }
  }

  data class Data(
    val product: Product?
  ) : Operation.Data {
    // No normalized store is configured, so nothing writes this data back.
    override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The response key is product while the server field is setProductIncludeInShop, matching
       * the alias in the document; its input argument is bound to the $input variable.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("product", "setProductIncludeInShop",
            mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, null)
      )
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SetProductIncludeInShop"
    }

    /**
     * The dollar signs are written as ${'$'} so the raw string keeps them literal; trimMargin
     * drops the | prefixes before minifying.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation SetProductIncludeInShop(${'$'}input: ProductIncludeInShopInput!) {
        |  product: setProductIncludeInShop(input: ${'$'}input) {
        |    __typename
        |    id
        |    includeInShop
        |  }
        |}
        """.trimMargin())
  }
}
