/*
 * Defines the FollowTag GraphQL mutation for the Apollo client. It carries one tag string and
 * exposes it as the request variable, and it supplies the minified query text, id and name for the
 * request body. Parsing goes through SimpleOperationResponseParser with the mapper from
 * responseFieldMapper: FollowTagDataReader reads the followTag list, and FollowTagItemReader turns
 * each entry into a FollowTagModel. The mutation and its data types compare by field value.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString
import kotlin.jvm.Transient

/**
 * The operation data and the wrapped data are the same FollowTagData, because wrapData returns its
 * input unchanged.
 */
class FollowTagMutation(tag: String) : Mutation<FollowTagMutation.FollowTagData, FollowTagMutation.FollowTagData, Operation.Variables> {
    /**
     * This overload passes both flags through as given; the no-flag overload further down fixes
     * them.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<FollowTagData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<FollowTagData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    /**
     * Without an explicit argument, ScalarTypeAdapters.DEFAULT is used.
     */
    override fun parse(source: BufferedSource): Response<FollowTagData> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<FollowTagData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    val tag: String

    /**
     * The anonymous object reads tag only when its methods run, so init has already assigned it
     * even though this initializer comes first.
     */
    @Transient
    val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new insertion-ordered map on each call, holding just the tag entry.
        override fun valueMap(): Map<String, Any> {
            return LinkedHashMap<String, Any>().apply {
                put("tag", tag)
            }
        }

        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // The key must match the $tag variable declared in QUERY_DOCUMENT.
                    writer.writeString("tag", tag)
                }
            }
        }
    }

    init {
        this.tag = tag
    }

    override fun operationId(): String {
        return "f60f87a57e8d57325a2c2d5ce2983cf5af03f4c741a13f4efdc979abdb7b2ae4"
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun wrapData(data: FollowTagData?): FollowTagData? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<FollowTagData> {
        return FollowTagDataReader()
    }

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * With no flags, the body includes the full query document and does not use automatic
     * persisted queries.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Only tag is compared; the variables object takes no part.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o is FollowTagMutation) {
            val that = o
            return tag == that.tag
        }
        return false
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    override fun toString(): String {
        return "FollowTagMutation(tag=$tag)"
    }

    /**
     * The list and its elements are both typed nullable, but FollowTagDataReader asserts every
     * element non-null.
     */
    class FollowTagData(val followTag: List<FollowTagModel?>?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o is FollowTagData) {
                val that = o
                return followTag == that.followTag
            }
            return false
        }

        override fun hashCode(): Int {
            // A null followTag hashes to 0 through Kotlin's nullable hashCode.
            return followTag.hashCode()
        }

        override fun toString(): String {
            return "Data(followTag=$followTag)"
        }

        companion object {
            /**
             * The followTag field takes its tag argument from the operation variable named tag,
             * and the true flag marks the field optional.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forList("followTag", "followTag", mapOf<String, Any>(
                            "tag" to mapOf<String, Any>(
                                    "kind" to "Variable",
                                    "variableName" to "tag"
                            )
                    ), true, emptyList())
            )
        }
    }

    class FollowTagModel(val __typename: String, val tag: String?) {
        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o is FollowTagModel) {
                val that = o
                return __typename == that.__typename && tag == that.tag
            }
            return false
        }

        override fun hashCode(): Int {
            // Gives 31 times the typename hash plus the tag hash, using 0 for a null tag; for
            // example, hashes 2 and 5 give 67.
            var h: Int = __typename.hashCode()
            h *= 31
            h += tag?.hashCode() ?: 0
            return h
        }

        override fun toString(): String {
            return "FollowTag(__typename=$__typename, tag=$tag)"
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
                    ResponseField.forString("tag", "tag", emptyMap(), true, emptyList())
            )
        }
    }

    class FollowTagDataReader : ResponseFieldMapper<FollowTagData> {
        override fun map(responseReader: ResponseReader): FollowTagData {
            // The list itself can come back null. Each item is read as a FollowTagModel object,
            // and a null item makes the !! throw.
            return FollowTagData(responseReader.readList<FollowTagModel>(FollowTagData.RESPONSE_FIELDS[0]) {
                it.readObject<FollowTagModel>(FollowTagItemReader)!!
            })
        }
    }

    companion object {
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "FollowTag"
            }
        }
        /**
         * The minified document is built once, when the companion initializes; the escaped dollar
         * signs keep $tag literal in the Kotlin string.
         */
        val QUERY_DOCUMENT: String =
                QueryDocumentMinifier.minify("mutation FollowTag(\$tag: String!) {\n  followTag(tag: \$tag) {\n    __typename\n    tag\n  }\n}")
    }
}

/** Reads one followTag entry in the order of FollowTagModel.RESPONSE_FIELDS. */
object FollowTagItemReader : ResponseReader.ObjectReader<FollowTagMutation.FollowTagModel> {
    /**
     * Reads by index, so the arguments line up with FollowTagModel's constructor order:
     * __typename, then tag.
     */
    override fun read(reader: ResponseReader) = FollowTagMutation.FollowTagModel(
        reader.readString(FollowTagMutation.FollowTagModel.RESPONSE_FIELDS[0])!!,
        reader.readString(FollowTagMutation.FollowTagModel.RESPONSE_FIELDS[1])
    )
}
