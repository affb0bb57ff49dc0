/*
 * Defines the GraphQL query that fetches the current user's `me` object, with the userFields
 * fragment and the followed tags, and takes no variables. Request bodies are built by
 * OperationRequestBodyComposer from this operation. Responses go through
 * SimpleOperationResponseParser, which calls responseFieldMapper to turn the JSON into the Data →
 * Me → FollowingTag/Fragments tree. The ByteString and default-adapter overloads all feed into the
 * BufferedSource parse that takes explicit adapters. The responseFields arrays are read by
 * position, so reordering their entries changes which field each index yields.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.UserFields
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

class ProfileQuery : Query<ProfileQuery.Data, ProfileQuery.Data, Operation.Variables> {
    /**
     * Full-control overload; the parameterless and adapter-only overloads below pin
     * autoPersistQueries to false and withQueryDocument to true.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)


    /**
     * A fresh mapper is made on each call; it reads Data.responseFields[0] and hands the object to
     * ProfileMeMapper.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ProfileQueryDataMapper()

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Wraps the bytes in an Okio Buffer so they take the same BufferedSource parsing path as
     * streamed input.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * Data is returned as is, because the operation's data type and its wrapped type are the same
     * class.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Returns the shared empty variables, matching a document that declares no $ arguments.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String =
            "ed8c7766ef8a1569cb05ad4d3c3df0da647f58d6a9cf6b31867d3863ac39df8b"

    /**
     * `me` is nullable because its response field is declared optional (the `true` argument).
     */
    data class Data(val me: Me?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * Holds a single entry, so ProfileQueryDataMapper reads `me` at index 0.
             */
            val responseFields: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("me", "me", null, true, null)
            )
        }
    }

    data class Me(
            val __typename: String,
            val followingTags: List<FollowingTag?>?,
            val fragments: Me.Fragments
    ) {
        companion object {
            /**
             * Index order here is the contract for whatever reader builds Me: 0 is __typename and
             * 1 is the optional followingTags list, which is why that property is a nullable list
             * of nullable items.
             */
            val responseFields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("followingTags", "followingTags", null, true, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }

        /**
         * Carries the userFields fragment data, which the spread `... userFields` in
         * QUERY_DOCUMENT selects on the same `me` object.
         */
        data class Fragments(val userFields: UserFields) {
            companion object {
                val responseFields: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )
            }
        }
    }

    /**
     * __typename is required and non-null; tag is optional and so nullable, matching the `true`
     * flag in its field entry below.
     */
    data class FollowingTag(
            val __typename: String,
            val tag: String?
    ) {
        companion object {
            val responseFields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("tag", "tag", null, true, null)
            )
        }
    }

    companion object {
        /**
         * The document also carries the userFields fragment definition because the query spreads
         * it, so fields added to UserFields must be added here too. It is minified once, when the
         * companion object loads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query ProfileQuery {\n" +
                        "  me {\n" +
                        "    __typename\n" +
                        "    ... userFields\n" +
                        "    followingTags {\n" +
                        "      __typename\n" +
                        "      tag\n" +
                        "    }\n" +
                        "  }\n" +
                        "}\n" +
                        "fragment userFields on Person {\n" +
                        "  __typename\n" +
                        "  id\n" +
                        "  username\n" +
                        "  email\n" +
                        "  name\n" +
                        "  bio\n" +
                        "  link\n" +
                        "  photoUrl\n" +
                        "  instagram\n" +
                        "  facebook\n" +
                        "  youtube\n" +
                        "  snapchat\n" +
                        "  pinterest\n" +
                        "  twitter\n" +
                        "  tiktok\n" +
                        "  publishedGuidesCount\n" +
                        "  isAdmin\n" +
                        "  topTags\n" +
                        "  totalViews\n" +
                        "}"
        )

        /**
         * The name returned must match the operation name in QUERY_DOCUMENT, "ProfileQuery".
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProfileQuery"
        }
    }
}
