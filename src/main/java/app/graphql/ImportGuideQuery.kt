package app.graphql

import app.core.context.n
import app.core.context.o
import app.core.context.p
import app.core.context.r
import app.core.context.t
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import b.e.a.i.w.i
import b.e.a.i.w.l
import r3.h

/**
 * Query keyed only by url. Equal urls give equal queries and equal hashes.
 */
class ImportGuideQuery(
	val url: String
) : p {
	@Transient
	val variables = object : n.b_2() {
		override fun b() = object : InputFieldMarshaller {
			override fun marshal(writer: InputFieldWriter) {
				writer.writeString("url", url)
			}
		}

		override fun c(): Map<String, Any> {
			// The map has a single entry, so its ordering has no effect.
			return linkedMapOf(
				"url" to url
			)
		}
	}

	override fun a(
		useCache: Boolean,
		fetchFromCache: Boolean,
		scalarTypeAdapters: t
	): h {
		return i.a(this, useCache, fetchFromCache, scalarTypeAdapters)
	}

	override fun c(): b.e.a.i.w.n<Data> {
		return ImportGuideQueryDataMapper()
	}

	override fun d(): String {
		return QUERY_DOCUMENT
	}

	/**
	 * Same as a() with useCache fixed to false and fetchFromCache fixed to true.
	 */
	override fun e(scalarTypeAdapters: t): h {
		return i.a(this, false, true, scalarTypeAdapters)
	}

	/**
	 * A null input returns null. Any type other than Data throws ClassCastException.
	 */
	override fun f(data: n.a?): Any? {
		return data as Data?;
	}

	override fun g(): n.b_2 {
		return variables
	}

	override fun name(): o {
		return OPERATION_NAME
	}

	override fun b(): String {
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
		return this.url.hashCode()
	}

	override fun toString(): String {
		return "ImportGuideQuery(url=" + this.url + ")"
	}

	class Data(
		val getGuideFromStructuredData: GetGuideFromStructuredData?
	) : n.a {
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
			 * The url argument names the url variable, so the two must change together.
			 */
			val FIELDS = arrayOf(
				r(
					r.d.OBJECT,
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
			// Null properties add 0, so instances with the same nulls hash alike, which matches
			// equals.
			return ((((this.typename.hashCode() * 31 + (if (this.title == null) 0 else this.title.hashCode())) * 31 + (if (this.coverUrl == null) 0 else this.coverUrl.hashCode())) * 31 + (if (this.cards == null) 0 else this.cards.hashCode())) * 31) + (if (this.products == null) 0 else this.products.hashCode())
		}

		override fun toString(): String {
			return "GetGuideFromStructuredData(__typename=" + this.typename + ", title=" + this.title + ", coverUrl=" + this.coverUrl + ", cards=" + this.cards + ", products=" + this.products + ")"
		}

		companion object {
			/**
			 * The boolean is false only for __typename, which is also the only non-null String
			 * property of this class.
			 */
			val FIELDS = arrayOf(
				r.i(
					"__typename",
					"__typename",
					null,
					false,
					null
				),
				r.i(
					"title",
					"title",
					null,
					true,
					null
				),
				r.i(
					"coverUrl",
					"coverUrl",
					null,
					true,
					null
				),
				r.g(
					"cards",
					"cards",
					null,
					true,
					null
				),
				r.g(
					"products",
					"products",
					null,
					true,
					null
				)
			)
		}
	}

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
			return (((this.typename.hashCode() * 31 + (if (this.title == null) 0 else this.title.hashCode())) * 31 + (if (this.mediaUrl == null) 0 else this.mediaUrl.hashCode())) * 31) + (if (this.mediaType == null) 0 else this.mediaType.hashCode())
		}

		override fun toString(): String {
			return "Card(__typename=" + this.typename + ", title=" + this.title + ", mediaUrl=" + this.mediaUrl + ", mediaType=" + this.mediaType + ")"
		}

		companion object {
			/**
			 * As above, only __typename has false, matching its non-null type.
			 */
			val FIELDS = arrayOf(
				r.i(
					"__typename",
					"__typename",
					null,
					false,
					null
				),
				r.i(
					"title",
					"title",
					null,
					true,
					null
				),
				r.i(
					"mediaUrl",
					"mediaUrl",
					null,
					true,
					null
				),
				r.i(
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
		 * url is declared String!, which matches the non-null constructor parameter.
		 */
		val QUERY_DOCUMENT = l.a(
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

		/**
		 * The name comes from "query ImportGuide" in the document, not from the class name.
		 */
		val OPERATION_NAME: o = object : o {
			override fun name(): String {
				return "ImportGuide"
			}
		}
	}
}
