/*
 * Describes a GraphQL query that sends one url string and reads back a single
 * getGuideFromStructuredData object, in the Query shape the Apollo runtime calls. The url feeds
 * both the variables object written into the request and equals and hashCode. Requests are built
 * from this object, the minified QUERY_DOCUMENT and OPERATION_NAME. Responses are parsed by
 * SimpleOperationResponseParser into Data through ImportGuideQueryDataMapper. Data holds a
 * nullable GetGuideFromStructuredData, which in turn carries nullable scalars, a nullable list of
 * Card items and a nullable list of product strings.
 */
package app.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * url is not checked here, so it goes into the request as given, and equal urls make equal
 * queries.
 */
class ImportGuideQuery(
	val url: String
) : Query<ImportGuideQuery.Data, ImportGuideQuery.Data, Operation.Variables> {
	@Transient
	val variables = object : Operation.Variables() {
		override fun marshaller() = object : InputFieldMarshaller {
			override fun marshal(writer: InputFieldWriter) {
				// The name "url" must match the variable declared in the document and the
				// variableName in Data.FIELDS.
				writer.writeString("url", url)
			}
		}

		override fun valueMap(): Map<String, Any> {
			return linkedMapOf(
				"url" to url
			)
		}
	}

	/**
	 * Delegates to Apollo's composer, where autoPersistQueries adds a persisted-query hash built
	 * from operationId() and withQueryDocument decides whether the query text is sent.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
	}

	/**
	 * The parser asks for this mapper, and a new one is returned each time because the mapper
	 * keeps no fields.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> {
		return ImportGuideQueryDataMapper()
	}

	override fun queryDocument(): String {
		return QUERY_DOCUMENT
	}

	/**
	 * Same as the three-argument form with autoPersistQueries fixed to false and
	 * withQueryDocument fixed to true.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
		return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
	}

	/**
	 * Uses the default scalar adapters, so the body carries the query text and no persisted-query
	 * hash.
	 */
	override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

	/**
	 * Every parse overload ends here, and the parser builds Data through responseFieldMapper().
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
		SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * Writes the bytes into a fresh okio Buffer so the BufferedSource overload can read them.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
		parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Data is both the raw and the wrapped type, so it is returned as is.
	 */
	override fun wrapData(data: Data?): Data? {
		return data
	}

	override fun variables(): Operation.Variables {
		return variables
	}

	override fun name(): OperationName {
		return OPERATION_NAME
	}

	/**
	 * This is a fixed string, identical for every instance whatever the url is.
	 */
	override fun operationId(): String {
		return "58ac9ca6232ca289a0beb55f0291eea684110423d81a0816921ef92349f27235"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is ImportGuideQuery) {
			return false
		}
		return this.url == other.url
	}

	override fun hashCode(): Int {
		// Only url counts, which matches equals.
		return this.url.hashCode()
	}

	override fun toString(): String {
		return "ImportGuideQuery(url=" + this.url + ")"
	}

	/**
	 * getGuideFromStructuredData is null when the response field is null, which FIELDS allows by
	 * marking the field optional.
	 */
	class Data(
		val getGuideFromStructuredData: GetGuideFromStructuredData?
	) : Operation.Data {
		// No normalized store is configured, so nothing writes this data back.
		override fun marshaller() = ResponseFieldMarshaller {}

		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is Data) {
				return false
			}
			return this.getGuideFromStructuredData == other.getGuideFromStructuredData
		}

		override fun hashCode(): Int {
			return this.getGuideFromStructuredData.hashCode()
		}

		override fun toString(): String {
			return "Data(getGuideFromStructuredData=" + this.getGuideFromStructuredData + ")"
		}

		companion object {
			/**
			 * The argument map ties the field's url argument to the query variable of the same
			 * name, and true marks the object as nullable.
			 */
			val FIELDS = arrayOf(
				ResponseField.forObject(
					"getGuideFromStructuredData",
					"getGuideFromStructuredData",
					mapOf(
						Pair("url", mapOf(Pair("kind", "Variable"), Pair("variableName", "url")))
					),
					true,
					emptyList()
				)
			)
		}
	}

	/**
	 * Only typename is non-null, and cards and products may also hold null entries.
	 */
	class GetGuideFromStructuredData(
		val typename: String,
		val title: String?,
		val coverUrl: String?,
		val cards: List<Card?>?,
		val products: List<String?>?
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is GetGuideFromStructuredData) {
				return false
			}
			return this.typename == other.typename && this.title == other.title && this.coverUrl == other.coverUrl && this.cards == other.cards && this.products == other.products
		}

		override fun hashCode(): Int {
			// Null fields count as 0. For example, typename hash 1 and title hash 2 with the rest
			// null give 1*31+2=33, then 33*31+0=1023, then 1023*31+0=31713, then
			// 31713*31+0=983103.
			return ((((this.typename.hashCode() * 31 + (if (this.title == null) 0 else this.title.hashCode())) * 31 + (if (this.coverUrl == null) 0 else this.coverUrl.hashCode())) * 31 + (if (this.cards == null) 0 else this.cards.hashCode())) * 31) + (if (this.products == null) 0 else this.products.hashCode())
		}

		override fun toString(): String {
			return "GetGuideFromStructuredData(__typename=" + this.typename + ", title=" + this.title + ", coverUrl=" + this.coverUrl + ", cards=" + this.cards + ", products=" + this.products + ")"
		}

		companion object {
			/**
			 * Only __typename is marked non-optional, and the null argument entries mean none of
			 * these fields takes arguments.
			 */
			val FIELDS = arrayOf(
				ResponseField.forString(
					"__typename",
					"__typename",
					null,
					false,
					null
				),
				ResponseField.forString(
					"title",
					"title",
					null,
					true,
					null
				),
				ResponseField.forString(
					"coverUrl",
					"coverUrl",
					null,
					true,
					null
				),
				ResponseField.forList(
					"cards",
					"cards",
					null,
					true,
					null
				),
				ResponseField.forList(
					"products",
					"products",
					null,
					true,
					null
				)
			)
		}
	}

	/**
	 * This is one entry of cards. As with the parent, only typename is required.
	 */
	class Card(
		val typename: String,
		val title: String?,
		val mediaUrl: String?,
		val mediaType: String?
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is Card) {
				return false
			}
			return this.typename == other.typename && this.title == other.title && this.mediaUrl == other.mediaUrl && this.mediaType == other.mediaType
		}

		override fun hashCode(): Int {
			// Null fields count as 0. For example, typename hash 1 with the rest null gives
			// 1*31+0=31, then 31*31+0=961, then 961*31+0=29791.
			return (((this.typename.hashCode() * 31 + (if (this.title == null) 0 else this.title.hashCode())) * 31 + (if (this.mediaUrl == null) 0 else this.mediaUrl.hashCode())) * 31) + (if (this.mediaType == null) 0 else this.mediaType.hashCode())
		}

		override fun toString(): String {
			return "Card(__typename=" + this.typename + ", title=" + this.title + ", mediaUrl=" + this.mediaUrl + ", mediaType=" + this.mediaType + ")"
		}

		companion object {
			val FIELDS = arrayOf(
				ResponseField.forString(
					"__typename",
					"__typename",
					null,
					false,
					null
				),
				ResponseField.forString(
					"title",
					"title",
					null,
					true,
					null
				),
				ResponseField.forString(
					"mediaUrl",
					"mediaUrl",
					null,
					true,
					null
				),
				ResponseField.forString(
					"mediaType",
					"mediaType",
					null,
					true,
					null
				)
			)
		}
	}

	companion object {
		/**
		 * Built once when the companion loads, and ${'$'} yields a literal dollar sign inside the
		 * raw string. The operation is named ImportGuide, not after the class, so OPERATION_NAME
		 * must return that same string.
		 */
		val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
			"""
			query ImportGuide(${'$'}url: String!) {
			  getGuideFromStructuredData(url: ${'$'}url) {
			    __typename
			    title
			    coverUrl
			    cards {
			      __typename
			      title
			      mediaUrl
			      mediaType
			    }
			    products
			  }
			}
		  """.trimIndent()
		)

		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String {
				return "ImportGuide"
			}
		}
	}
}
