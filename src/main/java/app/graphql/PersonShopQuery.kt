/*
 * Describes the PersonShop GraphQL query for the Apollo runtime. It carries a person id plus three
 * optional paging inputs, serializes them as variables, and turns a JSON response into the nested
 * Data, Person, FeaturedProduct, Guide and FinishedProductMedium classes. Request bodies are built
 * by OperationRequestBodyComposer from this operation, its minified QUERY_DOCUMENT and its
 * variables. Parsing goes through SimpleOperationResponseParser, which uses responseFieldMapper:
 * that mapper reads Data.RESPONSE_FIELDS[0] and hands the person object to PersonShopPersonMapper.
 * Mappers read each RESPONSE_FIELDS array by index, so entry order must stay aligned with what the
 * mappers expect.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.LibraryProductFields
import app.fragments.SimpleUserFields
import app.input.CustomType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import java.io.IOException
import okio.ByteString

class PersonShopQuery(
  val id: String,
  val offset: Input<Int>,
  val limit: Input<Int>,
  val guidesLimit: Input<Int>
) : Query<PersonShopQuery.Data, PersonShopQuery.Data, Operation.Variables> {
  @Transient
  private val variablesMarshaller: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      @Throws(IOException::class)
      override fun marshal(writer: InputFieldWriter) {
        // id is required and is written as the ID custom type. Each Int input is written only when
        // defined, so an undefined Input leaves its key out of the variables entirely rather than
        // sending it.
        writer.writeCustom("id", CustomType.ID, id)
        if (offset.defined) {
          writer.writeInt("offset", offset.value)
        }
        if (limit.defined) {
          writer.writeInt("limit", limit.value)
        }
        if (guidesLimit.defined) {
          writer.writeInt("guidesLimit", guidesLimit.value)
        }
      }
    }

    // Mirrors marshal with the same keys and the same defined checks. For example, with offset
    // defined as 10 and limit and guidesLimit undefined, the map is {id=<id>, offset=10}.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["id"] = id
      if (offset.defined) {
        result["offset"] = offset.value
      }
      if (limit.defined) {
        result["limit"] = limit.value
      }
      if (guidesLimit.defined) {
        result["guidesLimit"] = guidesLimit.value
      }
      return result
    }
  }

  /**
   * Fixed identifier for this query, returned to the request composer for persisted-query
   * requests.
   */
  override fun operationId(): String = "b7787180aee75e3203dec22dc4d54366b0cc62dc4f813eb6ee0119b0a640bc53"

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The wrapped and raw data types are the same here, so the argument is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Both flags are passed straight through. The overload further down fixes them to false and
   * true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun variables(): Operation.Variables = variablesMarshaller

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = PersonShopResponseMapper()

  override fun name(): OperationName = OPERATION

  /**
   * The other parse overloads funnel into this one. ByteString input is written into a fresh okio
   * Buffer, and a missing adapters argument becomes ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * This is the default body: it has no persisted-query flag and includes the full query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return other is PersonShopQuery
        && this.id == other.id
        && this.offset == other.offset
        && this.limit == other.limit
        && this.guidesLimit == other.guidesLimit
  }

  /**
   * Uses the usual multiply-by-31 combination over the same four fields that equals compares, so
   * equal queries get equal hash codes.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = result * 31 + offset.hashCode()
    result = result * 31 + limit.hashCode()
    result = result * 31 + guidesLimit.hashCode()
    return result
  }

  override fun toString(): String ="PersonShopQuery(id=$id, offset=$offset, limit=$limit, guidesLimit=$guidesLimit)"

  data class Data(
    val person: Person?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The person field takes its id argument from the id variable and is nullable, so an absent
       * person leaves Data.person null.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("person", "person", mapOf("id" to mapOf("kind" to "Variable", "variableName" to "id")), true, null))
    }
  }

  data class Person(
    val __typename: String,
    val featuredProducts: List<FeaturedProduct>?,
    val fragments: Fragments
  ) {
    companion object {
      /**
       * featuredProducts takes its offset and limit arguments from the variables of the same
       * names.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("featuredProducts", "featuredProducts", mapOf("offset" to mapOf("kind" to "Variable", "variableName" to "offset"), "limit" to mapOf("kind" to "Variable", "variableName" to "limit")), true, null), ResponseField.forString("__typename", "__typename", null, false, null))
    }

    data class Fragments(
      val simpleUserFields: SimpleUserFields
    ) {
      companion object {
        /**
         * This single fragment entry, keyed on __typename, is the one under which the
         * simpleUserFields fragment is read.
         */
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))
      }
    }
  }

  data class FeaturedProduct(
    val __typename: String,
    val guides: List<Guide>?,
    val fragments: Fragments
  ) {
    companion object {
      /**
       * guides gets its limit argument from the guidesLimit variable, so the nested page size is
       * set separately from the limit on featuredProducts.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("guides", "guides", mapOf("limit" to mapOf("kind" to "Variable", "variableName" to "guidesLimit")), true, null), ResponseField.forString("__typename", "__typename", null, false, null))
    }

    data class Fragments(
      val libraryProductFields: LibraryProductFields
    ) {
      companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))
      }
    }
  }

  /**
   * __typename, id and title are declared non-null (the false flag), while views and
   * finishedProductMedia may be null.
   */
  data class Guide(
    val __typename: String,
    val id: String,
    val title: String,
    val views: Int?,
    val finishedProductMedia: List<FinishedProductMedium>?
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forInt("views", "views", null, true, null), ResponseField.forList("finishedProductMedia", "finishedProductMedia", null, true, null))
    }
  }

  data class FinishedProductMedium(
    val __typename: String,
    val key: String?
  ) {
    companion object {
      /**
       * key is declared nullable, so a medium may arrive without one.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("key", "key", null, true, null))
    }
  }

  class PersonShopResponseMapper : ResponseFieldMapper<Data> {
    /**
     * Reads only the top-level person field. Everything beneath it is built by
     * PersonShopPersonMapper.
     */
    override fun map(reader: ResponseReader): Data =
        Data(
            person = reader.readObject<Person>(Data.RESPONSE_FIELDS[0], PersonShopPersonMapper)
        )
  }

  companion object {
    val OPERATION: OperationName = object : OperationName {
      override fun name(): String = "PersonShop"
    }

    /**
     * Minified once, when the companion is initialized. The fragment definitions travel with the
     * query because its selections spread them, and mediaFields is reached only through
     * libraryProductFields.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query PersonShop(\$id: ID!, \$offset: Int, \$limit: Int, \$guidesLimit: Int) {\n" +
        "  person(id: \$id) {\n" +
        "    __typename\n" +
        "    ... simpleUserFields\n" +
        "    featuredProducts(offset: \$offset, limit: \$limit) {\n" +
        "      __typename\n" +
        "      ... libraryProductFields\n" +
        "      guides(limit: \$guidesLimit) {\n" +
        "        __typename\n" +
        "        id\n" +
        "        title\n" +
        "        views\n" +
        "        finishedProductMedia {\n" +
        "          __typename\n" +
        "          key\n" +
        "        }\n" +
        "      }\n" +
        "    }\n" +
        "  }\n" +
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
  }
}
