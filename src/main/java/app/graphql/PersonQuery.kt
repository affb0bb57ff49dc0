package app.graphql

import app.fragments.SimpleUserFields
import app.fragments.UserFields
import app.input.CustomType
import com.apollographql.apollo.api.Input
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
 * Query for one person by id. The two paging values are optional and only sent when their .b flag
 * is set.
 */
data class PersonQuery(
    val id: String,
    val shopProductsOffset: Input<Int>,
    val shopProductsLimit: Input<Int>
) : p<PersonQuery.Data, PersonQuery.Data, n.b_2>  {

    /**
     * Not serialized with the query. g() returns this same instance on every call.
     */
    @Transient
    private val variables = Variables()

    override fun name(): o {
        return OPERATION
    }

    override fun d(): String {
        return QUERY_DOCUMENT
    }

    override fun a(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: t): h {
        return i.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun e(scalarTypeAdapters: t): h {
        // Same call as a(false, true, scalarTypeAdapters).
        return i.a(this, false, true, scalarTypeAdapters)
    }

    override fun b(): String {
        return "f828559869b1acd5a382d24f954520e71c4794a368657a6af6181b3b9820078f"
    }

    /**
     * Passes data through unchanged.
     */
    override fun f(data: Data?): Data? {
        return data
    }

    override fun g(): n.b_2 {
        return variables
    }

    override fun c(): b.e.a.i.w.n<Data> {
        return PersonQueryMapper()
    }

    /**
     * Inner class, so it reads the enclosing query's id and paging values at write time, not when
     * it is constructed.
     */
    inner class Variables : n.b_2() {



        /**
         * Must write the same keys under the same conditions as c(), or the two variable views
         * disagree.
         */
        override fun b(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    writer.writeCustom("id", CustomType.ID, id)
                    // When .b is false the key is left out entirely rather than written as null.
                    if (shopProductsOffset.b) {
                        writer.writeInt("shopProductsOffset", shopProductsOffset.a)
                    }
                    if (shopProductsLimit.b) {
                        writer.writeInt("shopProductsLimit", shopProductsLimit.a)
                    }
                }
            }

        }



        /**
         * The id key is always present. Each paging key is present only when its .b flag is true,
         * so the map holds one to three entries.
         */
        override fun c(): Map<String, Any?> {
            val variables = mutableMapOf<String, Any?>()
            variables["id"] = id
            if (shopProductsOffset.b) {
                variables["shopProductsOffset"] = shopProductsOffset.a
            }
            if (shopProductsLimit.b) {
                variables["shopProductsLimit"] = shopProductsLimit.a
            }
            return variables
        }



    }


    data class Data(
        val person: Person?
    ) : n.a {
        companion object {
            /**
             * Binds the person argument to $id. The variable name must match the one declared in
             * QUERY_DOCUMENT.
             */
            private val PERSON = mapOf<String, Any>("id" to mapOf("kind" to "Variable","variableName" to "id"))

            val FIELDS : Array<r> = arrayOf(
                r(r.d.OBJECT, "person", "person", PERSON, true, emptyList())
            )
        }
    }


    /**
     * PersonMapper reads FIELDS by position, so reordering this array changes which field feeds
     * which property.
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
             * Binds offset and limit to the document's $shopProductsOffset and $shopProductsLimit.
             * Renaming a variable requires changing both places.
             */
            private val FEATUREDPRODUCTS = mapOf<String, Any>("offset" to mapOf("kind" to "Variable","variableName" to "shopProductsOffset"),"limit" to mapOf("kind" to "Variable","variableName" to "shopProductsLimit"))

            val FIELDS : Array<r> = arrayOf(
                r.i("__typename", "__typename",null,false,null),
                r.g("featuredProducts", "featuredProducts",FEATUREDPRODUCTS,true,null),
                r.g("followedBy", "followedBy",null,true,null),
                r.i("__typename", "__typename",null,false,null)
            )
        }
        data class Fragments(
            val userFields: UserFields
        ) {
            companion object {
                /**
                 * PersonMapper reads the userFields fragment through index 0 of this array.
                 */
                val FIELDS : Array<r> = arrayOf(
                    r(r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList())
                )
            }
        }
    }


    data class FeaturedProduct(
        val __typename: String,
        val id: String
    ) {
        companion object {
            val FIELDS : Array<r> = arrayOf(
                r(r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
                r.c("id", "id", emptyMap(), false, emptyList(), CustomType.ID)
            )
        }
    }

    data class FollowedBy(
        val __typename: String,
        val fragments: Fragments
    )
    {
        companion object {
            val FIELDS : Array<r> = arrayOf(
                r(r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
                r(r.d.STRING, "__typename", "__typename", emptyMap(), false, emptyList())
            )
        }
        data class Fragments(
            val simpleUserFields: SimpleUserFields
        ) {
            companion object {
                val FIELDS : Array<r> = arrayOf(
                    r(r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList())
                )
            }
        }
    }


    companion object {
        val OPERATION= object : o {

            override fun name(): String {
                return "PersonQuery"
            }
        }


        /**
         * Declared variable names must stay equal to the keys written by Variables and referenced
         * in the argument maps.
         */
        val QUERY_DOCUMENT: String = l.a("query PersonQuery(\$id: ID!, \$shopProductsOffset: Int, \$shopProductsLimit: Int) {\n" +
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
