/*
 * Describes one fixed GraphQL query, with no variables, that fetches the published guide ids under
 * the me object and turns the JSON reply into typed data. OperationRequestBodyComposer builds the
 * request from this object's name, id, document and variables. Replies go through
 * SimpleOperationResponseParser, which gets PublishedGuidesIdsMapper from responseFieldMapper().
 * The mapper reads the FIELDS arrays of Data, Me and PublishedGuide by index, so each array's
 * order must match the reads in map().
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.input.CustomType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

class PublishedGuidesIdsQuery : Query<PublishedGuidesIdsQuery.Data, PublishedGuidesIdsQuery.Data, Operation.Variables> {
    /**
     * Both flags pass straight to the composer; the one-argument overload below fixes
     * autoPersistQueries at false and withQueryDocument at true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Every parse overload ends up here: a ByteString is first copied into an okio Buffer, and the
     * overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * The no-argument and one-argument forms both send the whole query document, with automatic
     * persisted queries turned off.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun name(): OperationName {
        return OPERATION
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        // The query takes no arguments, so the shared empty variables are returned.
        return Operation.EMPTY_VARIABLES
    }

    override fun wrapData(data: Data?): Data? {
        // Raw and wrapped data are the same type, so the parsed value is handed back unchanged.
        return data
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return PublishedGuidesIdsMapper()
    }

    /**
     * me is null when the reply has no me object, and the mapper then yields Data(null).
     */
    data class Data (
        val me: Me?
    ): Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The single entry is optional (the fourth argument is true) and takes no arguments.
             */
            @JvmField
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("me", "me", null, true, emptyList())
            )
        }
    }

    /**
     * publishedGuides can be null as a whole, and it may also hold null entries.
     */
    data class Me(
        val __typename: String,
        val publishedGuides: List<PublishedGuide?>?
    ) {
        companion object {
            /**
             * Index 0 is the non-optional __typename and index 1 is the optional list; map() reads
             * them by these indexes.
             */
            @JvmField
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, emptyList()),
                ResponseField.forList("publishedGuides", "publishedGuides", null, true, emptyList())
            )
        }
    }

    data class PublishedGuide(
        val __typename: String,
        val id: String
    ) {
        companion object {
            /**
             * id is declared as the ID custom scalar, so it is read through the scalar adapters
             * rather than as a plain string.
             */
            @JvmField
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, emptyList())
            )
        }
    }

    /**
     * Builds Data by nesting one object reader per level: first me, then each list item, then each
     * guide's two fields.
     */
    class PublishedGuidesIdsMapper: ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            // A missing __typename or id throws NullPointerException from !!. The cast is needed
            // because FIELDS is typed as plain ResponseField, while readCustomType takes a
            // CustomTypeField.
            val me = responseReader.readObject<Me>(Data.FIELDS[0]) { reader ->
                Me(
                    reader.readString(Me.FIELDS[0])!!,
                    reader.readList<PublishedGuide>(Me.FIELDS[1]) { listItemReader ->
                        listItemReader.readObject<PublishedGuide> { guideReader ->
                            PublishedGuide(
                                guideReader.readString(PublishedGuide.FIELDS[0])!!,
                                guideReader.readCustomType<String>(PublishedGuide.FIELDS[1] as ResponseField.CustomTypeField)!!
                            )
                        }
                    }
                )
            }

            return Data(me)
        }
    }

    companion object Companion {
        /**
         * Returned by operationId() and handed to the composer along with the rest of the
         * operation.
         */
        const val OPERATION_ID = "e7e0dda595a0d5cc0154eb9f4b564225534c2aaf53d8290824451c80ea5e25fd"

        /**
         * Minified once, when the companion loads. The text must name the same fields, in the same
         * nesting, that the mapper reads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query PublishedGuidesIdsQuery {\n" +
                    "  me {\n" +
                    "    __typename\n" +
                    "    publishedGuides {\n" +
                    "      __typename\n" +
                    "      id\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"
        )

        @JvmField
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String = "PublishedGuidesIdsQuery"
        }
    }
}
