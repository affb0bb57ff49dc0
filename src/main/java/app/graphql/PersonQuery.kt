/*
 * Defines the GraphQL operation that fetches one person by id, with a page of featuredProducts and
 * the followedBy list, and holds the typed result classes. The client composes the request from
 * name(), queryDocument(), operationId() and the Variables instance. Every parse overload ends in
 * SimpleOperationResponseParser, which gets PersonQueryMapper from responseFieldMapper(). That
 * mapper reads Data.FIELDS and hands the person object to PersonMapper, which reads by position
 * from Person.FIELDS. The variable names in QUERY_DOCUMENT, the keys Variables writes and the
 * argument maps in the companions must all agree.
 */
package app.graphql

import app.fragments.SimpleUserFields
import app.fragments.UserFields
import app.input.CustomType
import com.apollographql.apollo.api.Input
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
 * Query for one person by id. The two paging values are optional and only sent when their defined
 * flag is set.
 */
data class PersonQuery(
    val id: String,
    val shopProductsOffset: Input<Int>,
    val shopProductsLimit: Input<Int>
) : Query<PersonQuery.Data, PersonQuery.Data, Operation.Variables>  {

    /**
     * Not serialized with the query. variables() returns this same instance on every call.
     */
    @Transient
    private val variables = Variables()

    override fun name(): OperationName {
        return OPERATION
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Delegates to the library composer. The two flags decide whether the persisted-query hash is
     * attached and whether the QUERY_DOCUMENT text is sent.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Same call as composeRequestBody(false, true, scalarTypeAdapters).
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * Shortcut that uses the library's default scalar adapters.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * The parser calls responseFieldMapper() to build Data from the response.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a fresh Okio Buffer so the BufferedSource overload can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Fixed id used for persisted-query requests. It is tied to the exact query text, so it has to
     * be updated whenever QUERY_DOCUMENT changes.
     */
    override fun operationId(): String {
        return "f828559869b1acd5a382d24f954520e71c4794a368657a6af6181b3b9820078f"
    }

    /**
     * Returns its input unchanged, since this query's raw data type and wrapped type are both
     * Data.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Returns a new mapper on each call. The mapper keeps no state.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return PersonQueryMapper()
    }

    /**
     * Inner class, so it reads the outer query's id and Input values directly. Those are vals, so
     * both views stay fixed for one query.
     */
    inner class Variables : Operation.Variables() {



        /**
         * Must write the same keys under the same conditions as valueMap(), or the two variable
         * views disagree.
         */
        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // The id goes through the ID custom-type adapter rather than as a plain
                    // string.
                    writer.writeCustom("id", CustomType.ID, id)
                    // When defined is false the key is left out entirely rather than written as null.
                    if (shopProductsOffset.defined) {
                        // The value is passed as it is, so a defined input that holds null goes
                        // out as an explicit null.
                        writer.writeInt("shopProductsOffset", shopProductsOffset.value)
                    }
                    if (shopProductsLimit.defined) {
                        writer.writeInt("shopProductsLimit", shopProductsLimit.value)
                    }
                }
            }

        }



        /**
         * The id key is always present. Each paging key is present only when its defined flag is
         * true, so the map holds one to three entries.
         */
        override fun valueMap(): Map<String, Any?> {
            // Built fresh on each call, so changing the returned map does not affect the query.
            val variables = mutableMapOf<String, Any?>()
            variables["id"] = id
            // For example, PersonQuery("p1", Input.fromNullable(10), Input.absent()) gives only id
            // and shopProductsOffset=10.
            if (shopProductsOffset.defined) {
                variables["shopProductsOffset"] = shopProductsOffset.value
            }
            if (shopProductsLimit.defined) {
                variables["shopProductsLimit"] = shopProductsLimit.value
            }
            return variables
        }



    }

    /**
     * Root result. person is null when the response has no person for the id.
     */
    data class Data(
        val person: Person?
    ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * Argument map telling the library that person's id argument comes from the $id
             * variable.
             */
            private val PERSON = mapOf<String, Any>("id" to mapOf("kind" to "Variable","variableName" to "id"))

            /**
             * The single entry is nullable, matching the person property. PersonQueryMapper reads
             * it as entry 0.
             */
            val FIELDS : Array<ResponseField> = arrayOf(
                ResponseField.forObject("person", "person", PERSON, true, emptyList())
            )
        }
    }


    /**
     * One person from the response. The two lists and their items may be null, but __typename and
     * the userFields fragment may not.
     */
    data class Person(

        val __typename: String,
        val featuredProducts: List<FeaturedProduct?>?,
        val followedBy: List<FollowedBy?>?,
        val fragments: Fragments
    )
    {
        companion object {

            /**
             * Binds the offset and limit arguments of featuredProducts to the two paging
             * variables.
             */
            private val FEATUREDPRODUCTS = mapOf<String, Any>("offset" to mapOf("kind" to "Variable","variableName" to "shopProductsOffset"),"limit" to mapOf("kind" to "Variable","variableName" to "shopProductsLimit"))

            /**
             * PersonMapper reads entries 0, 1 and 2 by position, so their order must stay as it
             * is.
             */
            val FIELDS : Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename",null,false,null),
                ResponseField.forList("featuredProducts", "featuredProducts",FEATUREDPRODUCTS,true,null),
                ResponseField.forList("followedBy", "followedBy",null,true,null),
                ResponseField.forString("__typename", "__typename",null,false,null)
            )
        }
        /**
         * Holds the userFields fragment, which PersonMapper reads through Fragments.FIELDS rather
         * than Person.FIELDS.
         */
        data class Fragments(
            val userFields: UserFields
        ) {
            companion object {
                val FIELDS : Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", emptyList())
                )
            }
        }
    }


    /**
     * One featured product. Both fields are non-null, and id is declared with the ID custom type.
     */
    data class FeaturedProduct(
        val __typename: String,
        val id: String
    ) {
        companion object {
            val FIELDS : Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
                ResponseField.forCustomType("id", "id", emptyMap(), false, CustomType.ID, emptyList())
            )
        }
    }

    /**
     * One entry of followedBy. Its person data arrives only as the simpleUserFields fragment.
     */
    data class FollowedBy(
        val __typename: String,
        val fragments: Fragments
    )
    {
        companion object {
            val FIELDS : Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
                ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList())
            )
        }
        /**
         * The SimpleUserFields value is non-null, so an item cannot be built without it.
         */
        data class Fragments(
            val simpleUserFields: SimpleUserFields
        ) {
            companion object {
                val FIELDS : Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", emptyList())
                )
            }
        }
    }


    companion object {
        /**
         * Shared name object that name() returns for every PersonQuery instance.
         */
        val OPERATION= object : OperationName {

            override fun name(): String {
                return "PersonQuery"
            }
        }


        /**
         * Minified once when the companion loads. The dollar signs are escaped so that Kotlin
         * keeps them as GraphQL variables. The names $id, $shopProductsOffset and
         * $shopProductsLimit must match the keys that Variables writes, and each fragment spread
         * must have its fragment definition below it.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query PersonQuery(\$id: ID!, \$shopProductsOffset: Int, \$shopProductsLimit: Int) {\n" +
                "  person(id: \$id) {\n" +
                "    __typename\n" +
                "    ... userFields\n" +
                "    featuredProducts(offset: \$shopProductsOffset, limit: \$shopProductsLimit) {\n" +
                "      __typename\n" +
                "      id\n" +
                "    }\n" +
                "    followedBy {\n" +
                "      __typename\n" +
                "      ... simpleUserFields\n" +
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
                "}\n" +
                "fragment simpleUserFields on Person {\n" +
                "  __typename\n" +
                "  id\n" +
                "  username\n" +
                "  name\n" +
                "  photoUrl\n" +
                "  photo {\n" +
                "    __typename\n" +
                "    key\n" +
                "  }\n" +
                "}")
    }
}
