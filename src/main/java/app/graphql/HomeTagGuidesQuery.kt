/*
 * Defines the HomeTagGuidesQuery GraphQL query: it sends one HomeNavigationQuery input object as
 * the query variable and parses the reply into a list of guide entries. Request bodies come from
 * QUERY_DOCUMENT, OPERATION_ID and the variables object, which writes the input object through its
 * own marshaller. Parsing starts at Data.MAPPER. It reads the homeNavigationQuery list and hands
 * each item to HomeNavigationQuery.MAPPER, which reads __typename and then builds the
 * homeGuideItem fragment from the same reader. All parse and composeRequestBody overloads end in
 * the library parser and composer.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.HomeGuideItem
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * The parameter type is written in full to tell it apart from the nested HomeNavigationQuery
 * class, which models a result item.
 */
data class HomeTagGuidesQuery(
        val query: app.input.HomeNavigationQuery
) : Query<HomeTagGuidesQuery.Data, HomeTagGuidesQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed and the wrapped type, so the value passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Transient
  private val variables: Operation.Variables =
    object: Operation.Variables() {
      // Returns a new map on each call with the input object under the key query.
      override fun valueMap(): Map<String, Any?> = mutableMapOf("query" to query)

      // Writes the object under the name the document declares, $query, and delegates its fields
      // to the input's own marshaller.
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeObject("query", query.marshaller())
      }
    }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
    HomeTagGuidesQuery.Data.MAPPER

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Both flags go straight to the library composer, so the caller decides on persisted queries and
   * on sending the document.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
    OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Every other parse overload ends here; the library parser maps the reply's data through
   * responseFieldMapper, which is Data.MAPPER.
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
        "290432f87615ba8c746f87b0a03e5644d506fe203a86567b56efefce75f3f228"

    // Minified once when the companion loads; $query is non-null, and the homeGuideItem fragment
    // nests simpleUserFields and themeFields, so each list item carries every field of all three
    // fragments.
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query HomeTagGuidesQuery(\$query: " +
        "HomeNavigationQuery!) {\n" +
        "  homeNavigationQuery(query: \$query) {\n" +
        "    __typename\n" +
        "    ...homeGuideItem\n" +
        "  }\n" +
        "}\n" +
        "fragment homeGuideItem on Guide {\n" +
        "  __typename\n" +
        "  id\n" +
        "  title\n" +
        "  views\n" +
        "  shortCode\n" +
        "  bookmarked\n" +
        "  emoji\n" +
        "  person {\n" +
        "    __typename\n" +
        "    ... simpleUserFields\n" +
        "  }\n" +
        "  finishedProductMedia {\n" +
        "    __typename\n" +
        "    id\n" +
        "    key\n" +
        "    type\n" +
        "  }\n" +
        "  coverVideoMedia {\n" +
        "    __typename\n" +
        "    id\n" +
        "    key\n" +
        "    type\n" +
        "  }\n" +
        "  cards {\n" +
        "    __typename\n" +
        "    type\n" +
        "  }\n" +
        "  theme {\n" +
        "    __typename\n" +
        "    ... themeFields\n" +
        "  }\n" +
        "  recommendationModelVersion\n" +
        "  recommendationOrigin\n" +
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
        "}"
    )

    // Matches the operation name declared in QUERY_DOCUMENT.
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "HomeTagGuidesQuery"
    }
  }

  /**
   * One entry of the reply list: its concrete __typename plus the guide fields of the
   * homeGuideItem fragment.
   */
  data class HomeNavigationQuery(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val homeGuideItem: HomeGuideItem
    ) {
      companion object {
        /**
         * HomeGuideItem.fromResponse reads from the same reader as the parent, so the guide fields
         * sit directly in the list item.
         */
        val MAPPER: ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments(
              homeGuideItem = HomeGuideItem.fromResponse(responseReader)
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
       * fragment from the same object.
       */
      val MAPPER: ResponseFieldMapper<HomeNavigationQuery> = ResponseFieldMapper { responseReader ->
        HomeNavigationQuery(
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
    val homeNavigationQuery: List<HomeNavigationQuery?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The list field is optional, so a null value gives a null list; each item is read as an
       * object and mapped with HomeNavigationQuery.MAPPER.
       */
      val MAPPER: ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(
            homeNavigationQuery = responseReader.readList<HomeNavigationQuery>(RESPONSE_FIELDS[0]) {
              listItemReader ->
              listItemReader.readObject<HomeNavigationQuery> { reader ->
                HomeNavigationQuery.MAPPER.map(reader)
              }
            }
        )
      }

      /**
       * The argument map tells the library to fill query from the operation variable named query,
       * which valueMap supplies.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList(
          responseName = "homeNavigationQuery",
          fieldName = "homeNavigationQuery",
          arguments = mapOf("query" to mapOf("kind" to "Variable", "variableName" to "query")),
          optional = true,
          conditions = emptyList()
      ))
    }
  }
}
