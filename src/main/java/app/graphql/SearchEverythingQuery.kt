/*
 * Describes one GraphQL request that searches guides, people and tags with the same text, offset
 * and limit, built on the Apollo client API. The three constructor values feed both the variables
 * object, which exposes them as a map and writes them through a marshaller, and the query
 * document, where each search field receives them as text, offset and limit. Request bodies are
 * composed by OperationRequestBodyComposer, and responses are parsed by
 * SimpleOperationResponseParser, which uses responseFieldMapper to build a Data of three nullable
 * lists. Data.RESPONSE_FIELDS must keep the order in which the mapper reads the lists by index.
 */
package app.graphql

import app.fragments.HomeGuideItem
import app.fragments.SimpleUserFields

/**
 * As a data class, two instances with the same query, offset and limit are equal; variables is
 * declared in the body, so equals, hashCode and toString leave it out.
 */
data class SearchEverythingQuery(
  val query: String,
  val offset: Int,
  val limit: Int
) : com.apollographql.apollo.api.Query<SearchEverythingQuery.Data, SearchEverythingQuery.Data, com.apollographql.apollo.api.Operation.Variables> {
  /**
   * The anonymous object reads the outer query, offset and limit on each call instead of holding
   * copies; the properties are val, so the values it reports never change.
   */
  @Transient
  val variables: com.apollographql.apollo.api.Operation.Variables = object : com.apollographql.apollo.api.Operation.Variables() {
    // Builds a fresh map on every call, keyed by the GraphQL variable names; for query "tea",
    // offset 20 and limit 10 it yields query=tea, offset=20, limit=10, matching the $query,
    // $offset and $limit declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().also { result ->
      result["query"] = this@SearchEverythingQuery.query
      result["offset"] = this@SearchEverythingQuery.offset
      result["limit"] = this@SearchEverythingQuery.limit
    }

    override fun marshaller(): com.apollographql.apollo.api.internal.InputFieldMarshaller = object : com.apollographql.apollo.api.internal.InputFieldMarshaller {
      // Writes the same three values under the same names as valueMap(). Keep both in step when adding or
      // renaming a variable.
      override fun marshal(writer: com.apollographql.apollo.api.internal.InputFieldWriter) {
        writer.writeString("query", this@SearchEverythingQuery.query)
        writer.writeInt("offset", this@SearchEverythingQuery.offset)
        writer.writeInt("limit", this@SearchEverythingQuery.limit)
      }
    }
  }

  /**
   * Returns the same fixed identifier for every instance, whatever the variables, so it names the
   * operation text rather than a particular search.
   */
  override fun operationId(): String =
      "76b7b5aa1f5cb2675165e97064990a6e7b7fcc9f8c570eb1fca7c2dd590d6d74"

  /**
   * Returns the minified text built once in the companion, so every instance shares one string.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Passes data through unchanged, because the raw data and the wrapped data are the same Data
   * type here.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the single object created at construction, not a new one per call.
   */
  override fun variables(): com.apollographql.apollo.api.Operation.Variables = variables

  /**
   * Creates a new mapper on each call; SearchEverythingQueryMapper has no fields, so no state
   * carries over between parses.
   */
  override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> = SearchEverythingQueryMapper()

  override fun name(): com.apollographql.apollo.api.OperationName = OPERATION

  /**
   * The other parse overloads all end here: ByteString input is first written into an okio Buffer,
   * and the overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: okio.BufferedSource, scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data> =
      com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: okio.ByteString, scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data> =
      parse(okio.Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: okio.BufferedSource): com.apollographql.apollo.api.Response<Data> = parse(source, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: okio.ByteString): com.apollographql.apollo.api.Response<Data> = parse(byteString, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)
  /**
   * Delegates to the one-argument overload, so the default body has auto-persist off and carries
   * the full query document.
   */
  override fun composeRequestBody(): okio.ByteString = composeRequestBody(com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose whether to request automatic persisted queries and whether to send the
   * document text alongside.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters
  ): okio.ByteString = com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Same as the three-argument composeRequestBody with auto-persist off and the query document always included.
   */
  override fun composeRequestBody(scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): okio.ByteString =
      com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Top-level result; each list and each element may be null, so callers must tell a missing list
   * apart from an empty one.
   */
  class Data(
    val searchForGuides: List<SearchForGuide?>?,
    val searchForPeople: List<SearchForPeople?>?,
    val searchForTags: List<SearchForTag?>?
  ) : com.apollographql.apollo.api.Operation.Data {
    override fun marshaller() = com.apollographql.apollo.api.internal.ResponseFieldMarshaller {}
    // Identity short-circuits to true; otherwise the three lists are compared by value, which uses
    // the element data classes' equals.
    override fun equals(other: Any?): Boolean {
      if (this !== other) {
        if (other !is Data) return false
        if (searchForGuides != other.searchForGuides) return false
        if (searchForPeople != other.searchForPeople) return false
        if (searchForTags != other.searchForTags) return false
      }
      return true
    }

    // Folds the three list hashes with multiplier 31 and treats a null list as 0, so equal Data
    // values hash equally; with all three lists null the result stays 0.
    override fun hashCode(): Int {
      var result = searchForGuides?.hashCode() ?: 0
      result = 31 * result + (searchForPeople?.hashCode() ?: 0)
      result = 31 * result + (searchForTags?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Data(searchForGuides=$searchForGuides, searchForPeople=$searchForPeople, searchForTags=$searchForTags)"

    companion object {
      /**
       * SearchEverythingQueryMapper reads index 0 as guides, 1 as people and 2 as tags. Each entry
       * is an optional list whose text, offset and limit arguments point at the variables query,
       * offset and limit, so the field argument named text receives the query string.
       */
      val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
          com.apollographql.apollo.api.ResponseField.forList("searchForGuides", "searchForGuides",
              mapOf<String, Any>(
              "text" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "query"
              ), 
              "offset" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "offset"
              ), 
              "limit" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "limit"
              )
              ), true, null),
          com.apollographql.apollo.api.ResponseField.forList("searchForPeople", "searchForPeople",
              mapOf<String, Any>(
              "text" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "query"
              ), 
              "offset" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "offset"
              ), 
              "limit" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "limit"
              )
              ), true, null),
          com.apollographql.apollo.api.ResponseField.forList("searchForTags", "searchForTags",
              mapOf<String, Any>(
              "text" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "query"
              ), 
              "offset" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "offset"
              ), 
              "limit" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "limit"
              )
              ), true, null)
      )
    }
  }

  /**
   * One guide hit: its GraphQL type name plus the homeGuideItem fragment holding the guide fields
   * selected in the document.
   */
  data class SearchForGuide(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * Keeps the fragment data under fragments.homeGuideItem instead of flattening its fields into
     * SearchForGuide.
     */
    data class Fragments(
      val homeGuideItem: HomeGuideItem
    ) {
      companion object {
        val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
            com.apollographql.apollo.api.ResponseField.forFragment("__typename", "__typename", emptyList())
        )
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
          com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
          com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * One person hit: its type name plus the simpleUserFields fragment, the same fragment
   * homeGuideItem uses for a guide's person.
   */
  data class SearchForPeople(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * Keeps the fragment data under fragments.simpleUserFields instead of flattening it into
     * SearchForPeople.
     */
    data class Fragments(
      val simpleUserFields: SimpleUserFields
    ) {
      companion object {
        val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
            com.apollographql.apollo.api.ResponseField.forFragment("__typename", "__typename", emptyList())
        )
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
          com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
          com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * One tag hit, with tag nullable, so a hit may carry only its type name.
   */
  data class SearchForTag(
    val __typename: String,
    val tag: String?
  ) {
    companion object {
      /**
       * The true flag marks tag as optional, matching the nullable tag property, while __typename
       * is required.
       */
      val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
          com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
          com.apollographql.apollo.api.ResponseField.forString("tag", "tag", null, true, null)
      )
    }
  }

  companion object {
    /**
     * Built once when the companion initializes: trimMargin strips each line up to its bar, and
     * minify then compacts the text. Each ${'$'} inserts a literal dollar sign, since a bare one
     * would start Kotlin string interpolation. All three search fields share the same variables,
     * so with offset 20 and limit 10 each of them is sent offset 20 and limit 10. homeGuideItem
     * spreads simpleUserFields and themeFields, so all three fragment definitions must stay in the
     * document.
     */
    val QUERY_DOCUMENT: String = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify(
          """
      |query SearchEverythingQuery(${'$'}query: String!, ${'$'}offset: Int!, ${'$'}limit: Int!) {
      |  searchForGuides(text:${'$'}query, offset:${'$'}offset, limit:${'$'}limit) {
      |    __typename
      |    ... homeGuideItem
      |  }
      |  searchForPeople(text:${'$'}query, offset:${'$'}offset, limit:${'$'}limit) {
      |    __typename
      |    ... simpleUserFields
      |  }
      |  searchForTags(text:${'$'}query, offset:${'$'}offset, limit:${'$'}limit) {
      |    __typename
      |    tag
      |  }
      |}
      |fragment homeGuideItem on Guide {
      |  __typename
      |  id
      |  title
      |  views
      |  shortCode
      |  bookmarked
      |  emoji
      |  person {
      |    __typename
      |    ... simpleUserFields
      |  }
      |  finishedProductMedia {
      |    __typename
      |    id
      |    key
      |    type
      |  }
      |  coverVideoMedia {
      |    __typename
      |    id
      |    key
      |    type
      |  }
      |  cards {
      |    __typename
      |    type
      |  }
      |  theme {
      |    __typename
      |    ... themeFields
      |  }
      |  recommendationModelVersion
      |  recommendationOrigin
      |}
      |fragment simpleUserFields on Person {
      |  __typename
      |  id
      |  username
      |  name
      |  photoUrl
      |  photo {
      |    __typename
      |    key
      |  }
      |}
      |fragment themeFields on Theme {
      |  __typename
      |  style
      |  primaryColor
      |  secondaryColor
      |  tertiaryColor
      |  primaryFont
      |  secondaryFont
      |  tertiaryFont
      |  isFramed
      |  transition
      |}
      """.trimMargin()
    )

    /**
     * One shared name object whose string matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION: com.apollographql.apollo.api.OperationName = object : com.apollographql.apollo.api.OperationName {
      override fun name(): String = "SearchEverythingQuery"
    }
  }
}
