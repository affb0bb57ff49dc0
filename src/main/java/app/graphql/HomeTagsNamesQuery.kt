/*
 * Describes a variable-free query to the Apollo runtime and parses its reply into Data.
 * OperationRequestBodyComposer builds the request bodies. Each parse overload turns its input into
 * a BufferedSource, using the given scalar adapters or the defaults, and ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper. The RESPONSE_FIELDS arrays are
 * read by index, and their names must match QUERY_DOCUMENT.
 */
package app.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The names of the home screen's navigation entries alone (HomeScreenFiltersNamesContinuation);
 * each entry is read by HomeTagsNamesNavigationReader and HomeTagsNamesNavigationMapper.
 */
class HomeTagsNamesQuery : Query<HomeTagsNamesQuery.Data, HomeTagsNamesQuery.Data, Operation.Variables> {
  /**
   * Uses the operation name, not a hash, as the id.
   */
  override fun operationId(): String = OPERATION_NAME.name()
  override fun queryDocument(): String = QUERY_DOCUMENT
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * Without explicit flags, the body carries the full document and no auto-persist hash (false,
   * true).
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  /**
   * EMPTY_VARIABLES, because the document declares no variables.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
  override fun wrapData(data: Data?): Data? = data
  /**
   * A null homeNavigation gives Data(null). HomeTagsNamesNavigationReader reads the entries one at
   * a time, so a missing __typename in any entry throws and fails the parse.
   */
  override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> =
      com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
        Data(reader.readList(Data.RESPONSE_FIELDS[0]) { HomeTagsNamesNavigationReader(it) })
      }
  override fun name(): OperationName = OPERATION_NAME

  data class Data(val homeNavigation: List<HomeNavigation?>?) : Operation.Data {
    override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("homeNavigation", "homeNavigation", null, true, null)
      )
    }
  }

  /** An entry's name is read into page. */
  data class HomeNavigation(val __typename: String, val page: String?) {
    companion object {
      /**
       * The response key at index 1 must stay "name" to match the document, whatever the Kotlin
       * property is called.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null)
      )
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "HomeTagsNamesQuery"
    }

    /**
     * trimMargin strips the leading bars and indentation, then the minifier collapses the
     * remaining whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query HomeTagsNamesQuery {
        |  homeNavigation {
        |    __typename
        |    name
        |  }
        |}
        """.trimMargin())
  }
}
