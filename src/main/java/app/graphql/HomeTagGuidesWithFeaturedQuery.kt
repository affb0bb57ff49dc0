/*
 * Defines a GraphQL query that fetches two guide lists in one request by calling
 * homeNavigationQuery twice under different aliases, each alias with its own input variable. The
 * variables object turns the two inputs into a value map and an input marshaller for the request
 * body. parse hands the response to Apollo's parser, which reads it through DataMapper. DataMapper
 * reads each alias by position from Data.FIELDS, so those entries, the aliases in QUERY_DOCUMENT
 * and the mapper's read order must stay in step.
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
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

/**
 * The document declares both variables as non-null HomeNavigationQuery! inputs, and as data-class
 * properties they decide equality between two queries.
 */
data class HomeTagGuidesWithFeaturedQuery(
  val query: app.input.HomeNavigationQuery,
  val featuredQuery: app.input.HomeNavigationQuery
) : Query<HomeTagGuidesWithFeaturedQuery.Data, HomeTagGuidesWithFeaturedQuery.Data, Operation.Variables> {
  override fun operationId(): String {
    return "9924dfe4b166c1e1a065536d47cbd89a20409cb68b6908155e3154563d77af76"
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  /**
   * Data is both the raw type and the wrapped type, so the parsed value, null included, is
   * returned unchanged.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  /**
   * DataMapper holds no state, so making a new one on each call behaves the same as sharing one.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return DataMapper()
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * The bytes are written into a fresh okio Buffer so they go through the BufferedSource overload,
   * which does the actual parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  /**
   * These overloads use ScalarTypeAdapters.DEFAULT, so custom scalar adapters need the overloads
   * that take adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // The flags are fixed: automatic persisted queries are off and the document text is included,
    // so every body built here carries the whole query.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      // Builds a new map on each call; its keys match the $query and $featuredQuery names declared
      // in QUERY_DOCUMENT.
      val result = mutableMapOf<String, Any>()
      result["query"] = query
      result["featuredQuery"] = featuredQuery
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // Each input writes itself as a nested object under its variable name, so the input type's
      // own marshaller decides its fields.
      return InputFieldMarshaller { writer ->
        writer.writeObject("query", query.marshaller())
        writer.writeObject("featuredQuery", featuredQuery.marshaller())
      }
    }
  }



  /**
   * Holds one element of the newAndFeatured alias; its guide fields are reached only through
   * fragments.homeGuideItem.
   */
  data class NewAndFeatured(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val homeGuideItem: HomeGuideItem
    ) {
      companion object {
        /**
         * The empty condition list puts no type condition on the homeGuideItem fragment field.
         */
        val FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf())
        )
      }
    }

    companion object {
      val FIELDS = arrayOf(
        ResponseField.forString(
          "__typename", "__typename",
          mapOf(),
          false, listOf()
        ),
        ResponseField.forString(
          "__typename", "__typename",
          mapOf(),
          false, listOf()
        )
      )
    }
  }

  /**
   * Has the same shape as NewAndFeatured because both aliases select __typename plus
   * homeGuideItem; this class holds elements of the homeNavigationQuery alias.
   */
  data class HomeNavigationQuery(
    val __typename: String,
    val fragments: Fragments
  ) {

    data class Fragments(
      val homeGuideItem: HomeGuideItem
    ) {
      companion object {
        val FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf())
        )
      }
    }

    companion object {
      val FIELDS = arrayOf(
        ResponseField.forString(
          "__typename", "__typename",
          mapOf(),
          false, listOf()
        ),
        ResponseField.forString(
          "__typename", "__typename",
          mapOf(),
          false, listOf()
        )
      )
    }
  }

  /**
   * Both lists and their elements are nullable, matching the optional flag true in FIELDS, so a
   * missing alias or a null entry reaches callers as null.
   */
  data class Data(
    val homeNavigationQuery: List<HomeNavigationQuery?>?,
    val newAndFeatured: List<NewAndFeatured?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * forList takes the response key first and the schema field second, so the second entry
       * reads the JSON key newAndFeatured although the server field is homeNavigationQuery. Each
       * argument map names the variable that supplies query, for example featuredQuery for that
       * second entry.
       */
      val FIELDS = arrayOf(
        ResponseField.forList("homeNavigationQuery", "homeNavigationQuery", mapOf<String, Any>("query" to mapOf(
          "kind" to "Variable",
          "variableName" to "query"
        )), true, listOf()),
        ResponseField.forList("newAndFeatured", "homeNavigationQuery", mapOf<String, Any>("query" to mapOf(
          "kind" to "Variable",
          "variableName" to "featuredQuery"
        )), true, listOf())
      )
    }
  }

  class DataMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      // The indexes follow the constructor order; swapping them would put each list into the other
      // property.
      return Data(
        responseReader.readList(Data.FIELDS[0], HomeNavigationQueryListItemReader),
        responseReader.readList(Data.FIELDS[1], NewAndFeaturedListItemReader)
      )
    }
  }

  companion object {
    /**
     * This name matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME = object : OperationName {
      override fun name(): String {
        return "HomeTagGuidesWithFeaturedQuery"
      }
    }

    /**
     * ${'$'} yields a literal dollar sign, because a bare $ would start a Kotlin string template.
     * The aliases homeNavigationQuery and newAndFeatured must match the response keys in
     * Data.FIELDS.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query HomeTagGuidesWithFeaturedQuery(${'$'}query: HomeNavigationQuery!, ${'$'}featuredQuery: HomeNavigationQuery!) {\n" +
        "  homeNavigationQuery: homeNavigationQuery(query: ${'$'}query) {\n" +
        "    __typename\n" +
        "    ...homeGuideItem\n" +
        "  }\n" +
        "  newAndFeatured: homeNavigationQuery(query: ${'$'}featuredQuery) {\n" +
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
  }
}
