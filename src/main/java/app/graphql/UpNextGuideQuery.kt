/*
 * Defines a query that requests guidesUpNext for a guide id and a count. The variables object
 * feeds id and count to both valueMap and the request marshaller, and composeRequestBody pairs
 * them with QUERY_DOCUMENT. Every parse overload ends in SimpleOperationResponseParser.
 * UpNextGuideQueryMapper then reads the guidesUpNext list, and each element becomes a GuidesUpNext
 * that carries its __typename and a PublishedGuide built from the publishedGuide fragment.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.PublishedGuide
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

data class UpNextGuideQuery(
  val id: Int,
  val count: Int
) : Query<UpNextGuideQuery.Data, UpNextGuideQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys must equal the $id and $count names declared in QUERY_DOCUMENT. For example,
    // UpNextGuideQuery(42, 5) gives {id=42, count=5}.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["id"] = id
      result["count"] = count
      return result
    }

    // Mirrors valueMap, using writeInt for both values. A new variable has to be added here, in
    // valueMap and in the document header.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
          writer.writeInt("id", id)
          writer.writeInt("count", count)
      }
    }
  }

  override fun operationId(): String =
      "6d5100fc6313d765b253891470b5678a443947ce6613833a0c8dfa5d920e5dbd"

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the response type and the wrapped type, so it is returned unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return UpNextGuideQueryMapper
  }

  /**
   * Every other parse overload ends here. A ByteString is written into an okio Buffer, and calls
   * without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * In the order the overload below names them, the two flags are autoPersistQueries = false and
   * withQueryDocument = true, so the default body carries the whole document text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  /**
   * Passes both caller-chosen flags straight to OperationRequestBodyComposer without checking
   * them.
   */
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

  /**
   * guidesUpNext is a nullable list of nullable elements, which matches the optional flag set on
   * its response field.
   */
  data class Data(val guidesUpNext: List<GuidesUpNext?>?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The argument map sends $id as the server argument currentGuide and $count as number. So
       * UpNextGuideQuery(42, 5) requests guidesUpNext(currentGuide: 42, number: 5).
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("guidesUpNext", "guidesUpNext", mapOf<String, Any>(
            "currentGuide" to mapOf("kind" to "Variable", "variableName" to "id"),
            "number" to mapOf("kind" to "Variable", "variableName" to "count")
          ), true, emptyList())
      )
    }
  }

  /**
   * Represents one element of guidesUpNext: its GraphQL type name plus the fields selected through
   * the publishedGuide fragment.
   */
  data class GuidesUpNext(
    val __typename: String,
    val fragments: Fragments
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, emptyList()),
          ResponseField.forString("__typename", "__typename", null, false, emptyList())
      )
    }

    /**
     * Groups the fragment data. publishedGuide holds the values read for the ...publishedGuide
     * spread, and the class's one response entry is a fragment field keyed on __typename.
     */
    data class Fragments(val publishedGuide: PublishedGuide) {
      companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", emptyList())
        )
      }
    }
  }

  /**
   * Each element of guidesUpNext is handed to GuidesUpNextListItemReader.
   */
  object UpNextGuideQueryMapper : ResponseFieldMapper<Data> {
    /**
     * Data holds only this list, so the mapper reads the single entry at index 0 of
     * Data.RESPONSE_FIELDS, and the argument bindings stored there go along with the read.
     */
    override fun map(responseReader: ResponseReader): Data {
      return Data(
          guidesUpNext = responseReader.readList(Data.RESPONSE_FIELDS[0], GuidesUpNextListItemReader)
      )
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      // Must match the operation name in the document header, UpNextGuideQuery.
      override fun name(): String = "UpNextGuideQuery"
    }

    /**
     * Every fragment spread, from publishedGuide down to libraryProductFields and
     * placeInstanceFields, is defined in this same string. GraphQL requires every spread fragment
     * to be defined and every defined fragment to be used, so removing only the spread or only the
     * definition makes the document invalid. Inside cards, the blocks "... on CardInfo", "... on
     * CardStep" and "... on CardProducts" select extra fields only for elements of that type,
     * which the selected __typename identifies.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query UpNextGuideQuery(${'$'}id: Int!, ${'$'}count: Int!) {
        |  guidesUpNext(currentGuide: ${'$'}id, number: ${'$'}count) {
        |    __typename
        |    ... publishedGuide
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
  }
}
