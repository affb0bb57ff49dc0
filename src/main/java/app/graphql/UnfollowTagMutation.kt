/*
 * Defines the mutation that unfollows one tag. The tag string is its only variable, the request
 * carries it with the mutation text or operation id, and UnfollowTagMapper parses the reply into
 * UnfollowTagData. Every parse overload leads to the BufferedSource form with adapters, using the
 * default adapters when none are passed. Variables, request bodies and response fields follow the
 * same layout as BulkGuidesQuery, so the mapper's positional reads depend on the order of
 * RESPONSE_FIELDS.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * tag is non-null, matching String! in QUERY_DOCUMENT.
 */
data class UnfollowTagMutation(
    val tag: String
) : Mutation<UnfollowTagMutation.UnfollowTagData, UnfollowTagMutation.UnfollowTagData, Operation.Variables> {
    /**
     * Passes the flags through by position. The no-argument forms below fix them at no persistence
     * and full query text.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<UnfollowTagData> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Copies the bytes into a new Buffer so the source-based parse can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<UnfollowTagData> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<UnfollowTagData> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<UnfollowTagData> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * A fixed string returned as is; it is not computed from QUERY_DOCUMENT at runtime.
   */
  override fun operationId(): String =
      "8213d871f2406a79fa740faf0a7637f2748940d33edeabfcbb3e9fd9ac13e148"

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Kept out of Java serialization. The object reads tag from this mutation, so its map and
   * marshaller always use the constructor value.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on every call, keyed by the GraphQL variable name tag.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>(
        "tag" to tag
    )


    // Writes tag under the same variable name that the mutation text declares.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
          writer.writeString("tag", tag)
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Returns a new mapper on every call; it holds no state between calls.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<UnfollowTagData> =
      UnfollowTagMapper()


  /**
   * Identity, since the data type and the wrapped type are both UnfollowTagData.
   */
  override fun wrapData(data: UnfollowTagData?): UnfollowTagData? = data

  /**
   * Uses the default adapters and sends the full mutation text without persisted-query mode.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun name(): OperationName = OPERATION_NAME

  /**
   * unfollowTag is null when the field is null, and its entries may be null as well.
   */
  data class UnfollowTagData(
    val unfollowTag: List<UnfollowTag?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    // Reported under the GraphQL data type name rather than the class name
    override fun toString(): String = "Data(unfollowTag=$unfollowTag)"

    companion object {
      /**
       * The unfollowTag field takes its tag argument from the tag variable, and the true flag
       * marks it as optional.
       */
      val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forList("unfollowTag", "unfollowTag", mapOf<String, Any>(
            "tag" to mapOf<String, Any>(
              "kind" to "Variable", 
            "variableName" to "tag"
            )
            ), true, listOf()
          )
      )
    }
  }

  /**
   * tag is nullable here even though the input tag is required, so a reply may leave it out.
   */
  data class UnfollowTag(
    val __typename: String,
    val tag: String?
  ) {
    companion object {
      /**
       * Order matters: the mapper reads index 0 as __typename, which is required (false), and
       * index 1 as tag, which is optional (true).
       */
      val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
          ResponseField.forString("__typename", "__typename", mapOf<String, Any>(
            ), false, listOf()
          ),
          ResponseField.forString("tag", "tag", mapOf<String, Any>(
            ), true, listOf()
          )
      )
    }
  }




  companion object {
    /**
     * Minified once when the companion initializes; ${'$'} puts a literal dollar sign into the
     * text so tag stays a GraphQL variable.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
          mutation UnfollowTag(${'$'}tag: String!) {
            unfollowTag(tag: ${'$'}tag) {
              __typename
              tag
            }
          }
      """.trimIndent()
    )
    
    
    /**
     * Returns the same name the mutation text gives the operation.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UnfollowTag"
    }
  }
}
