/*
 * Defines a GraphQL query that fetches the featured creators for one tag string and turns the
 * reply into nested Kotlin data classes. On the request side, the private variables object writes
 * the tag, and composeRequestBody sends it with the minified QUERY_DOCUMENT. On the reply side,
 * parse hands the data to FeaturedCreatorsForTagMapper. The mapper reads the root list and calls
 * readFeaturedCreatorsForTag for each entry, which in turn calls readPhoto and readPublishedGuide,
 * and readPublishedGuide reads the Fragments. Each reader looks up its own RESPONSE_FIELDS array
 * by position, so the array order and the reader code must agree.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.GuideMedia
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
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

class FeaturedCreatorsForTagQuery(val tag: String) :
  Query<FeaturedCreatorsForTagQuery.Data, FeaturedCreatorsForTagQuery.Data, Operation.Variables> {
  /**
   * A creator's photo: key may be null, but a missing __typename makes readPhoto throw through the
   * non-null assertion.
   */
  data class Photo(
    val __typename: String,
    val key: String?
  ) {
    companion object {
      fun ResponseReader.readPhoto() : Photo {
        val fields = RESPONSE_FIELDS
        val __typename : String = readString(fields[0])!!
        val key : String? = readString(fields[1])
        return Photo(__typename,key)
      }
      /**
       * readPhoto reads index 0 as __typename and index 1 as key, so reordering this array would
       * make it read the wrong field.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf( ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("key", "key", null, true, null))
    }
  }
  data class PublishedGuide(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * Holds the featuredCreatorGuide fragment built by GuideMedia.fromResponse; the result is
     * asserted non-null, so a null there throws.
     */
    data class Fragments(
      val featuredCreatorGuide: GuideMedia
    ) {
      companion object {
        fun ResponseReader.readFragments() : Fragments {
          val featuredCreatorGuide : GuideMedia = readFragment(RESPONSE_FIELDS[0]) { obj -> GuideMedia.fromResponse(obj) }!!
          return Fragments(featuredCreatorGuide)
        }
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf( ResponseField.forFragment("__typename", "__typename", null))
      }
    }
    companion object {
      fun ResponseReader.readPublishedGuide() : PublishedGuide {
        val fields = RESPONSE_FIELDS
        val __typename : String = readString(fields[0])!!
        // the fragment is read from the same object as the guide itself
        val fragments : Fragments = with(Fragments) { readFragments() }
        return PublishedGuide(__typename,fragments)
      }
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf( ResponseField.forString("__typename",
        "__typename", null, false, null),ResponseField.forString("__typename","__typename",null,false,null))
    }
  }
  /**
   * One featured creator: __typename, id and username are asserted non-null and throw if absent,
   * while photo, photoUrl and publishedGuides may be null.
   */
  data class FeaturedCreatorsForTag(
    val __typename: String,
    val id: String,
    val username: String,
    val photo: Photo?,
    val photoUrl: String?,
    val publishedGuides: List<PublishedGuide?>?
  ) {
    companion object {
      fun ResponseReader.readFeaturedCreatorsForTag() : FeaturedCreatorsForTag {
        val fields = RESPONSE_FIELDS
        val __typename : String = readString(fields[0])!!
        // id uses the CustomType.ID scalar and is read as a String through the scalar adapters;
        // the cast holds only because fields[1] is built with forCustomType.
        val id : String = readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
        val username : String = readString(fields[2])!!
        val photo : Photo? = readObject(fields[3]) { obj -> with(Photo) { obj.readPhoto() } }
        val photoUrl : String? = readString(fields[4])
        // Both the whole list and each entry in it may be null, matching the nullable forList
        // field.
        val publishedGuides : List<PublishedGuide?>? = readList(fields[5]) { list ->
          list.readObject { obj ->
            with(PublishedGuide) { obj.readPublishedGuide() }
          }
        }
        return FeaturedCreatorsForTag(__typename,id,username,photo,photoUrl,publishedGuides)
      }
      /**
       * Indexes 0 to 5 are read positionally by readFeaturedCreatorsForTag; the publishedGuides
       * arguments mirror orderBy: feedPriority_DESC and limit: 3 in QUERY_DOCUMENT.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
        "__typename", null, false, null),ResponseField.forCustomType("id", "id",
        null, false, CustomType.ID, null),ResponseField.forString("username", "username", null, false, null),ResponseField.forObject("photo", "photo", null, true, null), ResponseField.forString("photoUrl", "photoUrl", null, true, null), ResponseField.forList("publishedGuides", "publishedGuides", mapOf<String, Any>(
            "orderBy" to "feedPriority_DESC",
            "limit" to "3"
          ), true, null)
             ) }
  }
  data class Data(
    val featuredCreatorsForTag: List<FeaturedCreatorsForTag?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The tag argument refers to the operation variable named tag rather than carrying a literal
       * value.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList("featuredCreatorsForTag", "featuredCreatorsForTag", mapOf<String, Any>("tag" to mapOf<String, Any>("kind" to "Variable",
          "variableName" to "tag"
        )), true, null))
    }
  }
  /**
   * The response parser calls this with the reader on the data object; it reads the root list and
   * hands each item to readFeaturedCreatorsForTag inside a with(FeaturedCreatorsForTag) scope,
   * because that extension lives in the companion object.
   */
  class FeaturedCreatorsForTagMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      val featuredCreatorsForTag : List<FeaturedCreatorsForTag?>? = responseReader.readList(Data.RESPONSE_FIELDS[0]) { list ->
        list.readObject { obj ->
          with(FeaturedCreatorsForTag) { obj.readFeaturedCreatorsForTag() }
        }
      }
      return Data(featuredCreatorsForTag)
    }
  }
  /**
   * Lets the caller choose whether to send the operationId hash for persisted queries and whether
   * to include the query text.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }
  /**
   * Fixed hash sent for persisted-query requests; it pairs with QUERY_DOCUMENT.
   */
  override fun operationId(): String = "480d2efa550ef725cd6c25cd5363df2974bbc617f9af3ec7ad72ece131296f5d"

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return FeaturedCreatorsForTagQuery.FeaturedCreatorsForTagMapper()
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }
  /**
   * Every parse overload ends here, and the parser feeds the data object to the mapper returned by
   * responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Copies the bytes into a fresh Buffer so they can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * The defaults send the full query text and no persisted-query flag: autoPersistQueries is false
   * and withQueryDocument is true.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
    OperationRequestBodyComposer.compose(this,false,true,scalarTypeAdapters)
  /**
   * Data is used as both the raw and the wrapped type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  override fun variables(): Operation.Variables {
    return variables
  }
  override fun name(): OperationName {
    return OPERATION
  }
  override fun toString(): String {
    return "FeaturedCreatorsForTagQuery(tag=$tag)"
  }

  /**
   * Equality and hashCode use only tag, so two instances built with "art" compare equal and hash
   * alike.
   */
  override fun equals(other: Any?): Boolean {
    return this === other || other is FeaturedCreatorsForTagQuery && tag == other.tag
  }

  override fun hashCode(): Int {
    return tag.hashCode()
  }
  // exposes the tag as the query's only variable
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Writes tag under the name tag, matching the $tag: String! declaration in QUERY_DOCUMENT; the
    // non-null Kotlin type meets the required String!.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
        writer.writeString("tag", tag)
      }
    }

    // Builds a new map on each call, holding the same single entry that the marshaller writes.
    override fun valueMap(): kotlin.collections.Map<kotlin.String, kotlin.Any?> {
      return mutableMapOf("tag" to tag)
    }
  }
  companion object {
    /**
     * Minified once, when the companion object is initialized; the guide media keys come from the
     * featuredCreatorGuide fragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query FeaturedCreatorsForTagQuery(\$tag: String!) {\n  featuredCreatorsForTag(tag: \$tag) {\n    __typename\n    id\n    username\n    photo {\n      __typename\n      key\n    }\n    photoUrl\n    publishedGuides(orderBy: feedPriority_DESC, limit: 3) {\n      __typename\n      ... featuredCreatorGuide\n    }\n  }\n}\nfragment featuredCreatorGuide on Guide {\n  __typename\n  finishedProductMedia {\n    __typename\n    key\n  }\n  coverVideoMedia {\n    __typename\n    key\n  }\n}")
    /**
     * The reported name matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION: OperationName = object : OperationName {
      override fun name(): kotlin.String {
        return "FeaturedCreatorsForTagQuery"
      }
    }
  }
}
