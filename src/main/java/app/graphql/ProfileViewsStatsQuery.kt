/*
 * Describes the ProfileViewsStats GraphQL query. A DigestFrequency unit plus start and end date
 * strings select a list of stats, each carrying the viewsStatFields fragment. Request bodies are
 * composed by OperationRequestBodyComposer from this query, its variables and the minified
 * document. Responses go to SimpleOperationResponseParser, and responseFieldMapper returns the
 * mapper that reads the profileViewsStats list element by element through ProfileViewsStatReader.
 * The RESPONSE_FIELDS arrays hold the descriptors those readers index by position.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.ViewsStatFields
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
 * The dates are carried as plain strings; nothing here checks their format or that startDate comes
 * before endDate.
 */
data class ProfileViewsStatsQuery(val unit: DigestFrequency, val startDate: String, val endDate: String) :
    Query<ProfileViewsStatsQuery.Data, ProfileViewsStatsQuery.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // valueMap keeps unit as the enum value, while the marshaller writes its rawValue string.
        // Keys are variable names, so startDate feeds $startDate even though the field argument is
        // called start.
        override fun valueMap(): Map<String, Any> = mapOf(
            "unit" to unit,
            "startDate" to startDate,
            "endDate" to endDate
        )

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            it.writeString("unit", unit.rawValue)
            it.writeString("startDate", startDate)
            it.writeString("endDate", endDate)
        }
    }

    /**
     * Flags pass through unchanged here. The shorter overloads below fix autoPersistQueries to
     * false and withQueryDocument to true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Returned as is to the request composer; nothing in this class derives it from
     * QUERY_DOCUMENT.
     */
    override fun operationId(): String = "60b9dbed5818d1e238cd1cfa32d76907ad0fce9cabb7174a6d4f9971b70bd4ae"

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data and wrapped data are the same type, so parsed Data, or null, is returned unchanged.
     */
    override fun wrapData(data: ProfileViewsStatsQuery.Data?): ProfileViewsStatsQuery.Data? = data

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME


    /**
     * A new, stateless mapper is created on each call.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<ProfileViewsStatsQuery.Data> {
        return ProfileViewsStatsResponseMapper()
    }

    /**
     * Every parse overload ends here. A ByteString is first written into an okio Buffer, and
     * missing adapters default to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * With no arguments, the body uses the default adapters, no auto-persisting and the full query
     * document.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    companion object {
        // The query passes $startDate and $endDate to arguments named start and end. The selection
        // spreads viewsStatFields, so that fragment's definition must stay in the same document.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ProfileViewsStats(\$unit: StatsUnit!, \$startDate: String!, \$endDate: String!) {\n  profileViewsStats(unit: \$unit, start: \$startDate, end: \$endDate) {\n    __typename\n    ... viewsStatFields\n  }\n}\nfragment viewsStatFields on Stat {\n  __typename\n  at\n  unit\n  views\n}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "ProfileViewsStats"
            }
        }
    }

    /**
     * One element of the stats list: its __typename plus the viewsStatFields fragment.
     */
    data class ProfileViewsStat(
        val __typename: String,
        val fragments: Fragments
    ) {
        companion object {
            /**
             * Readers take entry 0 for the __typename read by position, so the order must not
             * change.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", emptyMap<String, Any>(), false,
                    emptyList<ResponseField.Condition>()
                ),
                ResponseField.forString(
                    "__typename", "__typename", emptyMap<String, Any>(), false,
                    emptyList<ResponseField.Condition>()
                )
            )
        }

        /**
         * Wraps one stat's viewsStatFields fragment. Its single forFragment descriptor is keyed on
         * __typename.
         */
        data class Fragments(val viewsStatFields: ViewsStatFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        emptyList<ResponseField.Condition>()
                    )
                )
            }
        }
    }

    /**
     * Both the list and its elements are nullable, so callers must handle a missing list as well
     * as individual null stats.
     */
    data class Data(val profileViewsStats: List<ProfileViewsStatsQuery.ProfileViewsStat?>?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * Each argument is bound to a variable: unit to unit, start to startDate, and end to
             * endDate. The true marks the list field as nullable.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList(
                    "profileViewsStats",
                    "profileViewsStats",
                    mapOf<String, Any>(
                        "unit" to mapOf<String, Any>(
                            "kind" to "Variable", "variableName" to "unit"
                        ), "start" to mapOf<String, Any>(
                            "kind" to "Variable", "variableName" to "startDate"
                        ), "end" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "endDate"
                        )
                    ),
                    true,
                    emptyList<ResponseField.Condition>()
                )
            )
        }
    }

    /**
     * readList calls ProfileViewsStatReader once per element. A null list field becomes
     * Data(null).
     */
    class ProfileViewsStatsResponseMapper : ResponseFieldMapper<ProfileViewsStatsQuery.Data> {
        override fun map(responseReader: ResponseReader): ProfileViewsStatsQuery.Data {
            return responseReader.readList(
                ProfileViewsStatsQuery.Data.RESPONSE_FIELDS[0]
            ) {
                ProfileViewsStatReader(it)
            }.let { ProfileViewsStatsQuery.Data(it) }
        }
    }
}
