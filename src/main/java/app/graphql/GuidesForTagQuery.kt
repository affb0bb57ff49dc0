/*
 * Describes one GraphQL query that fetches a page of guides for a tag and feed kind, in the Query
 * shape the Apollo runtime calls. The four constructor values feed the variables object, which
 * writes them into the request, and also equals and hashCode, so two instances with the same four
 * values are equal. Request bodies are built by OperationRequestBodyComposer from this object, the
 * minified QUERY_DOCUMENT and the operation name. Responses go through
 * SimpleOperationResponseParser, which turns the JSON into Data with GuidesForTagQueryDataMapper.
 * Data holds a nullable list of GuidesForTag items, and each item carries its __typename and a
 * HomeGuideItem fragment.
 */
package app.graphql

import app.fragments.HomeGuideItem
import app.input.FeedKind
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
 * No value is checked here, so all four go into the request exactly as given.
 */
class GuidesForTagQuery(
	val tag: String,
	val type: FeedKind,
	val limit: Int,
	val offset: Int
) : Query<GuidesForTagQuery.Data, GuidesForTagQuery.Data, Operation.Variables> {
	@Transient
	val variables = object : Operation.Variables() {
		// Each call returns a new marshaller, and the writer receives the variables under the
		// names the query document declares.
		override fun marshaller() = object : InputFieldMarshaller {
			override fun marshal(writer: InputFieldWriter) {
				writer.writeString("tag", tag)
				// The enum goes to the writer as its rawValue string, while valueMap() below returns the
				// enum itself.
				writer.writeString("type", type.rawValue)
				// limit and offset are written as Int to match the Int! types in the document.
				writer.writeInt("limit", limit)
				writer.writeInt("offset", offset)
			}
		}

		// These keys must match the names used in marshal and the variableName entries in
		// Data.FIELDS, which look variables up by name.
		override fun valueMap(): Map<String, Any> {
			return mapOf(
				"tag" to tag,
				"type" to type,
				"limit" to limit,
				"offset" to offset
			)
		}
	}

	/**
	 * Delegates to Apollo's composer, where autoPersistQueries adds a persisted-query hash built
	 * from operationId() and withQueryDocument decides whether the full query text is included.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
	}

	/**
	 * The response parser asks for this mapper, and a new one is returned on each call because the
	 * mapper keeps no fields.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> {
		return GuidesForTagQueryDataMapper()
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
	 * Uses the default scalar adapters and the two-flag defaults above, so the body carries the
	 * query text and no persisted-query hash.
	 */
	override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

	/**
	 * Every parse overload ends here, and the parser reads the JSON and builds Data through
	 * responseFieldMapper().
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
	 * This is a fixed string, the same for every instance whatever the variables are.
	 */
	override fun operationId(): String {
		return "127b2e0cf9b86a315893b1573062a2648ea3a3d50c32cb6ce12c2c633f4797ec"
	}

	/**
	 * All four constructor values count, so pages at different offsets are different queries.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is GuidesForTagQuery) {
			return false
		}
		return this.tag == other.tag && this.type == other.type && this.limit == other.limit && this.offset == other.offset
	}

	override fun hashCode(): Int {
		// This uses the usual multiplier of 31 over the fields, in equals order. For example, tag
		// hash 1, type hash 2, limit 3 and offset 4 give 1*31+2=33, then 33*31+3=1026, then
		// 1026*31+4=31810. Large values wrap around in Int arithmetic.
		return ((this.tag.hashCode() * 31 + this.type.hashCode()) * 31 + this.limit) * 31 + this.offset
	}

	override fun toString(): String {
		return "GuidesForTagQuery(tag=" + this.tag + ", type=" + this.type + ", limit=" + this.limit + ", offset=" + this.offset + ")"
	}

	/**
	 * guidesForTag is null when the response field is null, and single entries may also be null,
	 * which matches the optional list described in FIELDS.
	 */
	class Data(val guidesForTag: List<GuidesForTag?>?) : Operation.Data {
		// No normalized store is configured, so nothing writes this data back.
		override fun marshaller() = ResponseFieldMarshaller {}

		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is Data) {
				return false
			}
			return this.guidesForTag == other.guidesForTag
		}

		override fun hashCode(): Int {
			return this.guidesForTag.hashCode()
		}

		override fun toString(): String {
			return "Data(guidesForTag=" + this.guidesForTag + ")"
		}

		companion object {
			/**
			 * Describes guidesForTag for the response reader. Each argument map names the query
			 * variable the argument takes its value from, and true marks the field as nullable.
			 */
			val FIELDS = arrayOf(
				ResponseField.forList(
					"guidesForTag",
					"guidesForTag",
					mapOf(
						Pair("tag", mapOf(Pair("kind", "Variable"), Pair("variableName", "tag"))),
						Pair("type", mapOf(Pair("kind", "Variable"), Pair("variableName", "type"))),
						Pair("limit", mapOf(Pair("kind", "Variable"), Pair("variableName", "limit"))),
						Pair("offset", mapOf(Pair("kind", "Variable"), Pair("variableName", "offset")))
					),
					true,
					emptyList()
				)
			)
		}
	}

	/**
	 * typename is non-null, and equality needs both typename and fragments to match.
	 */
	class GuidesForTag(
		val typename: String,
		val fragments: Fragments
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is GuidesForTag) {
				return false
			}
			return this.typename == other.typename && this.fragments == other.fragments
		}

		override fun hashCode(): Int {
			return this.typename.hashCode() * 31 + this.fragments.hashCode()
		}

		override fun toString(): String {
			return "GuidesForTag(__typename=" + this.typename + ", fragments=" + this.fragments + ")"
		}

		/**
		 * Wraps the HomeGuideItem fragment, which the document spreads on the same selection as
		 * the outer item.
		 */
		class Fragments(
			val homeGuideItem: HomeGuideItem
		) {
			override fun equals(other: Any?): Boolean {
				if (this === other) {
					return true
				}
				if (other !is Fragments) {
					return false
				}
				return this.homeGuideItem == other.homeGuideItem
			}

			override fun hashCode(): Int {
				return this.homeGuideItem.hashCode()
			}

			override fun toString(): String {
				return "Fragments(homeGuideItem=" + this.homeGuideItem + ")"
			}

			companion object {
				val FIELDS = arrayOf(
					ResponseField.forFragment("__typename", "__typename", emptyList())
				)
			}
		}

		companion object {
			val FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
				ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList())
			)
		}
	}

	companion object {
		/**
		 * Built once when the companion loads: trimIndent drops the shared indentation and the
		 * minifier collapses whitespace. The ${'$'} form puts literal dollar signs into the raw
		 * string, where a bare dollar would start a Kotlin template. Every fragment spread,
		 * including the nested simpleUserFields and themeFields, is defined in this same document,
		 * as GraphQL requires. The operation and variable names here must stay in step with
		 * OPERATION_NAME, the variables marshaller and Data.FIELDS.
		 */
		val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
			"""
			query GuidesForTagQuery(${'$'}tag: String!, ${'$'}type: GuidesForTagQueryType!, ${'$'}limit: Int!, ${'$'}offset: Int!) {
			  guidesForTag(tag: ${'$'}tag, type: ${'$'}type, limit: ${'$'}limit, offset: ${'$'}offset) {
			    __typename
			    ... homeGuideItem
			  }
			}
			fragment homeGuideItem on Guide {
			  __typename
			  id
			  title
			  views
			  shortCode
			  bookmarked
			  emoji
			  person {
			    __typename
			    ... simpleUserFields
			  }
			  finishedProductMedia {
			    __typename
			    id
			    key
			    type
			  }
			  coverVideoMedia {
			    __typename
			    id
			    key
			    type
			  }
			  cards {
			    __typename
			    type
			  }
			  theme {
			    __typename
			    ... themeFields
			  }
			  recommendationModelVersion
			  recommendationOrigin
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
		  """.trimIndent()
		)
		/**
		 * Returns the operation name used in the query text, which here is the same as the class
		 * name.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String {
				return "GuidesForTagQuery"
			}
		}
	}
}
