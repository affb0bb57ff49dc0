/*
 * Describes a GraphQL query for viewsHistory that takes optional limit and offset, sends them as
 * variables and parses each returned entry into a published guide fragment.
 * OperationRequestBodyComposer builds the request from the name, id, minified document and the
 * variables object; both the value map and the marshaller of that object skip undefined inputs.
 * Replies go through SimpleOperationResponseParser to ViewsHistoryGuidesMapper, which reads the
 * RESPONSE_FIELDS arrays by index and passes each entry's guide fields to the PublishedGuide
 * fragment class. The document, the argument map in Data.RESPONSE_FIELDS and the keys in the value
 * map must all use the names limit and offset.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.PublishedGuide as PublishedGuideFragment
import com.apollographql.apollo.api.Input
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
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

/**
 * As a data class, equals and hashCode come from limit and offset only, so two queries with the
 * same inputs compare equal; the variables object in the body plays no part.
 */
data class ViewsHistoryGuidesQuery(
    val limit: Input<Int>,
    val offset: Input<Int>
) : Query<ViewsHistoryGuidesQuery.Data, ViewsHistoryGuidesQuery.Data, Operation.Variables> {

    /**
     * Both flags pass straight through; the one-argument overload below instead fixes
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
     * All parse overloads funnel here: a ByteString is wrapped in an okio Buffer first, and the
     * overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * Through the one-argument overload, this sends the full document with automatic persisted
     * queries off.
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

    /**
     * Built once per instance and marked transient for Java serialization. It reads limit and
     * offset on each call, and both are vals, so its output for a given query never changes.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Only defined inputs become keys, and a defined input keeps its value even when that
        // value is null. For example, limit defined as 20 with offset absent gives the map
        // {limit=20}, and with both absent the map is empty.
        override fun valueMap(): Map<String, Any?> {
            val valueMap = mutableMapOf<String, Any?>()
            if (limit.defined) {
                valueMap["limit"] = limit.value
            }
            if (offset.defined) {
                valueMap["offset"] = offset.value
            }
            return valueMap
        }

        // Writes the same keys as valueMap, limit before offset, so the request body agrees with
        // the value map.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                if (limit.defined) {
                    writer.writeInt("limit", limit.value)
                }
                if (offset.defined) {
                    writer.writeInt("offset", offset.value)
                }
            }
        }
    }

    /**
     * Returns the one stored instance rather than building a new one on each call.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    override fun wrapData(data: Data?): Data? {
        // Raw and wrapped data are the same type, so parsed data passes through as is.
        return data
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // Each call returns a new, stateless mapper.
        return ViewsHistoryGuidesMapper()
    }

    /**
     * viewsHistory is null when the reply carries no list.
     */
    data class Data(
        val viewsHistory: List<ViewsHistory?>?
    ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

        companion object {
            /**
             * The argument map marks limit and offset as references of kind Variable, naming the
             * operation's variables. Those names have to match the keys written by the variables
             * object and the $limit and $offset in the document. The field is optional (true) and
             * has no conditions.
             */
            @JvmField
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList(
                    "viewsHistory", "viewsHistory",
                    mapOf(
                        "limit" to mapOf("kind" to "Variable", "variableName" to "limit"),
                        "offset" to mapOf("kind" to "Variable", "variableName" to "offset")
                    ),
                    true, emptyList()
                )
            )
        }
    }

    /**
     * Each entry keeps its own __typename plus the parsed fragment; the guide's data lives only
     * inside fragments.
     */
    data class ViewsHistory(
        val __typename: String,
        val fragments: Fragments
    ) {
        data class Fragments(
            val publishedGuide: PublishedGuideFragment
        ) {
            companion object {
                /**
                 * A fragment entry keyed on __typename with an empty condition list. The mapper
                 * passes it to readFragment to get a reader over the fragment's own fields.
                 */
                @JvmField
                val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", emptyList())
                )
            }
        }

        companion object {
            // The second __typename entry belongs to the fragment spread.
            @JvmField
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, emptyList()),
                ResponseField.forString("__typename", "__typename", null, false, emptyList())
            )
        }
    }

    /**
     * Walks the list one item at a time. Each item is read as an object: its __typename comes
     * first, then the fragment reader is handed to the PublishedGuideFragment constructor, which
     * reads the guide's fields.
     */
    class ViewsHistoryGuidesMapper : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            // A missing __typename or a null fragment result throws NullPointerException from !!,
            // and the exception leaves map(), so no Data is built for that reply.
            val viewsHistory = responseReader.readList<ViewsHistory>(Data.RESPONSE_FIELDS[0]) { listItemReader ->
                listItemReader.readObject<ViewsHistory> { reader ->
                    ViewsHistory(
                        reader.readString(ViewsHistory.RESPONSE_FIELDS[0])!!,
                        ViewsHistory.Fragments(
                            reader.readFragment<PublishedGuideFragment>(ViewsHistory.Fragments.RESPONSE_FIELDS[0]) { fragmentReader ->
                                PublishedGuideFragment(fragmentReader)
                            }!!
                        )
                    )
                }
            }
            // The list goes into Data as read, with no filtering.
            return Data(viewsHistory)
        }
    }

    companion object {
        /**
         * Returned by operationId() and passed to the composer along with the rest of the
         * operation.
         */
        const val OPERATION_ID = "789babf08bf1d47e7d7656034bd6b3eb68fcd8d05a7b0611c992ad36a009016a"

        /**
         * The $ signs are escaped so that Kotlin keeps $limit and $offset literal instead of
         * treating them as string templates. Every fragment spread has its definition in this same
         * document, as GraphQL requires. That includes nested spreads, such as
         * libraryProductFields inside productInstanceFields and mediaFields inside
         * libraryProductFields. Adding a spread to publishedGuide therefore means adding its
         * definition here too. The text is minified once, when the companion loads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ViewsHistoryGuidesQuery(\$limit: Int, \$offset: Int) {\n" +
                    "  viewsHistory(limit: \$limit, offset: \$offset) {\n" +
                    "    __typename\n" +
                    "    ... publishedGuide\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment publishedGuide on Guide {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  title\n" +
                    "  views\n" +
                    "  published\n" +
                    "  practice\n" +
                    "  liked\n" +
                    "  bookmarked\n" +
                    "  style {\n" +
                    "    __typename\n" +
                    "    color\n" +
                    "  }\n" +
                    "  cards {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    orderno\n" +
                    "    type\n" +
                    "    ... on CardInfo {\n" +
                    "      title\n" +
                    "      linkedGuide {\n" +
                    "        __typename\n" +
                    "        id\n" +
                    "        title\n" +
                    "      }\n" +
                    "      media {\n" +
                    "        __typename\n" +
                    "        ... mediaFields\n" +
                    "      }\n" +
                    "      productInstances {\n" +
                    "        __typename\n" +
                    "        ... productInstanceFields\n" +
                    "      }\n" +
                    "      place {\n" +
                    "        __typename\n" +
                    "        ... placeInstanceFields\n" +
                    "      }\n" +
                    "    }\n" +
                    "    ... on CardStep {\n" +
                    "      title\n" +
                    "      stepNumber\n" +
                    "      linkedGuide {\n" +
                    "        __typename\n" +
                    "        id\n" +
                    "        title\n" +
                    "      }\n" +
                    "      media {\n" +
                    "        __typename\n" +
                    "        ... mediaFields\n" +
                    "      }\n" +
                    "      productInstances {\n" +
                    "        __typename\n" +
                    "        ... productInstanceFields\n" +
                    "      }\n" +
                    "      place {\n" +
                    "        __typename\n" +
                    "        ... placeInstanceFields\n" +
                    "      }\n" +
                    "    }\n" +
                    "    ... on CardProducts {\n" +
                    "      productInstances {\n" +
                    "        __typename\n" +
                    "        ... productInstanceFields\n" +
                    "      }\n" +
                    "    }\n" +
                    "  }\n" +
                    "  finishedProductMedia {\n" +
                    "    __typename\n" +
                    "    ... mediaFields\n" +
                    "  }\n" +
                    "  coverVideoMedia {\n" +
                    "    __typename\n" +
                    "    ... mediaFields\n" +
                    "  }\n" +
                    "  person {\n" +
                    "    __typename\n" +
                    "    ... simpleUserFields\n" +
                    "  }\n" +
                    "  musicUrl\n" +
                    "  shortCode\n" +
                    "  theme {\n" +
                    "    __typename\n" +
                    "    ... themeFields\n" +
                    "  }\n" +
                    "  link\n" +
                    "  tags\n" +
                    "  emoji\n" +
                    "  includeProductsInExport\n" +
                    "}\n" +
                    "fragment mediaFields on Media {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  remoteExportedAssetUrl\n" +
                    "  remoteOriginalAssetUrl\n" +
                    "  type\n" +
                    "  hasAudio\n" +
                    "  key\n" +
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
                    "}\n" +
                    "fragment themeFields on Theme {\n" +
                    "  __typename\n" +
                    "  style\n" +
                    "  primaryColor\n" +
                    "  secondaryColor\n" +
                    "  tertiaryColor\n" +
                    "  primaryFont\n" +
                    "  secondaryFont\n" +
                    "  tertiaryFont\n" +
                    "  isFramed\n" +
                    "  transition\n" +
                    "}\n" +
                    "fragment productInstanceFields on ProductInstance {\n" +
                    "  __typename\n" +
                    "  product {\n" +
                    "    __typename\n" +
                    "    ... libraryProductFields\n" +
                    "  }\n" +
                    "  description\n" +
                    "  quantity\n" +
                    "  unit\n" +
                    "  textStart\n" +
                    "  textLength\n" +
                    "}\n" +
                    "fragment libraryProductFields on Product {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  name\n" +
                    "  link\n" +
                    "  linkText\n" +
                    "  imageMedia {\n" +
                    "    __typename\n" +
                    "    ... mediaFields\n" +
                    "  }\n" +
                    "  includeInShop\n" +
                    "  archived\n" +
                    "}\n" +
                    "fragment placeInstanceFields on Place {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  googlePlaceId\n" +
                    "  name\n" +
                    "  latitude\n" +
                    "  longitude\n" +
                    "}"
        )

        val OPERATION: OperationName = object : OperationName {
            override fun name(): String {
                return "ViewsHistoryGuidesQuery"
            }
        }
    }

    /**
     * Both inputs are absent here, so the variables map is empty and the request carries neither
     * limit nor offset.
     */
    constructor() : this(
        limit = Input.absent(),
        offset = Input.absent()
    )
}
