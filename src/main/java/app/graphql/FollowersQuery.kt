/*
 * Defines the FollowersQuery Apollo query with no variables and parses its "me" object into Me.
 * Me's own fields come from the userFields fragment, and its two lists hold Person entries built
 * from simpleUserFields. responseFieldMapper reads me, Me.invoke reads both lists and the fragment
 * by index into its RESPONSE_FIELDS, and Person.invoke reads only its fragment. The companion
 * assembles the query text from the operation body plus both fragment definitions, which the body
 * spreads. The parse and request-body overloads delegate to Apollo's shared parser and composer.
 */
package app.graphql

import app.fragments.SimpleUserFields
import app.fragments.UserFields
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

/**
 * The signed-in person with the people they follow and the people who follow them
 * (FollowersFetch, for the follow lists).
 */
class FollowersQuery : Query<FollowersQuery.Data, FollowersQuery.Data, Operation.Variables> {
    /**
     * The id sent is the plain operation name, the same text that OPERATION returns.
     */
    override fun operationId(): String = "FollowersQuery"
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
    override fun wrapData(data: Data?): Data? = data
    override fun name(): OperationName = OPERATION
    /**
     * An absent or null me yields Data(null) instead of an error.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader.readObject(Data.RESPONSE_FIELDS[0]) { me -> Me(me) })
    }
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    /**
     * Without explicit flags, persisted queries are off and the query document is included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    data class Data(val me: Me?) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("me", "me", null, true, null))
        }
    }

    /**
     * follows and followedBy may each be null, and null entries inside them are kept.
     */
    data class Me(val follows: List<Person?>?, val followedBy: List<Person?>?, val fragments: Fragments) {
        data class Fragments(val userFields: UserFields)

        companion object {
            /**
             * Me.invoke reads these by index: 0 is follows, 1 is followedBy and 2 is the
             * userFields fragment.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("follows", "follows", null, true, null),
                ResponseField.forList("followedBy", "followedBy", null, true, null),
                ResponseField.forFragment("__typename", "__typename", null)
            )

            /**
             * The userFields fragment is required: a null throws at the !! even after both lists
             * have been read.
             */
            operator fun invoke(reader: ResponseReader) = Me(
                reader.readList(RESPONSE_FIELDS[0]) { item -> item.readObject { Person(it) } },
                reader.readList(RESPONSE_FIELDS[1]) { item -> item.readObject { Person(it) } },
                Fragments(reader.readFragment(RESPONSE_FIELDS[2]) { UserFields(it) }!!)
            )
        }
    }

    /** One person of either list; fragments.userFields holds the short fields. */
    data class Person(val fragments: Fragments) {
        /**
         * This holds SimpleUserFields, unlike Me.Fragments, which holds the longer UserFields.
         */
        data class Fragments(val userFields: SimpleUserFields)

        companion object {
            /**
             * This is the only field Person reads, and invoke throws at the !! when its fragment
             * comes back null.
             */
            private val FRAGMENT = ResponseField.forFragment("__typename", "__typename", null)

            operator fun invoke(reader: ResponseReader) = Person(Fragments(reader.readFragment(FRAGMENT) { SimpleUserFields(it) }!!))
        }
    }

    companion object {
        /** The fragments as the other user operations spell them (ProfileQuery, PersonQuery). */
        const val USER_FIELDS = "fragment userFields on Person {\n  __typename\n  id\n  username\n  email\n  name\n  bio\n  link\n" +
            "  photoUrl\n  instagram\n  facebook\n  youtube\n  snapchat\n  pinterest\n  twitter\n  tiktok\n" +
            "  publishedGuidesCount\n  isAdmin\n  topTags\n  totalViews\n}"
        /**
         * Unlike USER_FIELDS, this fragment also selects a nested photo object with its own
         * __typename and key, next to photoUrl.
         */
        const val SIMPLE_USER_FIELDS = "fragment simpleUserFields on Person {\n  __typename\n  id\n  username\n  name\n  photoUrl\n" +
            "  photo {\n    __typename\n    key\n  }\n}"
        /**
         * Both fragment definitions are appended after the operation, separated by newlines. The
         * whole text is then minified once, at initialisation.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query FollowersQuery {\n  me {\n    __typename\n    ...userFields\n" +
                "    follows {\n      __typename\n      ...simpleUserFields\n    }\n" +
                "    followedBy {\n      __typename\n      ...simpleUserFields\n    }\n  }\n}\n" +
                USER_FIELDS + "\n" + SIMPLE_USER_FIELDS
        )
        /**
         * OPERATION's name and the operationId above are the same string, "FollowersQuery".
         */
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String = "FollowersQuery"
        }
    }
}
