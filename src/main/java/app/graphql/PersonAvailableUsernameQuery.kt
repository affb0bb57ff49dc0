/*
 * Defines a GraphQL query that calls the getAvailableUsername field with one username argument,
 * plus the holder for its single nullable string result. OperationRequestBodyComposer builds the
 * request from this object's fixed operation id, name, minified QUERY_DOCUMENT and the variables
 * object carrying username. The parse overloads send responses to SimpleOperationResponseParser,
 * and PersonAvailableUsernameQueryResponseMapper maps them into Data.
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
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * As a data class over username alone, queries with the same username are equal; variables lives
 * in the body, so it is left out of equals, hashCode and toString.
 */
data class PersonAvailableUsernameQuery(
    val username: String
    ) : Query<PersonAvailableUsernameQuery.Data, PersonAvailableUsernameQuery.Data, Operation.Variables> {
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Fixed identifier string; nothing here derives it from QUERY_DOCUMENT, so editing the
     * document does not update it.
     */
    override fun operationId(): String =
            "08663778b7b2897a6e87056afe18e802522b663cc958445833c3c858149440ff"

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun name(): OperationName = OPERATION

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
            PersonAvailableUsernameQueryResponseMapper()

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun composeRequestBody(
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters)
    }

    @Transient
    @JvmField
    val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["username"] = username
            return result
        }

        // Writes username as a plain string to match the String! type of $username; this name and
        // the valueMap key must equal the variable name in QUERY_DOCUMENT and
        // Data.RESPONSE_FIELDS.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("username", username)
        }
    }

    /**
     * getAvailableUsername is nullable because its field is declared optional, so a null result
     * gives Data(null) rather than a parse failure.
     */
    data class Data(
        val getAvailableUsername: String?
    ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("getAvailableUsername", "getAvailableUsername", mapOf(
                    "username" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "username"
                    )
                ), true, emptyList())
            )
        }
    }

    companion object {
        /**
         * Must match the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String {
                return "PersonAvailableUsernameQuery"
            }
        }

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query PersonAvailableUsernameQuery(\$username: String!) {\n" +
                "  getAvailableUsername(username: \$username)\n" +
                "}"
        )
    }
}
