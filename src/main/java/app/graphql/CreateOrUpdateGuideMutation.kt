/*
 * Defines one GraphQL mutation that sends a LocalGuideInput as the variable "input" and reads back
 * the created or updated guide. OperationRequestBodyComposer builds the request from the query
 * document, operation name, id and variables that this object supplies. Responses go through the
 * parse overloads to SimpleOperationResponseParser, which uses MutationDataMapper to turn the
 * reply into Data. The RESPONSE_FIELDS arrays give the field names, arguments and nullability that
 * the reader follows, and the mappers look entries up by index, so the order of entries matters.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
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
import com.apollographql.apollo.api.internal.ResponseReader
import app.input.LocalGuideInput
import app.input.LocalGuideInputWriter
import app.fragments.PublishedGuide
import okio.ByteString

/**
 * Being a data class, equality, hashCode and copy use only input, because variables is declared in
 * the body and not in the constructor.
 */
data class CreateOrUpdateGuideMutation(
  val input: LocalGuideInput,
) : Mutation<CreateOrUpdateGuideMutation.Data, CreateOrUpdateGuideMutation.Data, Operation.Variables>
{
    /**
     * Full-control variant: callers choose whether to send a persisted-query id and whether to
     * include the document text.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must be "input" to match $input in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mutableMapOf("input" to input)

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {
        // Pass the variables.
        it.writeObject("input", LocalGuideInputWriter(input))
      }
    }
  }

  /**
   * A fixed string, returned the same for every instance whatever the input.
   */
  override fun operationId(): String =
      "a820277f07e349366738c520909c461acc85eb8c6d3daff2fecb7cbb3a53c9e0"

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped type argument of Mutation, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * A new mapper is returned on each call; it has no state of its own.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = MutationDataMapper()

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Every other parse overload ends up here, with ScalarTypeAdapters.DEFAULT used when no adapters
   * are given.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * The bytes are copied into an okio Buffer so that the BufferedSource overload can read them.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * Defaults are autoPersistQueries false and withQueryDocument true, so the full query text goes
   * in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * The guide object under createOrUpdateGuide: its GraphQL type name plus the publishedGuide
   * fragment data.
   */
  data class CreateOrUpdateGuide(
    val __typename: String,
    val fragments: Fragments,
  ) {
    // Holds the fields of the publishedGuide fragment that the query spreads into
    // createOrUpdateGuide.
    data class Fragments(
      val publishedGuide: PublishedGuide,
    ) {
      companion object {
        /**
         * A single fragment descriptor keyed on __typename, with no conditions.
         */
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                "__typename",
                "__typename",
                emptyList(),
            ),
        )
      }
    }

    companion object {
      /**
       * Both entries are required string fields (the false flag) with no arguments and no
       * conditions.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString(
              "__typename",
              "__typename",
              null,
              false,
              emptyList(),
          ),
          ResponseField.forString(
              "__typename",
              "__typename",
              null,
              false,
              emptyList(),
          ),
      )
    }
  }

  data class Data(
    val createOrUpdateGuide: CreateOrUpdateGuide?,
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The argument map tells the reader that the value of "input" comes from the operation
       * variable named input. The true flag marks the field as nullable, which matches the
       * nullable property in Data.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
              "createOrUpdateGuide",
              "createOrUpdateGuide",
              mapOf("input" to mapOf("kind" to "Variable",
                      "variableName" to "input")),
              true,
              emptyList(),
          ),
      )
    }
  }

  class MutationDataMapper : ResponseFieldMapper<Data> {
    /**
     * If the response has null for createOrUpdateGuide, readObject gives null and Data holds null.
     */
    override fun map(responseReader: ResponseReader): Data {
      // Index 0 is the only entry in Data.RESPONSE_FIELDS.
      val createOrUpdateGuide = responseReader.readObject<CreateOrUpdateGuide>(
          Data.RESPONSE_FIELDS[0],
          CreateOrUpdateGuideMapper,
      )
      return Data(
          createOrUpdateGuide = createOrUpdateGuide,
      )
    }
  }

  companion object {
    /**
     * Minified once, when the companion object is initialized. \$ escapes the Kotlin string
     * template so that GraphQL receives a literal $input. Each fragment spread is defined within
     * the same string, because GraphQL rejects a document that uses an undefined fragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation CreateOrUpdateGuide(\$input: LocalGuideInput!) {\n" +
        "  createOrUpdateGuide(input: \$input) {\n" +
        "    __typename\n" +
        "    ...publishedGuide\n" +
        "  }\n" +
        "}\n" +
        "fragment publishedGuide on Guide {\n" +
        "  __typename\n" +
        "  id\n" +
        "  title\n" +
        "  views\n" +
        "  published\n" +
        "  practice\n" +
        "  liked\n" +
        "  bookmarked\n" +
        "  style {\n" +
        "    __typename\n" +
        "    color\n" +
        "  }\n" +
        "  cards {\n" +
        "    __typename\n" +
        "    id\n" +
        "    orderno\n" +
        "    type\n" +
        "    ... on CardInfo {\n" +
        "      title\n" +
        "      linkedGuide {\n" +
        "        __typename\n" +
        "        id\n" +
        "        title\n" +
        "      }\n" +
        "      media {\n" +
        "        __typename\n" +
        "        ... mediaFields\n" +
        "      }\n" +
        "      productInstances {\n" +
        "        __typename\n" +
        "        ... productInstanceFields\n" +
        "      }\n" +
        "      place {\n" +
        "        __typename\n" +
        "        ... placeInstanceFields\n" +
        "      }\n" +
        "    }\n" +
        "    ... on CardStep {\n" +
        "      title\n" +
        "      stepNumber\n" +
        "      linkedGuide {\n" +
        "        __typename\n" +
        "        id\n" +
        "        title\n" +
        "      }\n" +
        "      media {\n" +
        "        __typename\n" +
        "        ... mediaFields\n" +
        "      }\n" +
        "      productInstances {\n" +
        "        __typename\n" +
        "        ... productInstanceFields\n" +
        "      }\n" +
        "      place {\n" +
        "        __typename\n" +
        "        ... placeInstanceFields\n" +
        "      }\n" +
        "    }\n" +
        "    ... on CardProducts {\n" +
        "      productInstances {\n" +
        "        __typename\n" +
        "        ... productInstanceFields\n" +
        "      }\n" +
        "    }\n" +
        "  }\n" +
        "  finishedProductMedia {\n" +
        "    __typename\n" +
        "    ... mediaFields\n" +
        "  }\n" +
        "  coverVideoMedia {\n" +
        "    __typename\n" +
        "    ... mediaFields\n" +
        "  }\n" +
        "  person {\n" +
        "    __typename\n" +
        "    ... simpleUserFields\n" +
        "  }\n" +
        "  musicUrl\n" +
        "  shortCode\n" +
        "  theme {\n" +
        "    __typename\n" +
        "    ... themeFields\n" +
        "  }\n" +
        "  link\n" +
        "  tags\n" +
        "  emoji\n" +
        "  includeProductsInExport\n" +
        "}\n" +
        "fragment mediaFields on Media {\n" +
        "  __typename\n" +
        "  id\n" +
        "  remoteExportedAssetUrl\n" +
        "  remoteOriginalAssetUrl\n" +
        "  type\n" +
        "  hasAudio\n" +
        "  key\n" +
        "}\n" +
        "fragment simpleUserFields on Person {\n" +
        "  __typename\n" +
        "  id\n" +
        "  username\n" +
        "  name\n" +
        "  photoUrl\n" +
        "  photo {\n" +
        "    __typename\n" +
        "    key\n" +
        "  }\n" +
        "}\n" +
        "fragment themeFields on Theme {\n" +
        "  __typename\n" +
        "  style\n" +
        "  primaryColor\n" +
        "  secondaryColor\n" +
        "  tertiaryColor\n" +
        "  primaryFont\n" +
        "  secondaryFont\n" +
        "  tertiaryFont\n" +
        "  isFramed\n" +
        "  transition\n" +
        "}\n" +
        "fragment productInstanceFields on ProductInstance {\n" +
        "  __typename\n" +
        "  product {\n" +
        "    __typename\n" +
        "    ... libraryProductFields\n" +
        "  }\n" +
        "  description\n" +
        "  quantity\n" +
        "  unit\n" +
        "  textStart\n" +
        "  textLength\n" +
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
        "fragment placeInstanceFields on Place {\n" +
        "  __typename\n" +
        "  id\n" +
        "  googlePlaceId\n" +
        "  name\n" +
        "  latitude\n" +
        "  longitude\n" +
        "}"
    )

    /**
     * Returns "CreateOrUpdateGuide", the same name as the mutation in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateOrUpdateGuide"
    }
  }
}
