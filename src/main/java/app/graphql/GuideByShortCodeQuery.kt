/*
 * Describes the GraphQL query that fetches a guide by its short code, in the shape the Apollo
 * runtime expects from a Query. The shortCode value goes out through the variables object, both as
 * a marshalled input field and as a plain map. The response comes back through Data.Mapper, which
 * reads guideByShortCode and hands its fragment to PublishedGuideMapper. Every parse and
 * composeRequestBody overload ends in SimpleOperationResponseParser or
 * OperationRequestBodyComposer, with ScalarTypeAdapters.DEFAULT filled in where none is given. The
 * argument names in RESPONSE_FIELDS, the variables and OPERATION_DOCUMENT have to agree with one
 * another.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.PublishedGuide
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import java.io.IOException
import java.util.LinkedHashMap
import okio.ByteString

/**
 * As a data class over shortCode alone, two queries with the same short code are equal and hash
 * alike; the variables property takes no part in that comparison.
 */
data class GuideByShortCodeQuery(
  val shortCode: String
) : Query<GuideByShortCodeQuery.Data, GuideByShortCodeQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier of this operation, read from the Query by OperationRequestBodyComposer when
   * it builds a request body.
   */
  override fun operationId(): String = "d963455800710a1d0731a32b3f0a8dc96920ff87ec37f752ef372aafb25c7856"

  /**
   * A new Mapper on each call; it holds no state, so nothing is shared between parses.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  override fun variables(): Operation.Variables = variables

  override fun queryDocument(): String = OPERATION_DOCUMENT

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Data is returned unchanged, so the wrapped type and the raw data type are the same.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Copies the bytes into a fresh okio Buffer so that the BufferedSource overload does the actual
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  /**
   * Without explicit flags, the body is composed with autoPersistQueries false and
   * withQueryDocument true, so the full query document is included.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Built once per instance and bound to this query's shortCode; the JVM-transient backing field
   * is left out of Java serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      @Throws(IOException::class)
      override fun marshal(writer: InputFieldWriter) {
        // The key "shortCode" has to match the variable declared in OPERATION_DOCUMENT and the one
        // named in Data.RESPONSE_FIELDS, or the value is sent under a name the query does not
        // declare.
        writer.writeString("shortCode", this@GuideByShortCodeQuery.shortCode)
      }
    }

    // A plain key-value view of the same variable in insertion order; for shortCode "abc" it
    // yields {shortCode=abc}.
    override fun valueMap(): MutableMap<String, Any> {
      val map = LinkedHashMap<String, Any>()
      map["shortCode"] = this@GuideByShortCodeQuery.shortCode
      return map
    }
  }

  /**
   * guideByShortCode is nullable because its response field is declared optional, through the true
   * flag in RESPONSE_FIELDS.
   */
  data class Data(
    val guideByShortCode: GuideByShortCode?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    class Mapper : ResponseFieldMapper<Data> {
      /**
       * readObject hands a nested reader to GuideByShortCode.invoke; when the field is null in the
       * response, guideByShortCode ends up null.
       */
      override fun map(responseReader: ResponseReader): Data {
        return Data(
            guideByShortCode = responseReader.readObject(RESPONSE_FIELDS[0]) { reader ->
            GuideByShortCode.Companion.invoke(reader) })
      }
    }

    companion object {
      /**
       * The argument map says the field's shortCode argument takes its value from the operation
       * variable named shortCode, which is the one the variables object supplies.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("guideByShortCode", "guideByShortCode",
              mapOf(
                  Pair("shortCode", mapOf(
                  Pair("kind", "Variable"),
                  Pair("variableName", "shortCode")
              ))
          )
              , true, emptyList()))
    }
  }

  /**
   * Holds the type name plus the publishedGuide fragment. The equals, hashCode and toString below
   * are written out by hand and compare the same two properties a generated data class would.
   */
  data class GuideByShortCode(
    val __typename: String,
    val fragments: Fragments
  ) {
    override fun equals(other: kotlin.Any?): Boolean {
      if (this === other) return true
      if (other !is GuideByShortCode) return false
      if (__typename != other.__typename) return false
      if (fragments != other.fragments) return false
      return true
    }

    /**
     * Combines the two hashes with the usual multiplier: for a type-name hash h and a fragments
     * hash f, the result is 31 * h + f, with Int overflow wrapping around.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + fragments.hashCode()
      return result
    }

    override fun toString(): String {
      return "GuideByShortCode(__typename=$__typename, fragments=$fragments)"
    }

    data class Fragments(
      val publishedGuide: PublishedGuide
    ) {
      override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other !is Fragments) return false
        if (publishedGuide != other.publishedGuide) return false
        return true
      }

      override fun hashCode(): Int {
        return publishedGuide.hashCode()
      }

      override fun toString(): String {
        return "Fragments(publishedGuide=$publishedGuide)"
      }

      companion object {
        /**
         * The single fragment entry that readFragment uses to pull the publishedGuide spread, with
         * null passed for its conditions.
         */
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null))
      }
    }

    companion object {
      /**
       * Builds one guide from a nested reader, reading the type name first and then the fragment.
       * Both results are forced non-null with !!, so a missing value throws NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): GuideByShortCode {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader.readFragment(Fragments.RESPONSE_FIELDS[0],
            PublishedGuideMapper)!!)
        return GuideByShortCode(__typename, fragments)
      }

      /**
       * Both entries describe the same required __typename string; invoke reads only the first.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null))
    }
  }

  companion object {
    /**
     * Holds the query text plus every fragment it spreads, directly or through other fragments, so
     * all fragment definitions travel in one document, and minify compacts its whitespace. The \$
     * escapes keep $shortCode a GraphQL variable rather than a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String =
        QueryDocumentMinifier.minify(
            "query GuideByShortCodeQuery(\$shortCode: String!) {\n  guideByShortCode(shortCode: \$shortCode) {\n    __typename\n    ... publishedGuide\n  }\n}\nfragment publishedGuide on Guide {\n  __typename\n  id\n  title\n  views\n  published\n  practice\n  liked\n  bookmarked\n  style {\n    __typename\n    color\n  }\n  cards {\n    __typename\n    id\n    orderno\n    type\n    ... on CardInfo {\n      title\n      linkedGuide {\n        __typename\n        id\n        title\n      }\n      media {\n        __typename\n        ... mediaFields\n      }\n      productInstances {\n        __typename\n        ... productInstanceFields\n      }\n      place {\n        __typename\n        ... placeInstanceFields\n      }\n    }\n    ... on CardStep {\n      title\n      stepNumber\n      linkedGuide {\n        __typename\n        id\n        title\n      }\n      media {\n        __typename\n        ... mediaFields\n      }\n      productInstances {\n        __typename\n        ... productInstanceFields\n      }\n      place {\n        __typename\n        ... placeInstanceFields\n      }\n    }\n    ... on CardProducts {\n      productInstances {\n        __typename\n        ... productInstanceFields\n      }\n    }\n  }\n  finishedProductMedia {\n    __typename\n    ... mediaFields\n  }\n  coverVideoMedia {\n    __typename\n    ... mediaFields\n  }\n  person {\n    __typename\n    ... simpleUserFields\n  }\n  musicUrl\n  shortCode\n  theme {\n    __typename\n    ... themeFields\n  }\n  link\n  tags\n  emoji\n  includeProductsInExport\n}\nfragment mediaFields on Media {\n  __typename\n  id\n  remoteExportedAssetUrl\n  remoteOriginalAssetUrl\n  type\n  hasAudio\n  key\n}\nfragment simpleUserFields on Person {\n  __typename\n  id\n  username\n  name\n  photoUrl\n  photo {\n    __typename\n    key\n  }\n}\nfragment themeFields on Theme {\n  __typename\n  style\n  primaryColor\n  secondaryColor\n  tertiaryColor\n  primaryFont\n  secondaryFont\n  tertiaryFont\n  isFramed\n  transition\n}\nfragment productInstanceFields on ProductInstance {\n  __typename\n  product {\n    __typename\n    ... libraryProductFields\n  }\n  description\n  quantity\n  unit\n  textStart\n  textLength\n}\nfragment libraryProductFields on Product {\n  __typename\n  id\n  name\n  link\n  linkText\n  imageMedia {\n    __typename\n    ... mediaFields\n  }\n  includeInShop\n  archived\n}\nfragment placeInstanceFields on Place {\n  __typename\n  id\n  googlePlaceId\n  name\n  latitude\n  longitude\n}")

    /**
     * Returns the same name that the document declares after the query keyword.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GuideByShortCodeQuery"
    }
  }
}
