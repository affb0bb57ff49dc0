/*
 * Defines the tag search query, which carries a search text, an offset and a limit. The variables
 * object turns these three values into request variables, and composeRequestBody sends them with
 * QUERY_DOCUMENT. On the way back, every parse overload ends in SimpleOperationResponseParser.
 * responseFieldMapper supplies SearchTagsMapper, which reads searchForTags into SearchForTag
 * items.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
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
import kotlin.jvm.Transient
import okio.ByteString

data class SearchTagsQuery(
  val query: String,
  val offset: Int,
  val limit: Int
) : Query<SearchTagsQuery.Data, SearchTagsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys must match the $query, $offset and $limit names in QUERY_DOCUMENT. For example,
    // SearchTagsQuery("ca", 20, 10) yields {query=ca, offset=20, limit=10}.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["query"] = query
      result["offset"] = offset
      result["limit"] = limit
      return result
    }

    // Writes the same three values under the same names as valueMap, so any rename must be made in
    // both places.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
          writer.writeString("query", query)
          writer.writeInt("offset", offset)
          writer.writeInt("limit", limit)
      }
    }
  }

  override fun operationId(): String =
      "308fb9620b794e9b00be503f37d3f6cd07b9b717517b56ea2336f46b812d9aa2"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return SearchTagsMapper
  }

  /**
   * The ByteString overloads and the overloads without adapters all end up here. A ByteString is
   * written into an okio Buffer, and a call without adapters uses ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * In the order the three-argument overload names them, these flags are autoPersistQueries =
   * false and withQueryDocument = true, so the default body includes the full document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
        this,
        autoPersistQueries,
        withQueryDocument,
        scalarTypeAdapters
    );
  }

  override fun name(): OperationName = OPERATION_NAME

  data class Data(val searchForTags: List<SearchForTag?>?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The arguments map binds the server argument text to $query, offset to $offset and limit to
       * $limit. The true flag marks the list as optional, which matches the nullable
       * searchForTags.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("searchForTags", "searchForTags", mapOf<String, Any>(
            "text" to mapOf("kind" to "Variable", "variableName" to "query"),
            "offset" to mapOf("kind" to "Variable", "variableName" to "offset"),
            "limit" to mapOf("kind" to "Variable", "variableName" to "limit")
          ), true, emptyList())
      )
    }
  }

  data class SearchForTag(
    val __typename: String,
    val tag: String?
  ) {
    companion object {
      /**
       * __typename is flagged non-optional and tag is flagged optional, which matches the String
       * and String? property types.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, emptyList()),
          ResponseField.forString("tag", "tag", null, true, emptyList())
      )
    }
  }

  object SearchTagsMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      return Data(
          searchForTags = responseReader.readList(Data.RESPONSE_FIELDS[0]) { it.readObject(SearchForTagReader) }
      )
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SearchTagsQuery"
    }

    /**
     * ${'$'} puts a literal dollar sign inside the Kotlin raw string. trimMargin strips everything
     * up to each | before the text is minified.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query SearchTagsQuery(${'$'}query: String!, ${'$'}offset: Int!, ${'$'}limit: Int!) {
        |  searchForTags(text:${'$'}query, offset:${'$'}offset, limit:${'$'}limit) {
        |    __typename
        |    tag
        |  }
        |}
        """.trimMargin()
    )
  }
}
