/*
 * Describes the FollowingTags query to the Apollo runtime and turns its JSON reply into Data, Me
 * and FollowingTag objects. OperationRequestBodyComposer builds request bodies from this object.
 * Every parse overload ends in SimpleOperationResponseParser, which reads the reply through
 * responseFieldMapper. That mapper walks the RESPONSE_FIELDS arrays by index, so each array's
 * order must match the order the mapper reads in, and its names must match those in
 * QUERY_DOCUMENT.
 */
package app.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/** The tags the signed-in person follows (me.followingTags); it takes no variables. */
class FollowingTagsQuery : Query<FollowingTagsQuery.Data, FollowingTagsQuery.Data, Operation.Variables> {
    /**
     * Passes both flags straight through; the other overloads fix them.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * Sends the full query document and no persisted-query hash: compose gets autoPersistQueries
     * false and withQueryDocument true.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into an okio Buffer so they take the same BufferedSource path as the
     * overload above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The id is the plain operation name "FollowingTags", the same string name() reports.
     */
    override fun operationId(): String = OPERATION_NAME.name()
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun wrapData(data: Data?): Data? = data
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
    override fun name(): OperationName = OPERATION_NAME

    /**
     * A null me gives Data(null). Inside me, a null __typename throws NullPointerException, and so
     * does a null item from FollowingTagMapper. A null followingTags list stays null.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader.readObject(Data.RESPONSE_FIELDS[0]) { meReader ->
            Me(
                meReader.readString(Me.RESPONSE_FIELDS[0])!!,
                meReader.readList(Me.RESPONSE_FIELDS[1]) { FollowingTagMapper(it)!! }
            )
        })
    }

    data class Data(val me: Me?) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The fourth argument marks me as optional, matching the nullable Data.me.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("me", "me", null, true, emptyList())
            )
        }
    }

    data class Me(val __typename: String, val followingTags: List<FollowingTag?>?) {
        companion object {
            /**
             * Index 0 is read with !! and index 1 as a list, so swapping the entries would feed
             * the wrong field to each read.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, emptyList()),
                ResponseField.forList("followingTags", "followingTags", null, true, emptyList())
            )
        }
    }

    data class FollowingTag(val __typename: String, val tag: String?) {
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, emptyList()),
                ResponseField.forString("tag", "tag", null, true, emptyList())
            )
        }
    }

    companion object {
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "FollowingTags"
        }
        /**
         * Minified once when the companion loads; the selection names here are the ones the
         * RESPONSE_FIELDS arrays look up.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query FollowingTags {\n  me {\n    __typename\n    followingTags {\n      __typename\n      tag\n    }\n  }\n}"
        )
    }
}

/** Reads one FollowingTag object (FollowingTagMapper reads the list items with it). */
object FollowingTagReader : ResponseReader.ObjectReader<FollowingTagsQuery.FollowingTag> {
    /**
     * __typename must be present or NullPointerException is thrown; tag may be null.
     */
    override fun read(reader: ResponseReader) = FollowingTagsQuery.FollowingTag(
        reader.readString(FollowingTagsQuery.FollowingTag.RESPONSE_FIELDS[0])!!,
        reader.readString(FollowingTagsQuery.FollowingTag.RESPONSE_FIELDS[1])
    )
}
