/*
 * Describes a GraphQL query for view statistics over a start and end date at a given unit, and
 * turns the server reply into typed data. The three constructor values feed both the variables map
 * and the JSON variables writer, under the names that the query text declares. Requests are built
 * by OperationRequestBodyComposer from this operation. Replies go through
 * SimpleOperationResponseParser, which uses the mapper from responseFieldMapper to read the list
 * field described by Data.RESPONSE_FIELDS. The companion constants supply the query text, the name
 * and the id that each request carries.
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
import okio.ByteString

data class ShopViewsStatsQuery(
    val unit: DigestFrequency, val startDate: String,
    val endDate: String
) : Query<ShopViewsStatsQuery.Data, ShopViewsStatsQuery.Data, Operation.Variables> {
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * The byte-string overloads copy the bytes into an okio Buffer and reuse the source path, and
     * the overloads without adapters pass ScalarTypeAdapters.DEFAULT, so every parse ends in
     * SimpleOperationResponseParser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)


    /**
     * Transient leaves this anonymous object out of Java serialization; it keeps no copies and
     * reads unit, startDate and endDate from the enclosing instance each time it is called.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            // The map holds the enum value itself, while the marshaller below writes its rawValue
            // string.
            result["unit"] = unit
            result["startDate"] = startDate
            result["endDate"] = endDate
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // These keys must match $unit, $startDate and $endDate in QUERY_DOCUMENT, or the
            // server sees undeclared or missing variables.
            return InputFieldMarshaller {
                it.writeString("unit", unit.rawValue)
                it.writeString("startDate", startDate)
                it.writeString("endDate", endDate)
            }
        }
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ShopViewsStatsQueryDataMapper()
    }

    /**
     * The data type and the wrapped type are both Data here, so the parsed value passes through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Always sends the full query text and never the persisted-query form; the no-argument
     * overload above routes here with DEFAULT adapters.
     */
    override fun composeRequestBody(
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Both the list and its entries are nullable, because the field is optional and its items
     * carry no non-null marker.
     */
    data class Data(val shopViewsStats: List<ShopViewsStat?>?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The server arguments start and end are bound to the variables startDate and endDate,
             * so the argument names and the variable names differ on purpose.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList(
                    responseName = "shopViewsStats",
                    fieldName = "shopViewsStats",
                    arguments = mapOf(
                        "unit" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "unit"
                        ),
                        "start" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "startDate"
                        ),
                        "end" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "endDate"
                        )
                    ),
                    optional = true,
                    conditions = emptyList()
                )
            )
        }
    }

    data class ShopViewsStat(
        val __typename: String,
        val fragments: Fragments
    ) {
        companion object {
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    responseName = "__typename",
                    fieldName = "__typename",
                    arguments = emptyMap(),
                    optional = false,
                    conditions = emptyList()
                ),
                ResponseField.forString(
                    responseName = "__typename",
                    fieldName = "__typename",
                    arguments = emptyMap(),
                    optional = false,
                    conditions = emptyList()
                )
            )
        }

        /**
         * Holds the parsed viewsStatFields fragment; the empty condition list means the mapper
         * reads it for every item, whatever its typename.
         */
        data class Fragments(val viewsStatFields: ViewsStatFields) {
            companion object {
                val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment(
                        responseName = "__typename",
                        fieldName = "__typename",
                        conditions = emptyList()
                    )
                )
            }

        }
    }

    companion object {
        const val OPERATION_ID: String =
            "50bc903971f6382f73e52c4ae3bf5c2c20487c7b1afa0db9e6d6f31f1fc005b4"
        /**
         * The fragment definition is appended after the operation, so one minified string carries
         * everything that the spread ... viewsStatFields refers to.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "" +
                "query ShopViewsStats(\$unit: StatsUnit!, \$startDate: String!, \$endDate: String!) {\n" +
                "  shopViewsStats(unit: \$unit, start: \$startDate, end: \$endDate) {\n" +
                "    __typename\n" +
                "    ... viewsStatFields\n" +
                "  }\n" +
                "}" +
                "\n" +
                "fragment viewsStatFields on Stat {\n" +
                "  __typename\n" +
                "  at\n" +
                "  unit\n" +
                "  views\n" +
                "}"
        )
        /**
         * The returned name must stay equal to the operation name in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "ShopViewsStats"
            }
        }
    }
}
