/*
 * Defines a GraphQL query for view statistics between two dates at a given unit, and parses the
 * list it returns. All three constructor values are required and always sent: Variables exposes
 * them as a map and writes them through a marshaller, with the unit written as its rawValue
 * string. composeRequestBody hands the query to OperationRequestBodyComposer. parse runs the reply
 * through SimpleOperationResponseParser, and TotalViewsStatsQueryMapper reads totalViewsStats as a
 * nullable list, passing each element to TotalViewsStatReader. Equality and hashing cover all
 * three variables.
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
 * startDate and endDate are plain strings passed on unchanged. Nothing here checks their format or
 * that the start comes before the end.
 */
class TotalViewsStatsQuery(val unit: DigestFrequency, val startDate: String, val endDate: String):
	Query<TotalViewsStatsQuery.Data, TotalViewsStatsQuery.Data, Operation.Variables> {

	companion object {
		val OPERATION_ID = "27511599311f74e14b3c521b5d7f8df55cacc3a1731d69bc6a611a06852f8750"

		/**
		 * The query binds the variables startDate and endDate to the field arguments start and
		 * end. It pulls at, unit and views through the viewsStatFields fragment defined in the
		 * same text.
		 */
		val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
			"""query TotalViewsStats(${'$'}unit: StatsUnit!, ${'$'}startDate: String!, ${'$'}endDate: String!) {${'\n'}  totalViewsStats(unit: ${'$'}unit, start: ${'$'}startDate, end: ${'$'}endDate) {${'\n'}    __typename${'\n'}    ... viewsStatFields${'\n'}  }${'\n'}}${'\n'}fragment viewsStatFields on Stat {${'\n'}  __typename${'\n'}  at${'\n'}  unit${'\n'}  views${'\n'}}"""
		)

		val OPERATION_NAME = object : OperationName {
			override fun name(): String = "TotalViewsStats"
		}
	}
	/**
	 * One list element: its __typename plus a Fragments holder that holds the ViewsStatFields
	 * fragment.
	 */
	data class TotalViewsStat(
		val __typename: String,
		val fragments: Fragments
	){
		companion object {
			val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", mapOf<String, Any>(), false, listOf<ResponseField.Condition>()),
				ResponseField.forString("__typename", "__typename", mapOf<String, Any>(), false, listOf<ResponseField.Condition>())
			)
		}

		/**
		 * The single fragment entry keys on __typename and has an empty condition list.
		 */
		data class Fragments(val viewsStatFields: ViewsStatFields) {
			companion object {
				val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>()))
			}
		}
	}

	/**
	 * Null when the server returns no list. Individual elements may also be null.
	 */
	class Data(
		val totalViewsStats: List<TotalViewsStat?>?
	) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

		companion object {
			/**
			 * Maps each field argument to its variable: unit to unit, start to startDate, and end
			 * to endDate. The list field is nullable.
			 */
			val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forList("totalViewsStats", "totalViewsStats", mapOf(Pair("unit", mapOf(
					Pair("kind", "Variable"),
					Pair("variableName", "unit")
				)), Pair("start", mapOf(
					Pair("kind", "Variable"),
					Pair("variableName", "startDate")
				)), Pair("end", mapOf(
					Pair("kind", "Variable"),
					Pair("variableName", "endDate")
				))), true, listOf())
			)
		}

		override fun toString() = "Data(totalViewsStats=$totalViewsStats)"

		/**
		 * Compares the two lists through List equality, element by element. hashCode below gives 0
		 * for a null list.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Data) return false
			if (this.totalViewsStats != other.totalViewsStats) return false
			return true
		}

		override fun hashCode() = totalViewsStats?.hashCode() ?: 0

	}

	@Transient
	private val variables: Operation.Variables = Variables()

	override fun variables(): Operation.Variables = variables
	override fun queryDocument(): String = QUERY_DOCUMENT
	override fun responseFieldMapper(): ResponseFieldMapper<TotalViewsStatsQuery.Data> = TotalViewsStatsQueryMapper()

	inner class Variables : Operation.Variables() {
		// Holds the DigestFrequency value itself, while the marshaller below writes its rawValue
		// string instead.
		override fun valueMap(): Map<String, Any> = mapOf(
			"unit" to this@TotalViewsStatsQuery.unit,
			"startDate" to this@TotalViewsStatsQuery.startDate,
			"endDate" to this@TotalViewsStatsQuery.endDate
		)

		override fun marshaller(): InputFieldMarshaller {
			return InputFieldMarshaller { writer ->
				writer.writeString("unit", this@TotalViewsStatsQuery.unit.rawValue)
				writer.writeString("startDate",  this@TotalViewsStatsQuery.startDate)
				writer.writeString("endDate",  this@TotalViewsStatsQuery.endDate)
			}
		}
	}

	override fun name(): OperationName = OPERATION_NAME

	override fun operationId(): String {
		return OPERATION_ID
	}

	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
	}

	/**
	 * Every parse overload ends here. The ByteString forms first wrap the bytes in a Buffer, and
	 * the forms without adapters use ScalarTypeAdapters.DEFAULT.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
	    SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
	    parse(Buffer().write(byteString), scalarTypeAdapters)
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
	override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
	/**
	 * The defaults ask for no automatic persisted query and include the query text.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
		return OperationRequestBodyComposer.compose(
			this,
			false,
			true,
			scalarTypeAdapters
		)
	}
	/**
	 * Data is returned unchanged, because both data type parameters of Query are Data.
	 */
	override fun wrapData(data: Data?): Data? = data

	/**
	 * Combines the three hashes in the same order that equals checks them. With hashes a, b and c,
	 * the result is 31*(31*a+b)+c, which equals 961a+31b+c.
	 */
	override fun hashCode(): Int {
		var result = unit.hashCode()
		result = 31 * result + startDate.hashCode()
		result = 31 * result + endDate.hashCode()
		return result
	}

	/**
	 * Two queries are equal only when unit, startDate and endDate all match, which keeps equals
	 * consistent with hashCode above.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TotalViewsStatsQuery) return false
		if (this.unit != other.unit) return false
		if (this.startDate != other.startDate) return false
		if (this.endDate != other.endDate) return false
		return true
	}
	/**
	 * Reads totalViewsStats as a list and hands each item to TotalViewsStatReader. A null list in
	 * the reply yields Data(null).
	 */
	class TotalViewsStatsQueryMapper : ResponseFieldMapper<TotalViewsStatsQuery.Data> {
		override fun map(responseReader: ResponseReader): TotalViewsStatsQuery.Data {
			return Data(
				responseReader.readList(Data.RESPONSE_FIELDS[0], TotalViewsStatReader)
			)
		}
	}
	override fun toString(): String = "TotalViewsStatsQuery(unit=$unit, startDate=$startDate, endDate=$endDate)"
}
