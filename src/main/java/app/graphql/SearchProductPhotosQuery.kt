/*
 * Describes a GraphQL query that searches product images by a text string and returns each match's
 * key. The search string becomes the single variable. It is exposed both as a value map and
 * through a marshaller that writes it into the request body. parse feeds the response through
 * SimpleOperationResponseParser and SearchProductPhotosQueryMapper into Data. The variable name
 * query ties together the Variables object, the argument map in Data.FIELDS and the $query
 * declaration in QUERY_DOCUMENT.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

data class SearchProductPhotosQuery(
    val query: String
) : Query<SearchProductPhotosQuery.Data, SearchProductPhotosQuery.Data, Operation.Variables> {
    /**
     * Built once per instance and captures query; transient keeps it out of Java serialization,
     * and as a body property it is left out of equals and hashCode, which compare query alone.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // A LinkedHashMap keeps insertion order; for example, SearchProductPhotosQuery("lamp")
            // gives {"query": "lamp"}.
            val result = LinkedHashMap<String, Any>()
            result["query"] = query
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // Writes the same value under the same key as valueMap, so both views of the
                    // variables agree; the value is a non-null String because QUERY_DOCUMENT
                    // declares $query as String!.
                    writer.writeString("query", query)
                }
            }
        }
    }

    override fun name(): OperationName {
        return OPERATION
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * Default path: no persisted-query mode, and the full query text is included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return SearchProductPhotosQueryMapper()
    }

    /**
     * Constant for every instance, whatever search text is given.
     */
    override fun operationId(): String {
        return "d60399b3860eee0d76d10197f512a1d4b582804859582e2d011c0729a8b4ded7"
    }

    data class Data(
        val searchForProductImages: List<SearchForProductImage?>?
    ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The text argument of searchForProductImages is bound to the $query variable; the
             * list itself is optional, so Data.searchForProductImages can be null.
             */
            val FIELDS = arrayOf(
                ResponseField.forList(
                    "searchForProductImages",
                    "searchForProductImages",
                    mapOf("text" to mapOf("kind" to "Variable", "variableName" to "query")),
                    true,
                    null
                )
            )
        }
    }

    data class SearchForProductImage(
        val __typename: String,
        val key: String?
    ) {
        companion object {
            /**
             * key is optional, so an image result may carry only its __typename.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, true, null)
            )
        }
    }

    class SearchProductPhotosQueryMapper : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            // Reads the list through Data.FIELDS[0], so that index must stay in step with the
            // FIELDS array; each element is built by SearchForProductImageReader.
            return Data(
                responseReader.readList<SearchForProductImage>(
                    Data.FIELDS[0],
                    SearchForProductImageReader
                )
            )
        }
    }

    companion object {
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String {
                // Differs from the class name but matches the operation name written in
                // QUERY_DOCUMENT; the two must stay equal.
                return "SearchProductPhotos"
            }
        }
        val QUERY_DOCUMENT =
            QueryDocumentMinifier.minify("query SearchProductPhotos(\$query: String!) {\n  searchForProductImages(text: \$query) {\n    __typename\n    key\n  }\n}")
    }
}
