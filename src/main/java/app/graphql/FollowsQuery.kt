/*
 * Defines a GraphQL query with no parameters that fetches the current user's follows, each as a
 * typename and an id. Requests carry EMPTY_VARIABLES and the minified QUERY_DOCUMENT. Replies go
 * from parse through SimpleOperationResponseParser to FollowsQueryMapper, which reads the nullable
 * me object with readMe; readMe then reads each follows entry with readFollow. Each reader looks
 * up its own RESPONSE_FIELDS array by position, so the array order and the reader code must agree.
 * The class holds no state, so every instance builds the same request.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.input.CustomType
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

class FollowsQuery : Query<FollowsQuery.Data, FollowsQuery.Data, Operation.Variables> {
    /**
     * Fixed hash sent for persisted-query requests; it pairs with QUERY_DOCUMENT.
     */
    override fun operationId(): String = "b292eb6d9cb1143b4761dcb72ea969ce27b4243c4bf1c3341aa71c3ff12fc891"
    override fun queryDocument(): String = QUERY_DOCUMENT
    /**
     * No variables are sent, matching the query document, which declares none.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
    override fun wrapData(data: Data?): Data? = data
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = FollowsQueryMapper()
    override fun name(): OperationName = OPERATION
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    /**
     * Every parse overload ends here, and the parser feeds the data object to FollowsQueryMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a fresh Buffer so they can be read as a BufferedSource.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * The defaults send the full query text without the persisted-query flag.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    data class Data(
        val me: Me?
    ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * me is nullable, so a reply with a null me gives Data(null) rather than an error.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf( ResponseField.forObject("me", "me", null, true, null))
        }
    }
    data class Me(
        val __typename: String,
        val follows: List<Follow?>?
    ) {
        companion object {
            /**
             * __typename is asserted non-null and throws if absent; follows may be null as a whole
             * or may hold null entries.
             */
            fun ResponseReader.readMe() : Me {
                val fields = RESPONSE_FIELDS
                val __typename : String = readString(fields[0])!!
                val follows : List<Follow?>? = readList(fields[1]) { list ->
                    list.readObject { obj ->
                        with(Follow) { obj.readFollow() }
                    }
                }
                return Me(__typename, follows)
            }
            /**
             * readMe reads index 0 as __typename and index 1 as follows, so this order must not
             * change.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf( ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("follows", "follows", null, true, null))
        }
    }
    data class Follow(
        val __typename: String,
        val id: String
    ) {
        companion object {
            fun ResponseReader.readFollow() : Follow {
                val fields = RESPONSE_FIELDS
                val __typename : String = readString(fields[0])!!
                // id uses the ID custom scalar and is read as a String; the cast relies on
                // fields[1] being built with forCustomType.
                val id : String = readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
                return Follow(__typename, id)
            }
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf( ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null))
        }
    }
    class FollowsQueryMapper : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            // The with(Me) scope brings the readMe extension, which is declared in Me's companion
            // object, into reach for this call.
            val me : Me? = responseReader.readObject(Data.RESPONSE_FIELDS[0]) { obj -> with(Me) { obj.readMe() } }
            return Data(me)
        }
    }
    companion object {
        /**
         * Minified once, when the companion object is initialized.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query FollowsQuery {\n  me {\n    __typename\n    follows {\n      __typename\n      id\n    }\n  }\n}")
        /**
         * The reported name matches the operation name in QUERY_DOCUMENT.
         */
        val OPERATION: OperationName = object : OperationName {
         override fun name(): kotlin.String {
                return "FollowsQuery"
            }
        }
    }
}
