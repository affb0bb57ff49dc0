/*
 * Defines the DeleteAccount GraphQL mutation for Apollo: it holds the minified query document,
 * takes no variables, and turns a JSON response into Data. Request bodies go through
 * OperationRequestBodyComposer, and parsing goes through SimpleOperationResponseParser, which
 * reads fields with the DeleteAccountMapper returned by responseFieldMapper. The deleteAccount
 * object may be null. When it is present, both its __typename and its userFields fragment must be
 * readable, or !! throws.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.UserFields
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

class DeleteAccountMutation : Mutation<DeleteAccountMutation.Data, DeleteAccountMutation.Data, Operation.Variables> {
    /**
     * Passes the caller's flags straight through. The shorter overloads below instead fix
     * autoPersistQueries to false and withQueryDocument to true.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)


    companion object {
        // trimMargin strips everything up to each leading "|", and minify then compacts the text.
        // The userFields fragment has to stay in this same string because the mutation body
        // spreads it.
        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
	        |mutation DeleteAccount {
	        |  deleteAccount {
	        |    __typename
	        |    ...userFields
	        |  }
	        |}
	        |fragment userFields on Person {
	        |  __typename
	        |  id
	        |  username
	        |  email
	        |  name
	        |  bio
	        |  link
	        |  photoUrl
	        |  instagram
	        |  facebook
	        |  youtube
	        |  snapchat
	        |  pinterest
	        |  twitter
	        |  tiktok
	        |  publishedGuidesCount
	        |  isAdmin
	        |  topTags
	        |  totalViews
	        |}
	        """.trimMargin())
        // The returned name matches the operation name written after "mutation" in QUERY_DOCUMENT,
        // so the two should change together.
        private val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "DeleteAccount"
            }
        }
    }

    override fun operationId(): String {
        return "8e81f3de994d4d7700e8dc0ed88aa2ba3ffd7a710fd8d15dd672e99051dec5a1"
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a fresh Buffer so that both parse forms share the BufferedSource path
     * above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * Data serves as both the raw and the wrapped type, so the value is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * The mutation declares no arguments, so an empty variables object is enough; adding an
     * argument to the document would require a real Variables here.
     */
    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return DeleteAccountMapper()
    }

    class DeleteAccountMapper : ResponseFieldMapper<Data> {

        /**
         * readObject on field 0 ("deleteAccount") calls the lambda only to build the object, and
         * Data accepts a null result. Inside the lambda, __typename is read first and then the
         * fragment is read from the same nested reader.
         */
        override fun map(responseReader: ResponseReader): Data {
            return Data(responseReader.readObject(Data.RESPONSE_FIELDS[0]) { deleteAccountReader ->
                DeleteAccount(deleteAccountReader.readString(DeleteAccount.RESPONSE_FIELDS[0])!!,
                    DeleteAccount.Fragments.invoke(deleteAccountReader))
            })
        }
    }

    data class Data(val deleteAccount: DeleteAccount?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The true flag marks deleteAccount as optional, and the empty argument map matches
             * the argument-free call in the document.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("deleteAccount", "deleteAccount", null,
                    true, listOf())
            )
        }
    }

    data class DeleteAccount(val __typename: String, val fragments: Fragments) {

        companion object {
            /**
             * The mapper reads only index 0 of this array.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, listOf()),
                ResponseField.forString("__typename", "__typename", null, false, listOf())
            )
        }

        data class Fragments(
            val userFields: UserFields
        ) {
            companion object {
                /**
                 * A single fragment entry keyed on __typename is what readFragment is given to
                 * read userFields.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = Array(1) {
                    ResponseField.forFragment("__typename", "__typename", listOf())
                }
                operator fun invoke(reader: ResponseReader): Fragments {
                    // The Companion::invoke reference builds UserFields from the reader, and !!
                    // turns a null fragment into a NullPointerException.
                    val userFields = reader.readFragment<UserFields>(RESPONSE_FIELDS[0], UserFields.Companion::invoke)!!
                    return Fragments(userFields = userFields)
                }
            }
        }

    }
}
