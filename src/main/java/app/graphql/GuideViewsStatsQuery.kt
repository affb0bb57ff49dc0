/*
 * Defines an Apollo GraphQL query that fetches per-period view and like statistics for one guide
 * between two dates. The four constructor values are used twice: once in the variables map and
 * once in the JSON variables that the marshaller writes, which OperationRequestBodyComposer places
 * in the request body along with the minified query text or the operation id. A response is parsed
 * by SimpleOperationResponseParser, which uses responseFieldMapper. DataMapper then reads the two
 * root lists by their position in Data.RESPONSE_FIELDS, so that array's order must match the
 * mapper's indices.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.LikesStatFields
import app.fragments.ViewsStatFields
import app.input.CustomType
import app.input.DigestFrequency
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
import okio.ByteString

/**
 * Each instance is one set of query arguments; as a data class, two queries with equal arguments
 * compare equal.
 */
data class GuideViewsStatsQuery(
  val guideId: String,
  val unit: DigestFrequency,
  val startDate: String,
  val endDate: String
) : Query<GuideViewsStatsQuery.Data, GuideViewsStatsQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier for this query document, sent when autoPersistQueries is set, so it has to
   * stay paired with QUERY_DOCUMENT.
   */
  override fun operationId(): String =
      "91f7e8daddac135c559b12bac8a2ec0e4c2ea91e196d50952fc9898ee61ea733"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Full form that the shorter overloads call; the two flags decide whether the id, the query text
   * or both go into the body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Copies the bytes into a new okio Buffer so that the stream-based overload does the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  /**
   * These overloads supply ScalarTypeAdapters.DEFAULT, so custom scalars such as the ID in guideId
   * use the default adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * With no flags given, this sends the query text and does not ask for persisted-query handling
   * (false, true).
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys are the variable names declared in QUERY_DOCUMENT; the query itself passes startDate
    // and endDate to the start and end arguments.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["guideId"] = this@GuideViewsStatsQuery.guideId
      result["unit"] = this@GuideViewsStatsQuery.unit
      result["startDate"] = this@GuideViewsStatsQuery.startDate
      result["endDate"] = this@GuideViewsStatsQuery.endDate
      return result
    }

    // Writes the same four values as JSON variables, and guideId passes through the ID custom-type
    // adapter.
    override fun marshaller(): InputFieldMarshaller =
        InputFieldMarshaller { writer ->
        writer.writeCustom("guideId", CustomType.ID, this@GuideViewsStatsQuery.guideId)
        // The enum goes out as its rawValue string, which the server reads as a StatsUnit.
        writer.writeString("unit", this@GuideViewsStatsQuery.unit.rawValue)
        writer.writeString("startDate", this@GuideViewsStatsQuery.startDate)
        writer.writeString("endDate", this@GuideViewsStatsQuery.endDate)
      }
  }

  override fun variables(): Operation.Variables = variables

  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataMapper()

  companion object {
    // Minified once, when the companion object loads. Both root fields take the same four
    // variables, and each fragment selects at, unit and one count (views or likes).
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query GuideViewsStats(\$guideId: ID!, \$unit: StatsUnit!, \$startDate: String!, \$endDate: String!) {\n  guideViewsStats(guideId: \$guideId, unit: \$unit, start: \$startDate, end: \$endDate) {\n    __typename\n    ... viewsStatFields\n  }\n  guideLikesStats(guideId: \$guideId, unit: \$unit, start: \$startDate, end: \$endDate) {\n    __typename\n    ... likesStatFields\n  }\n}\nfragment viewsStatFields on Stat {\n  __typename\n  at\n  unit\n  views\n}\nfragment likesStatFields on StatLikes {\n  __typename\n  at\n  unit\n  likes\n}"
    )

    // The name reported for the operation matches the name after query in QUERY_DOCUMENT.
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GuideViewsStats"
    }
  }

  /**
   * Both lists and their elements are nullable, so a missing root field or a null entry parses to
   * null instead of failing.
   */
  data class Data(
    val guideViewsStats: List<GuideViewsStat?>?,
    val guideLikesStats: List<GuideLikesStat?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * Each argument map refers to variables by name, so renaming a key in valueMap means
       * changing these maps as well; the true argument marks the field as optional.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList(
            "guideViewsStats",
            "guideViewsStats",
            mapOf("guideId" to mapOf("kind" to "Variable", "variableName" to "guideId"),
            "unit" to mapOf("kind" to "Variable", "variableName" to "unit"), "start" to mapOf("kind" to
            "Variable", "variableName" to "startDate"), "end" to mapOf("kind" to "Variable",
            "variableName" to "endDate")),
            true,
            listOf()
        ),
        ResponseField.forList(
            "guideLikesStats",
            "guideLikesStats",
            mapOf("guideId" to mapOf("kind" to "Variable", "variableName" to "guideId"),
            "unit" to mapOf("kind" to "Variable", "variableName" to "unit"), "start" to mapOf("kind" to
            "Variable", "variableName" to "startDate"), "end" to mapOf("kind" to "Variable",
            "variableName" to "endDate")),
            true,
            listOf()
        )
      )
    }
  }

  /**
   * One element of guideViewsStats: its __typename plus the viewsStatFields fragment.
   */
  data class GuideViewsStat(
    val __typename: String,
    val fragments: Fragments
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
            "__typename",
            "__typename",
            emptyMap(),
            false,
            listOf()
        ),
        ResponseField.forString(
            "__typename",
            "__typename",
            emptyMap(),
            false,
            listOf()
        )
      )
    }

    data class Fragments(
      val viewsStatFields: ViewsStatFields
    ) {
      companion object {
        /**
         * The fragment field is keyed on __typename, so the fragment is read from the element's
         * own JSON object, not from a nested one.
         */
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment(
              "__typename",
              "__typename",
              listOf()
          )
        )
      }
    }
  }

  /**
   * One element of guideLikesStats, built in the same way with the likesStatFields fragment.
   */
  data class GuideLikesStat(
    val __typename: String,
    val fragments: Fragments
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
            "__typename",
            "__typename",
            emptyMap(),
            false,
            listOf()
        ),
        ResponseField.forString(
            "__typename",
            "__typename",
            emptyMap(),
            false,
            listOf()
        )
      )
    }

    data class Fragments(
      val likesStatFields: LikesStatFields
    ) {
      companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment(
              "__typename",
              "__typename",
              listOf()
          )
        )
      }
    }
  }

  /**
   * A new instance is created on every responseFieldMapper call; it keeps no state between calls.
   */
  class DataMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      // Indices 0 and 1 follow the order of Data.RESPONSE_FIELDS, so reordering that array would
      // swap the two lists.
      return Data(
          guideViewsStats = responseReader.readList(Data.RESPONSE_FIELDS[0], GuideViewsStatListReader),
          guideLikesStats = responseReader.readList(Data.RESPONSE_FIELDS[1], GuideLikesStatListReader)
      )
    }
  }
}
