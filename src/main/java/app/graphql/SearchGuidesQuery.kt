/*
 * Defines the SearchGuidesQuery Apollo query, which sends a search text, an offset and a limit to
 * searchForGuides and reads back a list of guides, each carrying the homeGuideItem fragment. The
 * three constructor values feed both the variables map and the JSON input writer, and the document
 * binds them as $query, $offset and $limit. The argument map in Data names those same variables.
 * Because this is a data class, two queries with equal query, offset and limit are equal, and the
 * variables field does not take part in that comparison. Parsing runs through
 * SimpleOperationResponseParser and SearchGuidesQueryMapper, so both the list and each of its
 * items may be null.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.HomeGuideItem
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

data class SearchGuidesQuery (val query: String, val offset: Int, val limit: Int) : Query<SearchGuidesQuery.Data, SearchGuidesQuery.Data, Operation.Variables> {
    companion object {
        /**
         * Inside the raw string, ${'$'} yields a literal dollar sign so that Kotlin does not treat
         * $query as a template. The homeGuideItem fragment spreads simpleUserFields and
         * themeFields, so all three fragments must be defined in this one document.
         */
        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
	        |query SearchGuidesQuery(${'$'}query: String!, ${'$'}offset: Int!, ${'$'}limit: Int!) {
	        |  searchForGuides(text:${'$'}query, offset:${'$'}offset, limit:${'$'}limit) {
	        |    __typename
	        |    ... homeGuideItem
	        |  }
	        |}
	        |fragment homeGuideItem on Guide {
	        |  __typename
	        |  id
	        |  title
	        |  views
	        |  shortCode
	        |  bookmarked
	        |  emoji
	        |  person {
	        |    __typename
	        |    ... simpleUserFields
	        |  }
	        |  finishedProductMedia {
	        |    __typename
	        |    id
	        |    key
	        |    type
	        |  }
	        |  coverVideoMedia {
	        |    __typename
	        |    id
	        |    key
	        |    type
	        |  }
	        |  cards {
	        |    __typename
	        |    type
	        |  }
	        |  theme {
	        |    __typename
	        |    ... themeFields
	        |  }
	        |  recommendationModelVersion
	        |  recommendationOrigin
	        |}
	        |fragment simpleUserFields on Person {
	        |  __typename
	        |  id
	        |  username
	        |  name
	        |  photoUrl
	        |  photo {
	        |    __typename
	        |    key
	        |  }
	        |}
	        |fragment themeFields on Theme {
	        |  __typename
	        |  style
	        |  primaryColor
	        |  secondaryColor
	        |  tertiaryColor
	        |  primaryFont
	        |  secondaryFont
	        |  tertiaryFont
	        |  isFramed
	        |  transition
	        |}
	        """.trimMargin());
        /**
         * The returned name matches the operation name that follows "query" in QUERY_DOCUMENT.
         */
        private val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "SearchGuidesQuery"
            }
        }
    }

    /**
     * Kept out of Java serialization. The object only closes over the query, offset and limit
     * properties.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // A LinkedHashMap keeps insertion order; for example, SearchGuidesQuery("tacos", 20,
            // 10) gives {query=tacos, offset=20, limit=10}.
            val result: MutableMap<String, Any> = java.util.LinkedHashMap()
            result.put("query", query)
            result.put("offset", offset)
            result.put("limit", limit)
            return result
        }

        override fun marshaller(): InputFieldMarshaller {

            // Writes the same three names used as valueMap keys and declared in the document. A
            // name that differs in any of these places leaves the document's variable unbound.
            return InputFieldMarshaller { writer ->
                writer.writeString("query", query)
                writer.writeInt("offset", offset)
                writer.writeInt("limit", limit)
            }

        }
    }

    override fun operationId(): String {
        return "15a39729887ad6cecbc28dbaf92110789fa48f55f2ac8dfdd03b5d47c0711738"
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Passes the caller's flags through. The no-flag overloads below fix autoPersistQueries to
     * false and withQueryDocument to true, using the default adapters where none are given.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a new Buffer so that the ByteString form reuses the BufferedSource
     * parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * Data is both the raw and the wrapped type, so it is returned unchanged.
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

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return SearchGuidesQueryMapper()
    }

    class SearchGuidesQueryMapper : ResponseFieldMapper<Data> {

        override fun map(responseReader: ResponseReader): Data {
            // readList walks field 0, and each element is read as an object whose __typename and
            // homeGuideItem fragment come from the same item reader. A missing __typename makes !!
            // throw, which aborts the whole parse.
            return Data(responseReader.readList(Data.RESPONSE_FIELDS[0]) { listItemReader ->
                listItemReader.readObject { itemReader ->
                    SearchForGuide(itemReader.readString(SearchForGuide.RESPONSE_FIELDS[0])!!,
                        SearchForGuide.Fragments.invoke(itemReader))
                }
            })
        }
    }

    data class Data(val searchForGuides: List<SearchForGuide?>?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The true flag marks the list as optional. Each "Variable" entry names the operation
             * variable that fills the matching argument; for example, text takes the value of
             * query.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("searchForGuides", "searchForGuides", mapOf(
                    "text" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "query"
                    ),
                    "offset" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "offset"
                    ),
                    "limit" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "limit"
                    )
                ), true, listOf())
            )
        }
    }

    data class SearchForGuide(val __typename: String, val fragments: Fragments) {
        companion object {
            /**
             * Only index 0 is read by the mapper.
             */
            val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, listOf()),
                ResponseField.forString("__typename", "__typename", null, false, listOf())
            )
        }

        data class Fragments(
            val homeGuideItem: HomeGuideItem
        ) {
            companion object {
                /**
                 * A single fragment entry keyed on __typename is passed to readFragment.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = Array(1) {
                    ResponseField.forFragment("__typename", "__typename", listOf())
                }
                operator fun invoke(reader: ResponseReader): Fragments {
                    // HomeGuideItem is built through Companion::fromResponse, and a null fragment
                    // result makes !! throw.
                    val homeGuideItem = reader.readFragment<HomeGuideItem>(RESPONSE_FIELDS[0], HomeGuideItem.Companion::fromResponse)!!
                    return Fragments(homeGuideItem = homeGuideItem)
                }
            }
        }
    }
}
