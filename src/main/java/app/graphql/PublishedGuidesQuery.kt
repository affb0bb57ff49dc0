/*
 * Defines the published-guides query with optional limit and offset paging variables and connects
 * it to Apollo's request and response handling. composeRequestBody passes this query to
 * OperationRequestBodyComposer. parse passes the incoming bytes and this operation to
 * SimpleOperationResponseParser, and PublishedGuidesMapper from responseFieldMapper turns the
 * fields into Data. The nested Data, Me and PublishedGuide classes hold the result, and their
 * RESPONSE_FIELDS arrays fix the field order that the mapper reads by index. The companion holds
 * the minified query text and the operation name.
 */
package app.graphql

import app.fragments.PublishedGuide as PublishedGuideFields
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both inputs default to Input.absent(). A query built with no arguments therefore sends no
 * variables at all, and valueMap comes out empty.
 */
data class PublishedGuidesQuery(
        val limit: Input<Int> = Input.absent(),
        val offset: Input<Int> = Input.absent()
) : Query<PublishedGuidesQuery.Data, PublishedGuidesQuery.Data, Operation.Variables> {
  // Built once per query and kept out of equality and serialization.
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs go into the map, and LinkedHashMap keeps limit ahead of offset. For
    // example, limit=10 with offset absent gives {limit=10}, while both absent gives an empty map.
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().also { result ->
      if (limit.defined) {
        result["limit"] = limit.value
      }
      if (offset.defined) {
        result["offset"] = offset.value
      }
    }

    // Writes the same defined-only variables as valueMap, in the same order, so the two must stay
    // in step when a variable is added.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (limit.defined) {
        writer.writeInt("limit", limit.value)
      }
      if (offset.defined) {
        writer.writeInt("offset", offset.value)
      }
    }
  }

  /**
   * Every composeRequestBody overload ends here. The flags decide whether persisted-query data and
   * the full document text go into the body.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Defaults to sending the full query document with persisted queries turned off.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Every parse overload ends here. A ByteString is first wrapped in an okio Buffer, and missing
   * adapters default to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION

  /**
   * The identifier is a fixed constant and is not computed from QUERY_DOCUMENT here, so editing
   * the query text leaves it unchanged.
   */
  override fun operationId(): String =
      "5c0b0fe6f039b7a343bafc18f0d32e5407592293820df4843bb28a3ddffafd1c"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Data is returned as it is, which is why Data serves as both the raw type and the wrapped type
   * in the Query signature.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * A new mapper is created on each call, and it reads fields by index from the RESPONSE_FIELDS
   * arrays below.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = PublishedGuidesMapper()

  /**
   * me is nullable because its response field is declared optional by the true argument to
   * forObject.
   */
  data class Data(val me: Me?) : Operation.Data {
    // No normalized store is configured, so nothing writes this data back.
    override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * This single entry at index 0 is what PublishedGuidesMapper.map reads.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("me", "me", emptyMap<String, Any>(), true,
              emptyList())
      )
    }
  }

  /**
   * publishedGuides can be null as a whole, and any of its elements can be null too.
   */
  data class Me(
      val __typename: String,
      val publishedGuides: List<PublishedGuide?>?
  ) {
    companion object {
      /**
       * Index 0 is the required __typename and index 1 is publishedGuides. The arguments map fixes
       * orderBy to publishedAt_DESC and binds limit and offset by variable name, so those names
       * must match the keys written in variables.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap<String, Any>(),
              false, emptyList()),
          ResponseField.forList(
              "publishedGuides",
              "publishedGuides",    mapOf(Pair("orderBy",
                  "publishedAt_DESC"), Pair("limit",
                  mapOf(Pair("kind",
                      "Variable"), Pair("variableName",
                      "limit"))), Pair("offset",
                  mapOf(Pair("kind",
                      "Variable"), Pair("variableName", "offset")))),
              true,
              emptyList()
          )
      )
    }
  }

  /**
   * Each guide keeps its typename beside the fragment data parsed for it.
   */
  data class PublishedGuide(
      val __typename: String,
      val fragments: Fragments
  ) {
    /**
     * The app.fragments type is imported under an alias so it does not clash with this nested
     * PublishedGuide class.
     */
    data class Fragments(val publishedGuide: PublishedGuideFields) {
      companion object {
        /**
         * The mapper passes this fragment entry to readFragment together with
         * PublishedGuideMapper.
         */
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", emptyList())
        )
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap<String, Any>(),
              false, emptyList()),
          ResponseField.forString("__typename", "__typename", emptyMap<String, Any>(),
              false, emptyList())
      )
    }
  }

  companion object {
    /**
     * This name must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: String = "PublishedGuidesQuery"

    /**
     * The text is minified once, when the companion loads. The publishedGuide fragment and each
     * fragment it spreads (mediaFields, simpleUserFields, themeFields, productInstanceFields,
     * libraryProductFields, placeInstanceFields) are all included so that every spread resolves.
     * ${'$'} emits a literal dollar sign, so $limit is not taken as a Kotlin template, and
     * trimMargin strips the leading margin bars.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query PublishedGuidesQuery(${'$'}limit: Int, ${'$'}offset: Int) {
        |  me {
        |    __typename
        |    publishedGuides(orderBy: publishedAt_DESC, limit: ${'$'}limit, offset: ${'$'}offset) {
        |      __typename
        |      ... publishedGuide
        |    }
        |  }
        |}
        |fragment publishedGuide on Guide {
        |  __typename
        |  id
        |  title
        |  views
        |  published
        |  practice
        |  liked
        |  bookmarked
        |  style {
        |    __typename
        |    color
        |  }
        |  cards {
        |    __typename
        |    id
        |    orderno
        |    type
        |    ... on CardInfo {
        |      title
        |      linkedGuide {
        |        __typename
        |        id
        |        title
        |      }
        |      media {
        |        __typename
        |        ... mediaFields
        |      }
        |      productInstances {
        |        __typename
        |        ... productInstanceFields
        |      }
        |      place {
        |        __typename
        |        ... placeInstanceFields
        |      }
        |    }
        |    ... on CardStep {
        |      title
        |      stepNumber
        |      linkedGuide {
        |        __typename
        |        id
        |        title
        |      }
        |      media {
        |        __typename
        |        ... mediaFields
        |      }
        |      productInstances {
        |        __typename
        |        ... productInstanceFields
        |      }
        |      place {
        |        __typename
        |        ... placeInstanceFields
        |      }
        |    }
        |    ... on CardProducts {
        |      productInstances {
        |        __typename
        |        ... productInstanceFields
        |      }
        |    }
        |  }
        |  finishedProductMedia {
        |    __typename
        |    ... mediaFields
        |  }
        |  coverVideoMedia {
        |    __typename
        |    ... mediaFields
        |  }
        |  person {
        |    __typename
        |    ... simpleUserFields
        |  }
        |  musicUrl
        |  shortCode
        |  theme {
        |    __typename
        |    ... themeFields
        |  }
        |  link
        |  tags
        |  emoji
        |  includeProductsInExport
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
        |fragment productInstanceFields on ProductInstance {
        |  __typename
        |  product {
        |    __typename
        |    ... libraryProductFields
        |  }
        |  description
        |  quantity
        |  unit
        |  textStart
        |  textLength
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
        |fragment placeInstanceFields on Place {
        |  __typename
        |  id
        |  googlePlaceId
        |  name
        |  latitude
        |  longitude
        |}
        """.trimMargin()
    )

    /**
     * Wraps OPERATION_NAME so that name() can return it.
     */
    val OPERATION: OperationName = object : OperationName {
      override fun name(): String = OPERATION_NAME
    }
  }
}
