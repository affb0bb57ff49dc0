/*
 * Defines a query with no variables that fetches a list of recently used style records and turns
 * the response into typed objects. Data.Mapper reads the single list field and builds each item as
 * a RecentlyUsedStyle, using the RESPONSE_FIELDS arrays by index. Every parse overload ends in
 * SimpleOperationResponseParser, and the overloads without adapters use
 * ScalarTypeAdapters.DEFAULT.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import okio.ByteString

/**
 * Holds no state, so one instance can serve any number of requests.
 */
class RecentlyUsedStylesQuery : Query<RecentlyUsedStylesQuery.Data, RecentlyUsedStylesQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped type, so the value passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  override fun name(): OperationName = OPERATION_NAME

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Copies the bytes into a fresh Buffer and goes through the BufferedSource overload, so both
   * input forms share one parsing path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * Passes autoPersistQueries = false and withQueryDocument = true, so the request carries the
   * full query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Only __typename is non-null here, which matches the one non-optional entry in RESPONSE_FIELDS.
   * Every style, colour, font, frame and transition value may be absent.
   */
  class RecentlyUsedStyle(
    val __typename: String,
    val style: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val tertiaryColor: String?,
    val primaryFont: String?,
    val secondaryFont: String?,
    val tertiaryFont: String?,
    val isFramed: Boolean?,
    val transition: String?
  ) {
    // Two records are equal only when all ten fields match, and two nulls in the same field count
    // as equal.
    override fun equals(other: Any?): Boolean = this === other || other is RecentlyUsedStyle && __typename == other.__typename &&
        style == other.style &&
        primaryColor == other.primaryColor &&
        secondaryColor == other.secondaryColor &&
        tertiaryColor == other.tertiaryColor &&
        primaryFont == other.primaryFont &&
        secondaryFont == other.secondaryFont &&
        tertiaryFont == other.tertiaryFont &&
        isFramed == other.isFramed &&
        transition == other.transition

    // Folds the fields with multiplier 31, in constructor order. A null field adds 0, so a record
    // whose nine nullable fields are all null hashes to __typename.hashCode() * 31^9, with Int
    // overflow wrapping.
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + (style?.hashCode() ?: 0)
      result = result * 31 + (primaryColor?.hashCode() ?: 0)
      result = result * 31 + (secondaryColor?.hashCode() ?: 0)
      result = result * 31 + (tertiaryColor?.hashCode() ?: 0)
      result = result * 31 + (primaryFont?.hashCode() ?: 0)
      result = result * 31 + (secondaryFont?.hashCode() ?: 0)
      result = result * 31 + (tertiaryFont?.hashCode() ?: 0)
      result = result * 31 + (isFramed?.hashCode() ?: 0)
      result = result * 31 + (transition?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "GetRecentlyUsedStyle(__typename=$__typename, style=$style, primaryColor=$primaryColor, secondaryColor=$secondaryColor, tertiaryColor=$tertiaryColor, primaryFont=$primaryFont, secondaryFont=$secondaryFont, tertiaryFont=$tertiaryFont, isFramed=$isFramed, transition=$transition)"

    companion object {
      /**
       * The Mapper reads these by position 0 to 9, so reordering this array without changing the
       * Mapper would read values into the wrong properties. The fourth argument is the optional
       * flag, false only for __typename.
       */
      val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("style", "style", null, true, null),
        ResponseField.forString("primaryColor", "primaryColor", null, true, null),
        ResponseField.forString("secondaryColor", "secondaryColor", null, true, null),
        ResponseField.forString("tertiaryColor", "tertiaryColor", null, true, null),
        ResponseField.forString("primaryFont", "primaryFont", null, true, null),
        ResponseField.forString("secondaryFont", "secondaryFont", null, true, null),
        ResponseField.forString("tertiaryFont", "tertiaryFont", null, true, null),
        ResponseField.forBoolean("isFramed", "isFramed", null, true, null),
        ResponseField.forString("transition", "transition", null, true, null)
      )
    }
  }

  /**
   * Both the list and its elements are nullable, so callers must handle a null list as well as
   * null entries.
   */
  class Data(
    val getRecentlyUsedStyles: List<RecentlyUsedStyle?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    /**
     * Equality and hashing are delegated to the list, and a null list hashes to 0.
     */
    override fun equals(other: Any?): Boolean = this === other || other is Data && getRecentlyUsedStyles == other.getRecentlyUsedStyles

    override fun hashCode(): Int = getRecentlyUsedStyles?.hashCode() ?: 0

    override fun toString(): String = "Data(getRecentlyUsedStyles=$getRecentlyUsedStyles)"

    class Mapper : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader): Data {
        // Reads each list element as an object. The !! on __typename throws if an element arrives
        // without it, which fails the whole response.
        return Data(getRecentlyUsedStyles = responseReader.readList(RESPONSE_FIELDS[0]) { listItemReader -> listItemReader.readObject { reader ->
          RecentlyUsedStyle(
            __typename = reader.readString(RecentlyUsedStyle.RESPONSE_FIELDS[0])!!,
            style = reader.readString(RecentlyUsedStyle.RESPONSE_FIELDS[1]),
            primaryColor = reader.readString(RecentlyUsedStyle.RESPONSE_FIELDS[2]),
            secondaryColor = reader.readString(RecentlyUsedStyle.RESPONSE_FIELDS[3]),
            tertiaryColor = reader.readString(RecentlyUsedStyle.RESPONSE_FIELDS[4]),
            primaryFont = reader.readString(RecentlyUsedStyle.RESPONSE_FIELDS[5]),
            secondaryFont = reader.readString(RecentlyUsedStyle.RESPONSE_FIELDS[6]),
            tertiaryFont = reader.readString(RecentlyUsedStyle.RESPONSE_FIELDS[7]),
            isFramed = reader.readBoolean(RecentlyUsedStyle.RESPONSE_FIELDS[8]),
            transition = reader.readString(RecentlyUsedStyle.RESPONSE_FIELDS[9])
          )
        }
        })
      }
    }

    companion object {
      /**
       * The list field is marked optional, so a null value from the server gives
       * getRecentlyUsedStyles = null rather than an error.
       */
      val RESPONSE_FIELDS = arrayOf(
        ResponseField.forList("getRecentlyUsedStyles", "getRecentlyUsedStyles", null, true, null)
      )
    }
  }

  companion object {
    /**
     * Returned by operationId() and passed to the request body composer, which uses it to identify
     * the operation.
     */
    val OPERATION_ID = "e0a731bab4793ca8a9902f1efabb8236aa118125b3b390513a1351d606c9221c"

    /**
     * trimMargin strips the leading | margins before minify collapses the whitespace. The selected
     * fields must match the RecentlyUsedStyle.RESPONSE_FIELDS names, because the Mapper looks
     * values up by those names.
     */
    val QUERY_DOCUMENT = QueryDocumentMinifier.minify("""
        |query RecentlyUsedStyles {
        |  getRecentlyUsedStyles {
        |    __typename
        |    style
        |    primaryColor
        |    secondaryColor
        |    tertiaryColor
        |    primaryFont
        |    secondaryFont
        |    tertiaryFont
        |    isFramed
        |    transition
        |  }
        |}
        """.trimMargin())

    /**
     * The name returned here matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RecentlyUsedStyles"
    }
  }
}
