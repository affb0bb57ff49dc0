/*
 * Describes a GraphQL mutation that sends one PersonIdInput and reads back the selection of the
 * unfollow field. The input goes in through the variables object, which writes it as the nested
 * $input object. composeRequestBody then combines it with QUERY_DOCUMENT, the name and the id.
 * Replies pass through the parse overloads to SimpleOperationResponseParser. That parser calls
 * responseFieldMapper() and so DataMapper, which reads the unfollow object through UnfollowMapper.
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
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

data class UnfollowMutation(val input: PersonIdInput) :
    Mutation<UnfollowMutation.Data, UnfollowMutation.Data, Operation.Variables> {
    /**
     * Both flags go straight to the composer, while the overload without flags below fixes them to
     * false and true.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // This delegates to the input's own marshaller, so its fields are written as one nested
        // object named "input", matching $input in QUERY_DOCUMENT.
        override fun marshaller(): InputFieldMarshaller =
            InputFieldMarshaller.invoke { writer -> writer.writeObject("input", input.marshaller()) }

        // The map holds the PersonIdInput object itself, not a map of its fields.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["input"] = this@UnfollowMutation.input
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String =
        "800de24fd1a65ef72f051937f1f333f65edae40b92cca6154924d306296da35d"

    /**
     * Every parse path ends here: the ByteString overloads go through an Okio Buffer, and the
     * one-argument overloads use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * Data doubles as the wrapped type, so it passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        DataMapper()

    /**
     * The unfollow result, made of its __typename plus the userFields fragment read from the same
     * object.
     */
    data class Unfollow(val __typename: String, val fragments: Fragments) {
        data class Fragments(val userFields: UserFields) {
            companion object {
                val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(ResponseField.forFragment("__typename", "__typename", null))
            }
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, emptyList()),
                ResponseField.forString("__typename", "__typename", null, false, emptyList())
            )
        }
    }

    /**
     * unfollow is nullable because its field is declared optional.
     */
    data class Data(val unfollow: Unfollow?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The argument map binds the field's input argument to the operation variable named
             * input, the same name that the marshaller writes.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("unfollow", "unfollow",
                mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, emptyList()))
        }
    }

    class DataMapper : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            // A null unfollow object goes into Data as it is, with no !! check, unlike the list
            // mappers.
            return Data(responseReader.readObject(Data.RESPONSE_FIELDS[0], UnfollowMapper))
        }
    }

    companion object {
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "Unfollow"
        }
        /**
         * The document has to carry the userFields fragment definition because the selection
         * spreads ...userFields, and the server returns only the fields listed there; ${'$'} gives
         * a literal dollar sign.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation Unfollow(${'$'}input: PersonIdInput!) {\n" +
                "  unfollow(input: ${'$'}input) {\n" +
                "    __typename\n" +
                "    ...userFields\n" +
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
                "}")
    }
}
