/*
 * Defines the tag-taxonomy query as an Apollo operation. The optional experiments input drives
 * both the variables map and the request marshaller, and OperationRequestBodyComposer combines
 * them with OPERATION_DOCUMENT. The reply passes through SimpleOperationResponseParser to
 * responseFieldMapper, which reads a nullable list of L1Tag objects, each holding a nullable list
 * of Child objects. All parse and composeRequestBody overloads end in the versions that take
 * ScalarTypeAdapters.
 */
package app.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The tag taxonomy: the top-level tags with their colour, image and child tags, for the given
 * experiments (left out when undefined).
 */
data class TagsQuery(
  val experiments: Input<List<String>> = Input.absent()
) : Query<TagsQuery.Data, TagsQuery.Data, Operation.Variables> {
  /**
   * A fixed string, distinct from the operation name, so it is the same for every set of
   * experiments.
   */
  override fun operationId(): String = "tagTaxonomy"

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // When experiments is absent the map is empty; when it is defined, its value is stored even if
    // that value is null.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (experiments.defined) put("experiments", experiments.value)
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (experiments.defined) {
        // When the defined list is null, the ?.let yields null and null goes to writeList;
        // otherwise each string is written in list order.
        writer.writeList("experiments", experiments.value?.let { list ->
          com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter { item -> list.forEach { item.writeString(it) } }
        })
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * The root list may be null, and L1Tag.invoke builds each item from that item's own object
   * reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader.readList(Data.RESPONSE_FIELDS[0]) { item -> item.readObject { L1Tag(it) } })
  }

  override fun queryDocument(): String = OPERATION_DOCUMENT

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * These defaults mean no persisted-query flag and the full document in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  data class Data(val tagTaxonomy: List<L1Tag?>?) : Operation.Data {
    // No normalized store is configured, so nothing writes this data back.
    override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The list is nullable, and its experiments argument is bound to the $experiments variable
       * of the document.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("tagTaxonomy", "tagTaxonomy", mapOf("experiments" to mapOf("kind" to "Variable", "variableName" to "experiments")), true, emptyList()))
    }
  }

  data class L1Tag(
    val name: String,
    val tag: String,
    val imageUrl: String?,
    val color: String?,
    val children: List<Child?>?
  ) {
    companion object {
      /**
       * name and tag are forced with !!, so a missing one throws NullPointerException. imageUrl,
       * color and children may be null, and each child must carry both of its strings.
       */
      operator fun invoke(reader: ResponseReader) = L1Tag(
          reader.readString(FIELDS[0])!!,
          reader.readString(FIELDS[1])!!,
          reader.readString(FIELDS[2]),
          reader.readString(FIELDS[3]),
          reader.readList(FIELDS[4]) { item -> item.readObject { Child(it.readString(Child.FIELDS[0])!!, it.readString(Child.FIELDS[1])!!) } })

      /**
       * invoke reads these by index 0 to 4, so reordering this array changes which value lands in
       * which constructor argument.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("tag", "tag", null, false, null),
          ResponseField.forString("imageUrl", "imageUrl", null, true, null),
          ResponseField.forString("color", "color", null, true, null),
          ResponseField.forList("children", "children", null, true, null))
    }
  }

  data class Child(val name: String, val tag: String) {
    companion object {
      /**
       * Both fields are non-nullable, matching the !! reads in L1Tag.invoke.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("tag", "tag", null, false, null))
    }
  }

  companion object {
    /**
     * The $ signs are escaped so Kotlin does not treat $experiments as a template. The string is
     * minified once, when the companion loads.
     */
    val OPERATION_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query TagsQuery(\$experiments: [String!]) {\n" +
            "  tagTaxonomy(experiments: \$experiments) {\n" +
            "    __typename\n" +
            "    name\n" +
            "    tag\n" +
            "    imageUrl\n" +
            "    color\n" +
            "    children {\n" +
            "      __typename\n" +
            "      name\n" +
            "      tag\n" +
            "    }\n" +
            "  }\n" +
            "}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "TagsQuery"
    }
  }
}
