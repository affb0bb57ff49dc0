/*
 * Defines a GraphQL query that asks for a product's name, url and image list for an optional url
 * variable, and parses the reply. Variables turns the constructor's Input into a value map and a
 * marshaller, and both include url only when it is defined. composeRequestBody hands the whole
 * query to OperationRequestBodyComposer. parse sends the reply through
 * SimpleOperationResponseParser, and ProductInfoFromUrlQueryMapper reads the single nullable
 * getProductInfoForUrl object into Data. Equality and hashing depend on url alone, so two queries
 * built from equal inputs compare equal.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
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
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

class ProductInfoFromUrlQuery(val url: Input<String> = Input.absent()):
	Query<ProductInfoFromUrlQuery.Data, ProductInfoFromUrlQuery.Data, Operation.Variables> {

	companion object {
		val OPERATION_ID = "ad9fe07ac643c38b2c6ecae2b0b253bdc5520f95e37fac1da30fda7fbb4b6b4d"

		/**
		 * Minified once, when the companion object loads. Each ${'$'} puts a literal dollar sign
		 * into the text, so the GraphQL variable reads as $url.
		 */
		val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
			"""query ProductInfoFromUrl(${'$'}url: String) {${'\n'}  getProductInfoForUrl(url: ${'$'}url) {${'\n'}    __typename${'\n'}    name${'\n'}    url${'\n'}    images${'\n'}  }${'\n'}}"""
		)

		val OPERATION_NAME = object : OperationName {
			override fun name(): String = "ProductInfoFromUrl"
		}
	}
	/**
	 * One product result. Only __typename is non-null, and toString prints it under the name
	 * GetProductInfoForUrl rather than ProductInfo.
	 */
	data class ProductInfo(
		val __typename: String,
		val name: String?,
		val url: String?,
		val images: List<String?>?
	){
		companion object {
			/**
			 * The fourth argument marks each field as nullable. It is false only for __typename,
			 * which matches the one non-null property.
			 */
			val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("name", "name", null, true, null),
				ResponseField.forString("url", "url", null, true, null),
				ResponseField.forList("images", "images", null, true, null)
		)}

		override fun toString(): String =
			"GetProductInfoForUrl(__typename=$__typename, name=$name, url=$url, images=$images)"
	}

	/**
	 * Top-level result. productInfo is null when the server returns no getProductInfoForUrl
	 * object, which the nullable response field allows.
	 */
	class Data(
		val productInfo: ProductInfo?
	) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

		companion object {
			/**
			 * Declares that the url argument of getProductInfoForUrl is bound to the operation
			 * variable url rather than a literal. The field is nullable and has no conditions.
			 */
			val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forObject("getProductInfoForUrl", "getProductInfoForUrl", mapOf(
					"url" to
					mapOf(
						"kind" to "Variable",
						"variableName" to "url"
					)
				), true, listOf())
			)
		}

		override fun toString() = "Data(getProductInfoForUrl=$productInfo)"

		/**
		 * Equality rests on productInfo alone. hashCode below follows the same rule and gives 0
		 * when productInfo is null, so two empty results are equal and hash alike.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Data) return false
			if (this.productInfo != other.productInfo) return false
			return true
		}

		override fun hashCode() = productInfo?.hashCode() ?: 0

	}

	@Transient
	private val variables: Operation.Variables = Variables()

	override fun variables(): Operation.Variables = variables
	override fun queryDocument(): String = QUERY_DOCUMENT
	override fun responseFieldMapper(): ResponseFieldMapper<ProductInfoFromUrlQuery.Data> = ProductInfoFromUrlQueryMapper()

	/**
	 * An inner class, so it reads the enclosing query's url each time it is asked.
	 */
	inner class Variables : Operation.Variables() {
		override fun valueMap(): Map<String, Any?> {
			val map: MutableMap<String, Any?> = mutableMapOf<String, Any?>()

			// Only a defined Input adds the key, so the default Input.absent() yields an empty
			// map. A defined Input can still hold a null value, which is then stored as null.
			if (this@ProductInfoFromUrlQuery.url.defined) {
				map["url"] = this@ProductInfoFromUrlQuery.url.value
			}
			// Copied into a LinkedHashMap, which keeps the insertion order of keys.
			return LinkedHashMap<String, Any?>(map)
		}

		override fun marshaller(): InputFieldMarshaller {
			return InputFieldMarshaller { writer ->
				if (this@ProductInfoFromUrlQuery.url.defined) {
					writer.writeString("url", this@ProductInfoFromUrlQuery.url.value)
				}
			}
		}
	}

	override fun name(): OperationName = OPERATION_NAME

	override fun operationId(): String {
		return OPERATION_ID
	}

	/**
	 * Lets the caller choose whether to ask for automatic persisted queries and whether to include
	 * the query text.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
	}

	/**
	 * Every parse overload ends here. The ByteString forms first wrap the bytes in an okio Buffer,
	 * and the forms without adapters use ScalarTypeAdapters.DEFAULT.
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
	 * Hashes url only, which keeps it consistent with equals below.
	 */
	override fun hashCode(): Int {
		return url.hashCode()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ProductInfoFromUrlQuery) return false
		if (this.url != other.url) return false
		return true
	}
	/**
	 * Reads getProductInfoForUrl as an object through ProductInfoMapper. A null object in the
	 * reply yields Data(null).
	 */
	class ProductInfoFromUrlQueryMapper : ResponseFieldMapper<ProductInfoFromUrlQuery.Data> {
		override fun map(responseReader: ResponseReader): ProductInfoFromUrlQuery.Data {
			return Data(
				responseReader.readObject(Data.RESPONSE_FIELDS[0], ProductInfoMapper)
			)
		}
	}
	override fun toString(): String = "ProductInfoFromUrlQuery(url=$url)"
}
