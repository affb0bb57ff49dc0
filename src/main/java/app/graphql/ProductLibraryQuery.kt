/*
 * Defines a GraphQL query with no variables that fetches the product library. It composes its
 * request from QUERY_DOCUMENT and parses responses into Data through ProductLibraryDataMapper. The
 * parse and composeRequestBody overloads all funnel into the two versions that take explicit
 * adapters, and these hand off to SimpleOperationResponseParser and OperationRequestBodyComposer.
 * Each library entry keeps its __typename plus the libraryProductFields fragment in
 * GetProductLibrary.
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

class ProductLibraryQuery : Query<ProductLibraryQuery.Data, ProductLibraryQuery.Data, Operation.Variables> {
  /**
   * The query declares no variables, so it returns Operation.EMPTY_VARIABLES and the class holds
   * no per-instance state.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION

  override fun composeRequestBody(autoPersistQueries: Boolean,
      withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Parsing with explicit adapters; the ByteString overload below wraps its bytes in an okio
   * Buffer and comes here.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  /**
   * Falls back to ScalarTypeAdapters.DEFAULT, then to autoPersistQueries false with the query
   * document included.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ProductLibraryDataMapper()

  override fun wrapData(data: Data?): Data? = data

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun operationId(): String =
      "d65abc55c200644d436fe8e4b840848b3e3bcda21eb827d473ef4d6c33ab73d2"

  companion object {
    /**
     * mediaFields is defined here because libraryProductFields spreads it for imageMedia, and
     * GraphQL rejects a document that spreads a fragment it does not define.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query ProductLibrary {
        |  getProductLibrary {
        |    __typename
        |    ... libraryProductFields
        |  }
        |}
        |fragment libraryProductFields on Product {
        |  __typename
        |  id
        |  name
        |  link
        |  linkText
        |  imageMedia {
        |    __typename
        |    ... mediaFields
        |  }
        |  includeInShop
        |  archived
        |}
        |fragment mediaFields on Media {
        |  __typename
        |  id
        |  remoteExportedAssetUrl
        |  remoteOriginalAssetUrl
        |  type
        |  hasAudio
        |  key
        |}
        """.trimMargin())

    val OPERATION: OperationName = object : OperationName {
      override fun name(): String = "ProductLibrary"
    }
  }

  data class Data(
      val getProductLibrary: List<GetProductLibrary?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * getProductLibrary takes no arguments, hence the empty map, and is marked nullable, so Data
       * may hold a null list.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("getProductLibrary", "getProductLibrary", emptyMap(), true, listOf())
      )
    }
  }

  data class GetProductLibrary(
      val __typename: String,
      val fragments: Fragments
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    data class Fragments(
        val libraryProductFields: app.fragments.LibraryProductFields
    ) {
      companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf())
        )
      }
    }
  }

  class ProductLibraryDataMapper : ResponseFieldMapper<Data> {
    override fun map(reader: ResponseReader): Data {
      // GetProductLibraryReader is applied to each element of the list; the list itself and its
      // items may be null, matching the nullable types declared in Data.
      val getProductLibrary = reader.readList<GetProductLibrary>(Data.RESPONSE_FIELDS[0],
          GetProductLibraryReader)
      return Data(getProductLibrary)
    }
  }
}
