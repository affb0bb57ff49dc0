/*
 * Defines an Apollo GraphQL query that searches people by text with a required offset and limit,
 * and maps each result to a SimpleUserFields fragment. Unlike optional Input parameters, all three
 * variables are plain non-null values, so valueMap and the marshaller always send every one of
 * them. Requests are built by OperationRequestBodyComposer from the minified queryDocument, the
 * operationId and these variables. Responses go through SimpleOperationResponseParser, which uses
 * SearchPeopleQueryMapper to read the searchForPeople list via the companion fields arrays.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.Operation.Data
import com.apollographql.apollo.api.Operation.Variables
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.SimpleUserFields
import okio.ByteString

/**
 * The Kotlin parameters are non-null, matching the String! and Int! variable declarations in
 * queryDocument.
 */
data class SearchPeopleQuery(val query: String, val offset: Int, val limit: Int) :
  Query<SearchPeopleQuery.SearchPeopleQueryData, SearchPeopleQuery.SearchPeopleQueryData, Variables> {
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<SearchPeopleQueryData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<SearchPeopleQueryData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<SearchPeopleQueryData> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<SearchPeopleQueryData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun operationId(): String {
    return "6fa768b81ef8e153a9b56beae6650bf341208789f311137b78b9a5d1e53b217f"
  }

  override fun queryDocument(): String {
    return "$queryDocument"
  }

  override fun variables(): Variables {
    return variables
  }

  override fun wrapData(data: SearchPeopleQueryData?): SearchPeopleQueryData? {
    return data
  }

  override fun responseFieldMapper(): ResponseFieldMapper<SearchPeopleQueryData> {
    return SearchPeopleQueryMapper()
  }

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * By default, auto-persist is off (false) and the query text is included (true).
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(
    autoPersist: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)
  }

  override fun name(): OperationName {
    return operationName
  }

  @Transient
  private val variables: Variables = object : Variables() {
    // Every key is always present. For example, SearchPeopleQuery("ann", 0, 20) gives {query=ann,
    // offset=0, limit=20}.
    override fun valueMap(): Map<String, Any> = mapOf(
      "query" to (query),
      "offset" to (offset),
      "limit" to (limit)
    )

    // Writes query, offset and limit with no defined checks, since none of them can be absent.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer: InputFieldWriter ->
        writer.writeString("query", query)
        writer.writeInt("offset", offset)
        writer.writeInt("limit", limit)
      }
    }
  }

  data class SearchPeopleQueryData(val searchForPeople: List<SearchForPeople?>?) : Data {
    override fun marshaller() = com.apollographql.apollo.api.internal.ResponseFieldMarshaller {}
    override fun toString(): String = "Data(searchForPeople=$searchForPeople)"

    companion object {
      /**
       * The GraphQL argument is named "text" but takes the variable "query", so the names in this
       * map must match variables() and the document, not the Kotlin property names.
       */
      val fields: Array<ResponseField> = arrayOf(
        ResponseField.forList(
          "searchForPeople", "searchForPeople", mapOf<String,
            Map<String, String>>(
            "text" to mapOf(
              "kind" to "Variable",
              "variableName" to "query"
            ),
            "offset" to mapOf(
              "kind" to "Variable",
              "variableName" to "offset"
            ),
            "limit" to mapOf(
              "kind" to "Variable",
              "variableName" to "limit"
            )
          ), true, listOf() // Mark this field as optional.
        )
      )
    }
  }

  data class SearchForPeople(val __typename: String,
    val fragments: Fragments) {
    companion object {
      /**
       * Only fields[0] is read by the mapper.
       */
      val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", mapOf(), false, listOf()),
        ResponseField.forString("__typename", "__typename", mapOf(), false, listOf())
      )
    }

    data class Fragments(
      val simpleUserFields: SimpleUserFields
    ) {
      companion object {
        val fields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf())
        )
      }
    }
  }

  class SearchPeopleQueryMapper : ResponseFieldMapper<SearchPeopleQueryData> {
    override fun map(responseReader: ResponseReader): SearchPeopleQueryData {
      // Each element's __typename is required (!! throws if missing), and SimpleUserFields is
      // built from the same object reader so it reads id, username, name and photo fields there.
      return SearchPeopleQueryData(
        responseReader.readList<SearchForPeople>(SearchPeopleQueryData.fields[0]) {  reader ->
          reader.readObject { reader2 ->
            SearchForPeople(
              reader2.readString(SearchForPeople.fields[0])!!,
            SearchForPeople.Fragments(
            SimpleUserFields(reader2)
            ))
          }
          }

      )
    }
  }

  companion object {
    /**
     * Only the simpleUserFields fragment is defined, because it is the only spread in this
     * document.
     */
    val queryDocument = QueryDocumentMinifier.minify("query SearchPeopleQuery(\$query: String!, \$offset: Int!, \$limit: Int!) {\n  searchForPeople(text:\$query, offset:\$offset, limit:\$limit) {\n    __typename\n    ... simpleUserFields\n  }\n}\nfragment simpleUserFields on Person {\n  __typename\n  id\n  username\n  name\n  photoUrl\n  photo {\n    __typename\n    key\n  }\n}")

    val operationName: OperationName = object : OperationName {
      override fun name(): String = "SearchPeopleQuery"
    }
  }
}
