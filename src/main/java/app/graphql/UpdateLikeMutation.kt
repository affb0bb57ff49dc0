/*
 * Defines the UpdateLike mutation for the Apollo client. It holds one UpdateLikeInput, exposes it
 * as the input variable, and composes request bodies from a fixed query document and operation id.
 * Parsing goes through SimpleOperationResponseParser and UpdateLikeResponseFieldMapper, which
 * reads the updateLike object and its publishedGuide fragment by index from the nested
 * RESPONSE_FIELDS arrays, so their order must match those indexes.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import app.fragments.PublishedGuide
import app.input.UpdateLikeInput
import app.input.UpdateLikeInputMarshaller
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Equality and hashCode come from input alone, since variables is declared in the body rather than
 * in the constructor.
 */
data class UpdateLikeMutation(
  val input: UpdateLikeInput
) : Mutation<UpdateLikeMutation.Data, UpdateLikeMutation.Data, Operation.Variables> {
    /**
     * Lets the caller choose whether to flag auto-persisted queries and whether to include the
     * query text; the overloads without flags fix these to false and true.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * A constant id string, the same for every instance whatever the input.
   */
  override fun operationId(): String =
      "f7065420ff7a09a788046f7cf64b5b4ebcdafb85e4814656a7bf54c9289f9f39"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Data and the wrapped type are the same class here, so the data passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = UpdateLikeResponseFieldMapper()

  /**
   * Every parse overload ends here, with the supplied scalar adapters.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  /**
   * Both overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  /**
   * Routes through the adapter overload below, so the default body omits the auto-persist flag and
   * includes the query document.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Returns a new map on each call with the single key input, matching the variable the query
    // document declares.
    override fun valueMap(): Map<String, Any?> = mutableMapOf("input" to input)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      // The key must stay input, the variable name declared for the mutation in QUERY_DOCUMENT, or
      // the server will not bind the value.
      it.writeObject("input", UpdateLikeInputMarshaller(input))
    }
  }

  companion object {
    /**
     * Minified once when the companion initializes. The text defines the UpdateLike mutation plus
     * every fragment it spreads, nested ones included. The backslash before each dollar sign keeps
     * Kotlin from reading input as a string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation UpdateLike(\$input: UpdateLikeInput!) {\n  updateLike(input: \$input) {\n    __typename\n    ...publishedGuide\n  }\n}\nfragment publishedGuide on Guide {\n  __typename\n  id\n  title\n  views\n  published\n  practice\n  liked\n  bookmarked\n  style {\n    __typename\n    color\n  }\n  cards {\n    __typename\n    id\n    orderno\n    type\n    ... on CardInfo {\n      title\n      linkedGuide {\n        __typename\n        id\n        title\n      }\n      media {\n        __typename\n        ... mediaFields\n      }\n      productInstances {\n        __typename\n        ... productInstanceFields\n      }\n      place {\n        __typename\n        ... placeInstanceFields\n      }\n    }\n    ... on CardStep {\n      title\n      stepNumber\n      linkedGuide {\n        __typename\n        id\n        title\n      }\n      media {\n        __typename\n        ... mediaFields\n      }\n      productInstances {\n        __typename\n        ... productInstanceFields\n      }\n      place {\n        __typename\n        ... placeInstanceFields\n      }\n    }\n    ... on CardProducts {\n      productInstances {\n        __typename\n        ... productInstanceFields\n      }\n    }\n  }\n  finishedProductMedia {\n    __typename\n    ... mediaFields\n  }\n  coverVideoMedia {\n    __typename\n    ... mediaFields\n  }\n  person {\n    __typename\n    ... simpleUserFields\n  }\n  musicUrl\n  shortCode\n  theme {\n    __typename\n    ... themeFields\n  }\n  link\n  tags\n  emoji\n  includeProductsInExport\n}\nfragment mediaFields on Media {\n  __typename\n  id\n  remoteExportedAssetUrl\n  remoteOriginalAssetUrl\n  type\n  hasAudio\n  key\n}\nfragment simpleUserFields on Person {\n  __typename\n  id\n  username\n  name\n  photoUrl\n  photo {\n    __typename\n    key\n  }\n}\nfragment themeFields on Theme {\n  __typename\n  style\n  primaryColor\n  secondaryColor\n  tertiaryColor\n  primaryFont\n  secondaryFont\n  tertiaryFont\n  isFramed\n  transition\n}\nfragment productInstanceFields on ProductInstance {\n  __typename\n  product {\n    __typename\n    ... libraryProductFields\n  }\n  description\n  quantity\n  unit\n  textStart\n  textLength\n}\nfragment libraryProductFields on Product {\n  __typename\n  id\n  name\n  link\n  linkText\n  imageMedia {\n    __typename\n    ... mediaFields\n  }\n  includeInShop\n  archived\n}\nfragment placeInstanceFields on Place {\n  __typename\n  id\n  googlePlaceId\n  name\n  latitude\n  longitude\n}")

    /**
     * Returns UpdateLike, the same name the mutation carries in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UpdateLike"
    }
  }

  /**
   * updateLike is nullable, matching the optional flag set on its response field below.
   */
  data class Data(
    val updateLike: UpdateLike?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * One object field, updateLike, whose input argument is bound to the operation variable
       * named input; the true marks it optional.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("updateLike", "updateLike", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "input")
      ), true, listOf<ResponseField.Condition>())
      )
    }
  }

  data class UpdateLike(
    val __typename: String,
    val fragments: Fragments
  ) {
    companion object {
      /**
       * Index 0 describes the required __typename string the mapper reads.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, listOf<ResponseField.Condition>()),
          ResponseField.forString("__typename", "__typename", null, false, listOf<ResponseField.Condition>())
      )
    }
    /**
     * Wraps the PublishedGuide fragment; the property is non-null, so a missing fragment cannot be
     * stored.
     */
    data class Fragments(
      val publishedGuide: PublishedGuide
    ) {
      companion object {
        /**
         * A single fragment field keyed by __typename with no type conditions, which the mapper
         * passes to readFragment.
         */
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>())
        )
      }
    }
  }

  class UpdateLikeResponseFieldMapper : ResponseFieldMapper<Data> {
    /**
     * Reads the nested updateLike object with a lambda over its own reader. Inside it, __typename
     * and the fragment from PublishedGuideMapper both carry !!, so a null in either throws
     * NullPointerException.
     */
    override fun map(reader: ResponseReader): Data {
      val __fields = Data.RESPONSE_FIELDS
      return Data(
        updateLike = reader.readObject(__fields[0]) { guide ->
          UpdateLike(guide.readString(UpdateLike.RESPONSE_FIELDS[0])!!,
              UpdateLike.Fragments(guide.readFragment(UpdateLike.Fragments.RESPONSE_FIELDS[0], PublishedGuideMapper)!!))
        }
      )
    }
  }
}
