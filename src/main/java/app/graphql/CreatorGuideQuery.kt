/*
 * Defines an Apollo query with no variables that fetches creatorGuide and parses the response into
 * Data, CreatorGuide and FinishedProductMedium. responseFieldMapper reads each level through the
 * FIELDS array of its class by index, so each array's order must match the reads. The parse and
 * composeRequestBody overloads all pass through to SimpleOperationResponseParser and
 * OperationRequestBodyComposer. When no adapters are given, they fill in
 * ScalarTypeAdapters.DEFAULT.
 */
package app.graphql

import app.input.CustomType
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The signed-in creator's own guide (the one the app publishes about the creator): its id, title
 * and finished media keys.
 */
class CreatorGuideQuery : Query<CreatorGuideQuery.Data, CreatorGuideQuery.Data, Operation.Variables> {
    override fun name(): OperationName = OPERATION

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * This overload does the parsing. The ByteString overload and the default-adapter overloads
     * below all end up here.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * Without explicit flags, the body is composed with automatic persisted queries off and the
     * query document included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    /**
     * A null creatorGuide gives a null Data.creatorGuide. Inside the guide, a missing id throws at
     * the !!. Title and the media list may be null, and null media entries are kept.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
        Data(responseReader.readObject<CreatorGuide>(Data.FIELDS[0]) { guideReader ->
            CreatorGuide(
                id = guideReader.readCustomType<String>(CreatorGuide.FIELDS[0] as ResponseField.CustomTypeField)!!,
                title = guideReader.readString(CreatorGuide.FIELDS[1]),
                finishedProductMedia = guideReader.readList<FinishedProductMedium>(CreatorGuide.FIELDS[2]) { mediumItem ->
                    mediumItem.readObject<FinishedProductMedium> { mediumReader ->
                        FinishedProductMedium(mediumReader.readString(FinishedProductMedium.FIELDS[0]))
                    }
                }
            )
        })
    }

    /**
     * A fixed string, unlike DeleteGuideMutation and FollowersQuery, which both return their
     * operation name as the id.
     */
    override fun operationId(): String = "3c02ce89fac5bb4d9483a432db2253a3d1bff85f6183750a977725633e1590a8"

    data class Data(val creatorGuide: CreatorGuide?) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            val FIELDS = arrayOf(ResponseField.forObject("creatorGuide", "creatorGuide", null, true, null))
        }
    }

    /**
     * id is declared with CustomType.ID and read through readCustomType as a String, so the
     * ScalarTypeAdapters passed to parse take part in reading it.
     */
    data class CreatorGuide(
        val id: String,
        val title: String?,
        val finishedProductMedia: List<FinishedProductMedium?>?
    ) {
        companion object {
            /**
             * responseFieldMapper reads id, title and finishedProductMedia at indexes 0, 1 and 2,
             * so this order must not change.
             */
            val FIELDS = arrayOf(
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forList("finishedProductMedia", "finishedProductMedia", null, true, null)
            )
        }
    }

    /**
     * key is nullable, and the mapper reads it with no !!, so a medium without a key still parses.
     */
    data class FinishedProductMedium(val key: String?) {
        companion object {
            val FIELDS = arrayOf(ResponseField.forString("key", "key", null, true, null))
        }
    }

    companion object {
        val OPERATION: OperationName = object : OperationName {
            override fun name(): String = "CreatorGuideQuery"
        }
        /**
         * The text is minified once, when the companion is initialised, and queryDocument returns
         * that same string on every call.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query CreatorGuideQuery {\n  creatorGuide {\n    id\n    title\n    finishedProductMedia {\n      key\n    }\n  }\n}"
        )
    }
}
