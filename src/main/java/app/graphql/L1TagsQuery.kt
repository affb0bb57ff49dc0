/*
 * Describes a GraphQL query without variables that fetches the list of first-level tags, each with
 * a name and a tag string. Data.Mapper reads the l1Tags list and turns each element into an L1Tag
 * through L1Tag.invoke. The parse and composeRequestBody overloads go through the same Apollo
 * helpers, with default scalar adapters when none are passed.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

/**
 * A plain class rather than a data class, so two instances are equal only when they are the same
 * object.
 */
class L1TagsQuery : Query<L1TagsQuery.Data, L1TagsQuery.Data, Operation.Variables> {
  override fun operationId(): String = "8b25aa4b1ffa06c6be5a058e8df941dde53fed30b6b05e8a34cde35864c95abb"

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * The query takes no arguments, so the shared empty variables object is returned and nothing is
   * marshalled.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun queryDocument(): String = OPERATION_DOCUMENT

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * Composes the body without persisted queries and with the query document included.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  data class Data(
    val l1Tags: List<L1Tag?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    class Mapper : ResponseFieldMapper<Data> {
      /**
       * readList calls the lambda once per element. Both the list and each element may be null,
       * which matches the List<L1Tag?>? type and the optional flag on the field.
       */
      override fun map(responseReader: ResponseReader): Data {
        return Data(
            l1Tags = responseReader.readList(RESPONSE_FIELDS[0]) { listItemReader ->
            listItemReader.readObject { reader -> L1Tag.invoke(reader) } })
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("l1Tags", "l1Tags", null
              , true, emptyList()))
    }
  }

  /**
   * Only __typename is required; name and tag stay null when the response omits them or sends
   * null.
   */
  data class L1Tag(
    val __typename: String,
    val name: String?,
    val tag: String?
  ) {
    companion object {
      operator fun invoke(reader: ResponseReader): L1Tag {
        // Forced non-null because the field is declared non-optional; a null value here throws
        // NullPointerException.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])
        val tag = reader.readString(RESPONSE_FIELDS[2])
        return L1Tag(__typename, name, tag)
      }

      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("tag", "tag", null, true, null))
    }
  }

  companion object {
    /**
     * The query text is concatenated line by line, then minified to compact whitespace.
     */
    val OPERATION_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query L1TagsQuery {\n" +
            "  l1Tags {\n" +
            "    __typename\n" +
            "    name\n" +
            "    tag\n" +
            "  }\n" +
            "}"
    )

    /**
     * Matches the name after the query keyword in OPERATION_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "L1TagsQuery"
    }
  }
}
