/*
 * Defines the CreateBulkProducts GraphQL mutation for the Apollo client: it sends a list of
 * ProductInput values as the input variable and parses the reply into Data. Request bodies are
 * built from QUERY_DOCUMENT, OPERATION_ID and the variables object, whose marshaller writes the
 * input list. Replies are read by Data.MAPPER, which walks the bulkCreateOrUpdateProduct list and
 * hands each item to BulkCreateOrUpdateProduct.MAPPER. That mapper reads __typename and then the
 * libraryProductFields fragment from the same reader. The RESPONSE_FIELDS arrays give the names
 * the mappers read, in the order they read them.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.LibraryProductFields
import app.input.ProductInput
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

/**
 * Equality and hashing come only from input, so two mutations with equal product lists compare
 * equal.
 */
data class CreateBulkProductsMutation(
        val input: List<ProductInput?>
) : Mutation<CreateBulkProductsMutation.Data, CreateBulkProductsMutation.Data, Operation.Variables> {
    /**
     * Both flags go straight to the library composer, so the caller chooses whether the request is
     * persisted and whether the full document is sent.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed type and the wrapped type, so the parsed value is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Transient
  private val variables: Operation.Variables =
    object: Operation.Variables() {
      // Returns a new map on each call, holding the list itself under the key input, null elements
      // included.
      override fun valueMap(): Map<String, Any?> = mutableMapOf("input" to input)

      // Writes the list under the name the document declares, $input; a null element passes a null
      // marshaller instead of being skipped.
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeList("input") { listItemWriter ->
          input.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
          }
        }
      }
    }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
    CreateBulkProductsMutation.Data.MAPPER

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Every other parse overload ends here; the library parser reads the reply and maps its data
   * through this operation's responseFieldMapper, which is Data.MAPPER.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Copies the bytes into a new okio Buffer so the source-based overload can read them.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  /**
   * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * Fixes autoPersistQueries to false and withQueryDocument to true, so this overload always sends
   * the full document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
    OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  companion object {
    // Returned by operationId(); the composer uses it as the operation identifier.
    const val OPERATION_ID: String =
        "171f2783e9f02be4dae2da2323831fb474cd771cd04a0e3d21f0134f5099998e"

    // Minified once when the companion loads; $input is a non-null list of nullable ProductInput,
    // and the libraryProductFields fragment nests mediaFields, so the reply carries every field of
    // both fragments.
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation CreateBulkProducts(\$input: [ProductInput]!) " +
        "{\n" +
        "  bulkCreateOrUpdateProduct(input: \$input) {\n" +
        "    __typename\n" +
        "    ... libraryProductFields\n" +
        "  }\n" +
        "}\n" +
        "fragment libraryProductFields on Product {\n" +
        "  __typename\n" +
        "  id\n" +
        "  name\n" +
        "  link\n" +
        "  linkText\n" +
        "  imageMedia {\n" +
        "    __typename\n" +
        "    ... mediaFields\n" +
        "  }\n" +
        "  includeInShop\n" +
        "  archived\n" +
        "}\n" +
        "fragment mediaFields on Media {\n" +
        "  __typename\n" +
        "  id\n" +
        "  remoteExportedAssetUrl\n" +
        "  remoteOriginalAssetUrl\n" +
        "  type\n" +
        "  hasAudio\n" +
        "  key\n" +
        "}"
    )

    // Matches the operation name declared in QUERY_DOCUMENT.
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateBulkProducts"
    }
  }

  /**
   * One entry of the reply list: its concrete __typename plus the fields of the
   * libraryProductFields fragment.
   */
  data class BulkCreateOrUpdateProduct(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val libraryProductFields: LibraryProductFields
    ) {
      companion object {
        /**
         * Reads from the same reader as the parent, so the product fields come from the enclosing
         * list item, not from a nested object.
         */
        val MAPPER: ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments(
              libraryProductFields = LibraryProductFields.POJO_MAPPER.map(responseReader)
          )
        }

        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Reads __typename first and throws NullPointerException if it is null, then maps the
       * fragment fields from the same object.
       */
      val MAPPER: ResponseFieldMapper<BulkCreateOrUpdateProduct> = ResponseFieldMapper { responseReader ->
        BulkCreateOrUpdateProduct(
            __typename = responseReader.readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments.MAPPER.map(responseReader)
        )
      }

      // The second __typename entry backs the fragments field.
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  data class Data(
    val bulkCreateOrUpdateProduct: List<BulkCreateOrUpdateProduct?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The list field is optional, so a null value gives a null list; each item is read as an
       * object and mapped with BulkCreateOrUpdateProduct.MAPPER.
       */
      val MAPPER: ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(
            bulkCreateOrUpdateProduct = responseReader.readList<BulkCreateOrUpdateProduct>(RESPONSE_FIELDS[0]) {
              listItemReader ->
              listItemReader.readObject<BulkCreateOrUpdateProduct> { reader ->
                BulkCreateOrUpdateProduct.MAPPER.map(reader)
              }
            }
        )
      }

      /**
       * The argument map tells the library to fill input from the operation variable named input,
       * which valueMap supplies.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList(
          responseName = "bulkCreateOrUpdateProduct",
          fieldName = "bulkCreateOrUpdateProduct",
          arguments = mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")),
          optional = true,
          conditions = emptyList()
      ))
    }
  }
}
