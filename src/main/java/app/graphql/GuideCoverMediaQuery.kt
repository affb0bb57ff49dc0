/*
 * Defines the Apollo query GuideCoverMediaQuery, which fetches a guide by ID and returns its
 * finished-product media list and its cover video, each selected through the mediaFields fragment.
 * The id is sent as a custom ID scalar variable. Request building and parsing run through the same
 * overload chain as the other operations here, ending in OperationRequestBodyComposer and
 * SimpleOperationResponseParser. GuideCoverMediaQueryResponseMapper turns the reader into Data.
 * The nested Guide, FinishedProductMedium and CoverVideoMedia types and their responseFields
 * arrays describe the expected response shape.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.MediaFields
import app.input.CustomType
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
import okio.ByteString

/**
 * Equality, hashing and copy depend only on id, since that is the sole constructor property.
 */
data class GuideCoverMediaQuery(val id: String) : Query<GuideCoverMediaQuery.Data, GuideCoverMediaQuery.Data, Operation.Variables> {

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller {
      // Written as the custom ID scalar, so the ScalarTypeAdapters passed to composeRequestBody
      // decide how the string is encoded.
      return InputFieldMarshaller({ writer -> writer.writeCustom("id", CustomType.ID, id) })
    }

    // Holds the raw id string under the same key that the marshaller writes.
    override fun valueMap(): Map<String, Any?> {
      return mutableMapOf("id" to id)
    }
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  /**
   * ByteString input is copied into a Buffer and parsed from there; overloads without adapters use
   * ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // Defaults to no automatic persisted query and the full query document in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = GuideCoverMediaQueryResponseMapper()

  override fun queryDocument(): String {
    return GuideCoverMediaQuery.queryDocument
  }

  /**
   * Raw and wrapped data share one type, so nothing is transformed here.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }


  override fun name(): OperationName = GuideCoverMediaQuery.operationName

  /**
   * Returns the fixed identifier kept in the companion, which stays the same for every instance.
   */
  override fun operationId(): String {
    return GuideCoverMediaQuery.operationId
  }

  /**
   * Prints only the id, in the same form a data class would produce, so variables never appears.
   */
  override fun toString(): String{
    return "GuideCoverMediaQuery(id=$id)"
  }

  companion object {
    val operationId: String = "f2d51cbccbdf490033ec1b7e0cc412eb256ecd8ed6d8a02e311b345fcb253cc7"

    /**
     * Minified once at companion initialization; both media selections reuse the mediaFields
     * fragment, which is defined at the end of the same document.
     */
    val queryDocument: String = QueryDocumentMinifier.minify("query GuideCoverMediaQuery(\$id: ID!) {\n  guide(id: \$id) {\n    __typename\n    finishedProductMedia {\n      __typename\n      ... mediaFields\n    }\n    coverVideoMedia {\n      __typename\n      ... mediaFields\n    }\n  }\n}\nfragment mediaFields on Media {\n  __typename\n  id\n  remoteExportedAssetUrl\n  remoteOriginalAssetUrl\n  type\n  hasAudio\n  key\n}")

    val operationName: OperationName = object : OperationName {
      override fun name(): String {
        return "GuideCoverMediaQuery"
      }
    }
  }



  /**
   * The element type of Guide.finishedProductMedia, holding the media read through the fragment.
   */
  data class FinishedProductMedium(val __typename: String, val fragments: Fragments) {

    companion object {
      /**
       * Index 0 is the descriptor that mappers use to read __typename.
       */
      val responseFields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))
    }

    data class Fragments(val mediaFields: MediaFields)  {

      companion object {
        val responseFields = arrayOf(ResponseField.forFragment("__typename", "__typename", null))
      }

    }
  }

  /**
   * The single, nullable cover video of a guide, shaped like a finished-product medium.
   */
  data class CoverVideoMedia(val __typename: String, val fragments: Fragments) {


    companion object {

      val responseFields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))
    }

    data class Fragments(val mediaFields: MediaFields) {

      companion object {
        val responseFields = arrayOf(ResponseField.forFragment("__typename", "__typename", null))
      }


   }
  }

  data class Guide(val __typename: String, val finishedProductMedia: List<FinishedProductMedium>?, val coverVideoMedia: CoverVideoMedia?) {
    companion object {
      /**
       * The order is __typename, then the list, then the object; readers address these descriptors
       * by index, so reordering would change which field each index reads.
       */
      val responseFields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("finishedProductMedia", "finishedProductMedia", null, true, null), ResponseField.forObject("coverVideoMedia", "coverVideoMedia", null, true, null))
    }
  }


  /**
   * guide is null when the response carries no guide for the requested id.
   */
  data class Data(val guide: Guide?) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The guide field's "id" argument is bound to the operation variable "id".
       */
      val responseFields: Array<ResponseField> = arrayOf(ResponseField.forObject("guide", "guide", mapOf("id" to mapOf("kind" to "Variable", "variableName" to "id")), true, null))
    }
  }
}
