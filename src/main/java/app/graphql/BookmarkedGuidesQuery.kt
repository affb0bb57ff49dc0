/*
 * Defines an Apollo GraphQL query that fetches a page of the bookmarked guides, with optional
 * limit and offset, and turns the response into typed Kotlin objects. On the request side,
 * variables() supplies an object whose valueMap and marshaller carry only the Input values that
 * are marked defined. composeRequestBody passes the operation to OperationRequestBodyComposer,
 * which reads the minified queryDocument, operationId and those variables. On the response side,
 * every parse overload ends in SimpleOperationResponseParser with this operation.
 * BookmarkedGuidesMapper then reads the bookmarkedGuides list through the companion fields arrays
 * and builds each item's PublishedGuide fragment from the same object reader.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.Operation.Data
import com.apollographql.apollo.api.Operation.Variables
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.PublishedGuide
import okio.ByteString

data class BookmarkedGuidesQuery constructor(val limit: Input<Int?>,
  val offset: Input<Int?>) :
  Query<BookmarkedGuidesQuery.BookmarkedGuidesData, BookmarkedGuidesQuery.BookmarkedGuidesData, Variables> {
    /**
     * The shared parser runs this operation's responseFieldMapper over the JSON and uses the given
     * adapters for any custom scalars.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<BookmarkedGuidesData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Wraps the bytes in an okio Buffer so that byte input takes the same stream path as above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<BookmarkedGuidesData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    /**
     * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<BookmarkedGuidesData> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<BookmarkedGuidesData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun operationId(): String {
    return "6048a82c57b8824016bc0b253d6ec2ec0b02e5758a00ab143db39620af7a0625"
  }

  override fun queryDocument(): String {
    // The string template returns the companion's minified document unchanged.
    return "$queryDocument"
  }

  override fun variables(): Variables {
    return variables
  }

  /**
   * The operation's data and wrapped data types are the same class, so the data passes through as
   * is.
   */
  override fun wrapData(data: BookmarkedGuidesData?): BookmarkedGuidesData? {
    return data
  }

  override fun responseFieldMapper(): ResponseFieldMapper<BookmarkedGuidesData> {
    return BookmarkedGuidesMapper()
  }

  /**
   * By default, auto-persist is off (false) and the query text is included (true), with the
   * default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(
    autoPersist: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)
  }

  override fun name(): OperationName {
    return operationName
  }

  @Transient private val variables: Variables = object : Variables() {
    // Drops absent inputs before unwrapping. For example, limit defined as 10 with offset absent
    // gives {limit=10}, and a defined limit whose value is null gives {limit=null}.
    override fun valueMap(): Map<String, Any?> = mapOf(
      "limit" to limit,
      "offset" to offset
    ).filterValues { it?.defined == true }.mapValues {
      // Casts to Any only for non-null values, so a defined null stays a null entry rather than
      // being dropped.
      mapEntry -> if(mapEntry.value?.value == null) null else mapEntry.value?.value as Any
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer: InputFieldWriter ->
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
   * Both the list and its elements are nullable, matching the optional list field read by the
   * mapper. The marshaller lambda is empty, so marshalling this data writes no fields.
   */
  data class BookmarkedGuidesData(val bookmarkedGuides: List<BookmarkedGuide?>?) : Data {
    override fun marshaller() = com.apollographql.apollo.api.internal.ResponseFieldMarshaller {}
    override fun toString(): String = "Data(bookmarkedGuides=$bookmarkedGuides)"

    companion object {
      /**
       * The argument map names operation variables ("kind" Variable) rather than literal values,
       * so they are resolved from variables() when the field is read. The mapper reads this entry
       * as fields[0].
       */
      val fields: Array<ResponseField> = arrayOf(
        ResponseField.forList(
          "bookmarkedGuides", "bookmarkedGuides", mapOf<String,
            Map<String, String>>(
            "limit" to mapOf(
              "kind" to "Variable",
              "variableName" to "limit"
            ),
            "offset" to mapOf(
              "kind" to "Variable",
              "variableName" to "offset"
            )
          ), true, listOf() // Mark this field as optional.
        )
      )
    }
  }

  data class BookmarkedGuide(val __typename: String,
    val fragments: Fragments) {
    companion object {
      /**
       * The mapper reads only fields[0]. Both entries describe the same non-null __typename
       * string.
       */
      val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", mapOf(), false, listOf()),
        ResponseField.forString("__typename", "__typename", mapOf(), false, listOf())
      )
    }

    data class Fragments(
      val publishedGuide: PublishedGuide
    ) {
      companion object {
        val fields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf())
        )
      }
    }
  }

  /**
   * For each list element, this reads the object, takes __typename with !! (a missing value throws
   * NullPointerException), then passes the same reader2 to PublishedGuide so the fragment reads
   * its own fields from that same object.
   */
  class BookmarkedGuidesMapper : ResponseFieldMapper<BookmarkedGuidesData> {
    override fun map(responseReader: ResponseReader): BookmarkedGuidesData {
      return BookmarkedGuidesData(
        responseReader.readList<BookmarkedGuide>(BookmarkedGuidesData.fields[0]) {  reader ->
          reader.readObject { reader2 ->
            BookmarkedGuide(
              reader2.readString(BookmarkedGuide.fields[0])!!,
            BookmarkedGuide.Fragments(
            PublishedGuide(reader2)
            ))
          }
          }

      )
    }
  }

  companion object {
    /**
     * Minified once, when the companion is initialized. The document must define every fragment it
     * spreads, so it carries publishedGuide and all the fragments nested under it (media, user,
     * theme, product, place).
     */
    val queryDocument = QueryDocumentMinifier.minify("query BookmarkedGuidesQuery(\$limit: Int, \$offset: Int) {\n  bookmarkedGuides(limit: \$limit, offset: \$offset) {\n    __typename\n    ... publishedGuide\n  }\n}\nfragment publishedGuide on Guide {\n  __typename\n  id\n  title\n  views\n  published\n  practice\n  liked\n  bookmarked\n  style {\n    __typename\n    color\n  }\n  cards {\n    __typename\n    id\n    orderno\n    type\n    ... on CardInfo {\n      title\n      linkedGuide {\n        __typename\n        id\n        title\n      }\n      media {\n        __typename\n        ... mediaFields\n      }\n      productInstances {\n        __typename\n        ... productInstanceFields\n      }\n      place {\n        __typename\n        ... placeInstanceFields\n      }\n    }\n    ... on CardStep {\n      title\n      stepNumber\n      linkedGuide {\n        __typename\n        id\n        title\n      }\n      media {\n        __typename\n        ... mediaFields\n      }\n      productInstances {\n        __typename\n        ... productInstanceFields\n      }\n      place {\n        __typename\n        ... placeInstanceFields\n      }\n    }\n    ... on CardProducts {\n      productInstances {\n        __typename\n        ... productInstanceFields\n      }\n    }\n  }\n  finishedProductMedia {\n    __typename\n    ... mediaFields\n  }\n  coverVideoMedia {\n    __typename\n    ... mediaFields\n  }\n  person {\n    __typename\n    ... simpleUserFields\n  }\n  musicUrl\n  shortCode\n  theme {\n    __typename\n    ... themeFields\n  }\n  link\n  tags\n  emoji\n  includeProductsInExport\n}\nfragment mediaFields on Media {\n  __typename\n  id\n  remoteExportedAssetUrl\n  remoteOriginalAssetUrl\n  type\n  hasAudio\n  key\n}\nfragment simpleUserFields on Person {\n  __typename\n  id\n  username\n  name\n  photoUrl\n  photo {\n    __typename\n    key\n  }\n}\nfragment themeFields on Theme {\n  __typename\n  style\n  primaryColor\n  secondaryColor\n  tertiaryColor\n  primaryFont\n  secondaryFont\n  tertiaryFont\n  isFramed\n  transition\n}\nfragment productInstanceFields on ProductInstance {\n  __typename\n  product {\n    __typename\n    ... libraryProductFields\n  }\n  description\n  quantity\n  unit\n  textStart\n  textLength\n}\nfragment libraryProductFields on Product {\n  __typename\n  id\n  name\n  link\n  linkText\n  imageMedia {\n    __typename\n    ... mediaFields\n  }\n  includeInShop\n  archived\n}\nfragment placeInstanceFields on Place {\n  __typename\n  id\n  googlePlaceId\n  name\n  latitude\n  longitude\n}")

    /**
     * Shared instance returned by name() and used as the operation's name when requests are
     * composed.
     */
    val operationName: OperationName = object : OperationName {
      override fun name(): String = "BookmarkedGuidesQuery"
    }
  }

  /**
   * Leaves both inputs absent, so valueMap is empty and the marshaller writes nothing, letting the
   * server choose the page.
   */
  constructor() : this(Input.absent(), Input.absent())
}
