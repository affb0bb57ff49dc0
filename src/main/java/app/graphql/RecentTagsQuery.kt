/*
 * Describes a GraphQL query with no variables that fetches the list of recent tag strings.
 * composeRequestBody sends QUERY_DOCUMENT with Operation.EMPTY_VARIABLES. parse hands the response
 * to SimpleOperationResponseParser, which uses RecentTagsQueryMapper to read the list into Data.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

/**
 * A plain class rather than a data class because it takes no constructor values; instances hold no
 * state, so any two compose the same request.
 */
class RecentTagsQuery : Query<RecentTagsQuery.Data, RecentTagsQuery.Data, Operation.Variables> {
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
     * Default path: autoPersistQueries is false and withQueryDocument is true, so the full query
     * text is included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * The query declares no variables, so the shared empty variables object is returned.
     */
    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return RecentTagsQueryMapper()
    }

    override fun operationId(): String {
        return "9562afa9bbc2992279a9cfdfdaa8a9c79143b0006594e0cf0f05587c70b12e61"
    }

    data class Data(
        val recentTags: List<String?>?
    ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * Uses an empty argument map and an empty condition list rather than null; recentTags
             * takes no arguments and is optional, so the whole list may be null.
             */
            val FIELDS = arrayOf(
                ResponseField.forList("recentTags", "recentTags", emptyMap(), true, emptyList())
            )
        }
    }

    class RecentTagsQueryMapper : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            // Each list element is read as a string. With the field optional, {"recentTags": null}
            // yields Data(recentTags = null), while ["a", null] yields a list holding a null
            // entry, as List<String?> allows.
            return Data(
                responseReader.readList(Data.FIELDS[0]) { it.readString() }
            )
        }
    }

    companion object {
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String {
                return "RecentTagsQuery"
            }
        }
        /**
         * The operation name in this text must match OPERATION's RecentTagsQuery.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("query RecentTagsQuery {\n  recentTags\n}")
    }
}
