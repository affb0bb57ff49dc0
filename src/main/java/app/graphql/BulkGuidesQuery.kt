/*
 * Defines the bulk guide query. Its only variable is a list of guide ids, which is sent along with
 * the query text or operation id, and the reply is parsed into BulkGuidesData through
 * BulkGuidesMapper. Every parse overload ends in the one taking a BufferedSource and adapters, so
 * the default adapters apply when none are given. Request bodies are composed by
 * OperationRequestBodyComposer from this object, which supplies the variables and QUERY_DOCUMENT
 * below. The mapper reads the RESPONSE_FIELDS arrays by position, so their order must stay in step
 * with its reads.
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
import okio.ByteString

/**
 * Each entry of guides, null included, is handed to the list writer in order. Two queries built
 * from equal lists compare equal as data classes.
 */
data class BulkGuidesQuery(
    val guides: List<Int?>
) : Query<BulkGuidesQuery.BulkGuidesData, BulkGuidesQuery.BulkGuidesData, Operation.Variables> {
    /**
     * All the other parse overloads end up here, with either given or default adapters.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<BulkGuidesData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Wraps the bytes in a fresh okio Buffer so the BufferedSource path can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<BulkGuidesData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<BulkGuidesData> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<BulkGuidesData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * A fixed string returned as is; it is not computed from QUERY_DOCUMENT at runtime.
   */
  override fun operationId(): String =
      "08aed93f328d74ca0502ed4ed9596bd9e12f5a6aa62195968b770f84ae7d1a08"

  override fun queryDocument(): String = QUERY_DOCUMENT

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on every call, keyed by the GraphQL variable name guides.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>(
        "guides" to guides
    )


    // Writes every entry of guides in order under the name guides, which QUERY_DOCUMENT declares
    // as [Int]!.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
          writer.writeList("guides") { listItemWriter ->
            guides.forEach { value -> listItemWriter.writeInt(value) }
       }
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Returns a new mapper on every call; the mapper keeps no state.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<BulkGuidesData> =
      BulkGuidesMapper()


  /**
   * Returns data unchanged, since the data type and the wrapped type are both BulkGuidesData.
   */
  override fun wrapData(data: BulkGuidesData?): BulkGuidesData? = data

  /**
   * Lets the caller choose the persisted-query and query-text flags. The shorter overloads below
   * fix them at false and true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * Uses the default adapters and sends the full query text without persisted-query mode.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun name(): OperationName = OPERATION_NAME

  /**
   * bulkGuides is null when the response field is null, and individual entries may be null too.
   */
  data class BulkGuidesData(
    val bulkGuides: List<BulkGuide?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    // Reported under the GraphQL data type name rather than the class name
    override fun toString(): String = "Data(bulkGuides=$bulkGuides)"

    companion object {
      /**
       * Holds a single field, bulkGuides, whose guides argument is bound to the guides variable.
       * The true flag marks the field as optional.
       */
      val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forList("bulkGuides", "bulkGuides", mapOf<String, Any>(
            "guides" to mapOf<String, Any>(
              "kind" to "Variable", 
            "variableName" to "guides"
            )
            ), true, listOf()
          )
      )
    }
  }

  /**
   * __typename is always non-null, because the mapper asserts it. fragments always carries a
   * PublishedGuide.
   */
  data class BulkGuide(
    val __typename: String,
    val fragments: Fragments
  ) {
    companion object {
      /**
       * The mapper reads index 0 of this array for __typename.
       */
      val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, listOf()), 
          ResponseField.forString("__typename", "__typename", null, false, listOf()
          )
      )
    }

    /**
     * Holds the publishedGuide fragment, which is read from the same list item as its parent.
     */
    data class Fragments(
      val publishedGuide: PublishedGuide
    ) {
      companion object {
        /**
         * Passed by the mapper to readFragment, with no type conditions attached.
         */
        val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf()
            )
        )
      }
    }
  }




  companion object {
    /**
     * Minified once when the companion initializes; ${'$'} puts a literal dollar sign into the
     * text so guides stays a GraphQL variable. bulkGuides spreads publishedGuide, which in turn
     * spreads mediaFields, simpleUserFields, themeFields, productInstanceFields and
     * placeInstanceFields. All of these are defined in this same string, so the document sent is
     * self-contained.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
          query BulkGuidesQuery(${'$'}guides: [Int]!) {
            bulkGuides(guides: ${'$'}guides) {
              __typename
              ... publishedGuide
            }
          }
          fragment publishedGuide on Guide {
            __typename
            id
            title
            views
            published
            practice
            liked
            bookmarked
            style {
              __typename
              color
            }
            cards {
              __typename
              id
              orderno
              type
              ... on CardInfo {
                title
                linkedGuide {
                  __typename
                  id
                  title
                }
                media {
                  __typename
                  ... mediaFields
                }
                productInstances {
                  __typename
                  ... productInstanceFields
                }
                place {
                  __typename
                  ... placeInstanceFields
                }
              }
              ... on CardStep {
                title
                stepNumber
                linkedGuide {
                  __typename
                  id
                  title
                }
                media {
                  __typename
                  ... mediaFields
                }
                productInstances {
                  __typename
                  ... productInstanceFields
                }
                place {
                  __typename
                  ... placeInstanceFields
                }
              }
              ... on CardProducts {
                productInstances {
                  __typename
                  ... productInstanceFields
                }
              }
            }
            finishedProductMedia {
              __typename
              ... mediaFields
            }
            coverVideoMedia {
              __typename
              ... mediaFields
            }
            person {
              __typename
              ... simpleUserFields
            }
            musicUrl
            shortCode
            theme {
              __typename
              ... themeFields
            }
            link
            tags
            emoji
            includeProductsInExport
          }
          fragment mediaFields on Media {
            __typename
            id
            remoteExportedAssetUrl
            remoteOriginalAssetUrl
            type
            hasAudio
            key
          }
          fragment simpleUserFields on Person {
            __typename
            id
            username
            name
            photoUrl
            photo {
              __typename
              key
            }
          }
          fragment themeFields on Theme {
            __typename
            style
            primaryColor
            secondaryColor
            tertiaryColor
            primaryFont
            secondaryFont
            tertiaryFont
            isFramed
            transition
          }
          fragment productInstanceFields on ProductInstance {
            __typename
            product {
              __typename
              ... libraryProductFields
            }
            description
            quantity
            unit
            textStart
            textLength
          }
          fragment libraryProductFields on Product {
            __typename
            id
            name
            link
            linkText
            imageMedia {
              __typename
              ... mediaFields
            }
            includeInShop
            archived
          }
          fragment placeInstanceFields on Place {
            __typename
            id
            googlePlaceId
            name
            latitude
            longitude
          }
      """.trimIndent()
    )
    
    /**
     * Returns the same name the query text gives the operation.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "BulkGuidesQuery"
    }
  }
}
