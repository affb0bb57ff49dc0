/*
 * Defines the Apollo "Follow" mutation, which sends a PersonIdInput as the "input" variable and
 * expects the followed person back as a "follow" object read through the userFields fragment.
 * composeRequestBody builds the outgoing request. Its no-argument and adapter-only overloads fall
 * back to sending the full query document without persisted-query mode. The parse overloads all
 * end in SimpleOperationResponseParser, called with this operation. The library then uses
 * FollowMutationResponseMapper to build Data. The nested Follow, Fragments and Data classes
 * describe the response shape, and their responseFields arrays are what the mappers read by index.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.UserFields
import app.input.PersonIdInput
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * Being a data class with only input in its constructor, equals, hashCode and copy depend on input
 * alone; the variables property below is not part of them.
 */
data class FollowMutation(val input: PersonIdInput) : Mutation<FollowMutation.Data, FollowMutation.Data, Operation.Variables> {
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller {
            // The input is written as a nested object using the input type's own marshaller, so
            // its field layout is decided there.
            return InputFieldMarshaller { writer ->
                writer.writeObject("input", input.marshaller())
            }
        }

        // A fresh mutable map on each call, holding the raw input object under the same key the
        // marshaller writes.
        override fun valueMap(): Map<String, Any?> = mutableMapOf("input" to input)
    }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = FollowMutationResponseMapper()

    override fun queryDocument(): String {
        return FollowMutation.queryDocument
    }

    /**
     * Every parse overload funnels here: ByteString inputs are copied into a Buffer first, and
     * overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // false and true mean no automatic persisted query and the query document included in the
        // body.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * Data is both the raw and the wrapped type parameter, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun name(): OperationName {
        return FollowMutation.operationName
    }

    override fun operationId(): String {
        return "4a903d82284780e9e48ae66b10289572c77fe828bcb6f9e550f153b3c502219c"
    }

    companion object {
        /**
         * Minified once when the companion is initialized; the document carries the userFields
         * fragment definition so the server returns every field that fragment selects.
         */
        val queryDocument: String = QueryDocumentMinifier.minify("mutation Follow(\$input: PersonIdInput!) {\n  follow(input: \$input) {\n    __typename\n    ...userFields\n  }\n}\nfragment userFields on Person {\n  __typename\n  id\n  username\n  email\n  name\n  bio\n  link\n  photoUrl\n  instagram\n  facebook\n  youtube\n  snapchat\n  pinterest\n  twitter\n  tiktok\n  publishedGuidesCount\n  isAdmin\n  topTags\n  totalViews\n}")
        val operationName: OperationName = object : OperationName {
            override fun name(): String = "Follow"
        }
    }

    data class Follow(val __typename: String, val fragments: Fragments) {
        companion object {
            /**
             * Mappers read index 0 of this array as the __typename string.
             */
            val responseFields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))
        }

        data class Fragments(val userFields: UserFields) {
            companion object {
                val responseFields: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))
            }
        }

    }

    data class Data(val follow: Follow?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * Nullable object field whose "input" argument is bound to the operation variable
             * "input", so Data.follow may be null.
             */
            val responseFields: Array<ResponseField> = arrayOf(ResponseField.forObject("follow", "follow", mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, null))
        }
    }
}
