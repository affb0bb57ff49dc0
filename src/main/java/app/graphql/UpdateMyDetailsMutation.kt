/*
 * Builds the UpdateMyDetails GraphQL mutation for Apollo and reads its answer. The MyDetailsInput
 * goes out as the single variable, input. composeRequestBody hands this operation to
 * OperationRequestBodyComposer, which takes the minified QUERY_DOCUMENT and those variables. parse
 * passes the reply to SimpleOperationResponseParser, which builds Data through
 * responseFieldMapper: it reads the aliased creatorSection object and the UserFields fragment
 * inside it. The query text also carries the userFields fragment definition taken from
 * FollowersQuery, so the server receives it together with the mutation.
 */
package app.graphql

import app.fragments.UserFields
import app.input.MyDetailsInput
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Saves the signed-in person's details (UpdateProfileCall) and gives the person back, under the
 * name creatorSection that the call reads.
 */
data class UpdateMyDetailsMutation(val input: MyDetailsInput) : Mutation<UpdateMyDetailsMutation.Data, UpdateMyDetailsMutation.Data, Operation.Variables> {
    /**
     * Kept out of Java serialization. The data class's equals and hashCode compare only input, its
     * one constructor property.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The key input must match $input in QUERY_DOCUMENT and the variable named in
        // RESPONSE_FIELDS.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeObject("input", input.marshaller())
        }

        override fun valueMap(): Map<String, Any?> = mutableMapOf("input" to input)
    }

    override fun variables(): Operation.Variables = variables
    override fun operationId(): String = "UpdateMyDetails"
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun wrapData(data: Data?): Data? = data
    override fun name(): OperationName = OPERATION
    /**
     * Reads the one field at RESPONSE_FIELDS[0]. When the server returns null there, readObject
     * yields null and Data.creatorSection stays null.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader.readObject(Data.RESPONSE_FIELDS[0]) { section ->
            CreatorSection(CreatorSection.Fragments(section.readFragment(CreatorSection.FRAGMENT) { UserFields(it) }!!))
        })
    }
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    /**
     * Defaults to no automatic persisted queries and sends the full query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into an okio Buffer, so both kinds of input go through the same parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    data class Data(val creatorSection: CreatorSection?) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * creatorSection is the alias the query gives updateMyDetails. Its argument input is
             * bound to the operation variable input, and true marks the field as optional.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("creatorSection", "updateMyDetails", mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, null)
            )
        }
    }

    data class CreatorSection(val fragments: Fragments) {
        data class Fragments(val section: UserFields)

        companion object {
            /**
             * A fragment field keyed on __typename with no type conditions; the mapper reads the
             * UserFields fragment through it.
             */
            val FRAGMENT: ResponseField = ResponseField.forFragment("__typename", "__typename", null)
        }
    }

    companion object {
        /**
         * Minified once, when the companion is initialized. The appended USER_FIELDS supplies the
         * definition that the ...userFields spread refers to.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation UpdateMyDetails(\$input: MyDetailsInput!) {\n  creatorSection: updateMyDetails(input: \$input) {\n" +
                "    __typename\n    ...userFields\n  }\n}\n" + FollowersQuery.USER_FIELDS
        )
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String = "UpdateMyDetails"
        }
    }
}
