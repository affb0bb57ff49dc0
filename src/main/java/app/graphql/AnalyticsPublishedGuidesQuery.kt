package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.LikesStatFields
import app.fragments.ViewsStatFields
import app.input.CustomType
import app.input.DigestFrequency
import app.input.ProductOrder
import com.apollographql.apollo.api.Input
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
 * Pages through the user's published guides with limit and offset. The same unit, startDate and
 * endDate apply to both viewsStats and likesStats. For example, limit 20 with offset 40 requests
 * the third page of twenty.
 */
data class AnalyticsPublishedGuidesQuery(
  val limit: Int,
  val offset: Int,
  val orderBy: Input<ProductOrder>,
  val unit: DigestFrequency,
  val startDate: String,
  val endDate: String
) : Query<AnalyticsPublishedGuidesQuery.Data, AnalyticsPublishedGuidesQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?) = data

  /**
   * Any non-null field the server returns as null fails the `!!` and aborts parsing. A null list
   * stays null, but a null element inside a list also fails.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    val me = responseReader.readObject<Me>(Data.RESPONSE_FIELDS[0]) { meReader ->
      Me(
        __typename = meReader.readString(Me.RESPONSE_FIELDS[0])!!,
        publishedGuides = meReader.readList<PublishedGuide>(Me.RESPONSE_FIELDS[1]) { guideItem ->
          guideItem.readObject<PublishedGuide> { guideReader ->
            PublishedGuide(
              __typename = guideReader.readString(PublishedGuide.RESPONSE_FIELDS[0])!!,
              id = guideReader.readCustomType<String>(
                  PublishedGuide.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
              title = guideReader.readString(PublishedGuide.RESPONSE_FIELDS[2])!!,
              publishedAt = guideReader.readString(PublishedGuide.RESPONSE_FIELDS[3])!!,
              finishedProductMedia = guideReader.readList<FinishedProductMedium>(
                  PublishedGuide.RESPONSE_FIELDS[4]) { mediumItem ->
                mediumItem.readObject<FinishedProductMedium> { mediumReader ->
                  FinishedProductMedium(
                    __typename = mediumReader.readString(FinishedProductMedium.RESPONSE_FIELDS[0])!!,
                    key = mediumReader.readString(FinishedProductMedium.RESPONSE_FIELDS[1])
                  )
                }
              }?.map { it!! },
              viewsStats = guideReader.readList<ViewsStat>(PublishedGuide.RESPONSE_FIELDS[5]) { statItem ->
                statItem.readObject<ViewsStat> { statReader ->
                  ViewsStat(
                    __typename = statReader.readString(ViewsStat.RESPONSE_FIELDS[0])!!,
                    fragments = ViewsStat.Fragments(
                      viewsStatFields = statReader.readFragment<ViewsStatFields>(
                          ViewsStat.Fragments.RESPONSE_FIELDS[0]) { fragmentReader ->
                        ViewsStatFields(fragmentReader)
                      }!!
                    )
                  )
                }
              }?.map { it!! },
              likesStats = guideReader.readList<LikesStat>(PublishedGuide.RESPONSE_FIELDS[6]) { statItem ->
                statItem.readObject<LikesStat> { statReader ->
                  LikesStat(
                    __typename = statReader.readString(LikesStat.RESPONSE_FIELDS[0])!!,
                    fragments = LikesStat.Fragments(
                      likesStatFields = statReader.readFragment<LikesStatFields>(
                          LikesStat.Fragments.RESPONSE_FIELDS[0]) { fragmentReader ->
                        LikesStatFields(fragmentReader)
                      }!!
                    )
                  )
                }
              }?.map { it!! }
            )
          }
        }?.map { it!! }
      )
    }
    Data(me)
  }

  /**
   * Excluded from Java serialization because it is rebuilt only from the constructor properties it
   * captures.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("limit", limit)
      put("offset", offset)
      // An undefined orderBy is left out entirely, so the server applies its own ordering. A
      // defined Input holding null sends an explicit null instead.
      if (orderBy.defined) {
        put("orderBy", orderBy.value)
      }
      // unit is required in the document, so it is always sent, unlike orderBy.
      put("unit", unit)
      put("startDate", startDate)
      put("endDate", endDate)
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeInt("limit", limit)
      writer.writeInt("offset", offset)
      if (orderBy.defined) {
        // The enum's rawValue is written, not its Kotlin name, so it must match the schema's
        // PublishedGuidesOrderBy values.
        writer.writeString("orderBy", orderBy.value?.rawValue)
      }
      writer.writeString("unit", unit.rawValue)
      writer.writeString("startDate", startDate)
      writer.writeString("endDate", endDate)
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Sends the full document and no persisted-query hash.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * me is nullable, so Data can hold no user at all and callers must handle that.
   */
  data class Data(
    val me: Me?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("me", "me", null, true, null)
      )
    }
  }

  data class Me(
    val __typename: String,
    val publishedGuides: List<PublishedGuide>?
  ) {
    /**
     * Each argument is bound to a named operation variable. The variableName values must match
     * keys written by valueMap and marshaller.
     */
    companion object {
      val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("publishedGuides", "publishedGuides", mapOf(
          "limit" to mapOf(
              "kind" to "Variable",
            "variableName" to "limit")
          ,
          "offset" to mapOf(
              "kind" to "Variable",
            "variableName" to "offset")
          ,
          "orderBy" to mapOf(
              "kind" to "Variable",
            "variableName" to "orderBy")
          
        ), true, null)
      )
    }
  }

  data class PublishedGuide(
    val __typename: String,
    val id: String,
    val title: String,
    val publishedAt: String,
    val finishedProductMedia: List<FinishedProductMedium>?,
    val viewsStats: List<ViewsStat>?,
    val likesStats: List<LikesStat>?
  ) {
    companion object {
      /**
       * The mapper reads these by position, so reordering entries changes which field each index
       * reads.
       */
      val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("publishedAt", "publishedAt", null, false, null),
        ResponseField.forList("finishedProductMedia", "finishedProductMedia", null, true, null),
        ResponseField.forList("viewsStats", "viewsStats", mapOf(
          "unit" to mapOf(
              "kind" to "Variable",
            "variableName" to "unit")
          ,
          "start" to mapOf(
              "kind" to "Variable",
            "variableName" to "startDate")
          ,
          "end" to mapOf(
              "kind" to "Variable",
            "variableName" to "endDate")
          
        ), true, null),
        ResponseField.forList("likesStats", "likesStats", mapOf(
          "unit" to mapOf(
              "kind" to "Variable",
            "variableName" to "unit")
          ,
          "start" to mapOf(
              "kind" to "Variable",
            "variableName" to "startDate")
          ,
          "end" to mapOf(
              "kind" to "Variable",
            "variableName" to "endDate")
          
        ), true, null)
      )
    }
  }

  /**
   * key is nullable, so a medium may carry no key.
   */
  data class FinishedProductMedium(
    val __typename: String,
    val key: String?
  ) {
    companion object {
      val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("key", "key", null, true, null)
      )
    }
  }

  data class ViewsStat(
    val __typename: String,
    val fragments: Fragments
  ) {
    companion object {
      val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    /**
     * Filled from the same object as its parent stat by way of the __typename-keyed fragment
     * field. The mapper rejects a null fragment with `!!`.
     */
    data class Fragments(
      val viewsStatFields: ViewsStatFields
    ) {
      companion object {
        val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }
  }

  data class LikesStat(
    val __typename: String,
    val fragments: Fragments
  ) {
    companion object {
      val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    /**
     * Same layout as ViewsStat.Fragments, but for the likesStatFields fragment on StatLikes.
     */
    data class Fragments(
      val likesStatFields: LikesStatFields
    ) {
      companion object {
        val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }
  }

  companion object {
    /**
     * Identifies this exact document, so it has to be regenerated whenever QUERY_DOCUMENT changes
     * or the two will disagree.
     */
    const val OPERATION_ID: String =
        "b9c35b787f2510177d48894fd187acb0c17494a6f697347ff2c9b6f9d9bbe030"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query AnalyticsPublishedGuidesQuery(\$limit: Int!, \$offset: Int!, \$orderBy: PublishedGuidesOrderBy, \$unit: StatsUnit!, \$startDate: String!, \$endDate: String!) {\n" +
        "  me {\n" +
        "    __typename\n" +
        "    publishedGuides(limit: \$limit, offset: \$offset, orderBy: \$orderBy) {\n" +
        "      __typename\n" +
        "      id\n" +
        "      title\n" +
        "      publishedAt\n" +
        "      finishedProductMedia {\n" +
        "        __typename\n" +
        "        key\n" +
        "      }\n" +
        "      viewsStats(unit: \$unit, start: \$startDate, end: \$endDate) {\n" +
        "        __typename\n" +
        "        ... viewsStatFields\n" +
        "      }\n" +
        "      likesStats(unit: \$unit, start: \$startDate, end: \$endDate) {\n" +
        "        __typename\n" +
        "        ... likesStatFields\n" +
        "      }\n" +
        "    }\n" +
        "  }\n" +
        "}\n" +
        "fragment viewsStatFields on Stat {\n" +
        "  __typename\n" +
        "  at\n" +
        "  unit\n" +
        "  views\n" +
        "}\n" +
        "fragment likesStatFields on StatLikes {\n" +
        "  __typename\n" +
        "  at\n" +
        "  unit\n" +
        "  likes\n" +
        "}"
    )

    /**
     * Must match the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnalyticsPublishedGuidesQuery"
    }
  }
}
