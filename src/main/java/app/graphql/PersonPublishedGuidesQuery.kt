/*
 * Defines a paged GraphQL query for one person's published guides and turns its response into
 * typed Kotlin objects. The constructor arguments become request variables through the private
 * variables object, which both valueMap and marshaller read. Request bodies are composed from
 * QUERY_DOCUMENT by OperationRequestBodyComposer, and every parse overload ends in
 * SimpleOperationResponseParser with this query. PersonPublishedGuidesDataMapper reads the person
 * through PersonReader, which indexes each RESPONSE_FIELDS array by position, so the order of
 * those arrays and the order of the reads must stay in step.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import app.fragments.PublishedGuide as PublishedGuideFragment
import app.input.CustomType
import app.input.ProductOrder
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
import kotlin.jvm.Transient
import okio.ByteString

/**
 * Equality and hashCode come from the four constructor arguments only, so two queries with the
 * same id, limit, offset and orderBy compare equal; the variables property is declared in the body
 * and is left out.
 */
data class PersonPublishedGuidesQuery(
        val id: String,
        val limit: Int,
        val offset: Int,
        val orderBy: Input<ProductOrder>
) : Query<PersonPublishedGuidesQuery.Data, PersonPublishedGuidesQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call; id, limit and offset are always present, while orderBy is
    // added only when its Input is defined.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put("id", id)
        put("limit", limit)
        put("offset", offset)
        // An absent Input leaves the key out entirely, so no orderBy is sent; an Input defined
        // with a null value still adds the key, mapped to null.
        if (orderBy.defined) {
          put("orderBy", orderBy.value)
        }
      }

    // Writes the same variables into the request body, with id going through the custom ID scalar
    // adapter and limit and offset as plain ints.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        writer ->
        writer.writeCustom("id", CustomType.ID, id)
        writer.writeInt("limit", limit)
        writer.writeInt("offset", offset)
        if (orderBy.defined) {
          // The enum goes out as its rawValue string; a defined Input holding null writes a null
          // string.
          writer.writeString("orderBy", orderBy.value?.rawValue)
        }
      }
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION

  /**
   * The shorter composeRequestBody overloads below all end here, with autoPersistQueries false and
   * withQueryDocument true, so the full query text is included by default.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean,
      withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Wraps the bytes in an okio Buffer so that byte input takes the same path as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  /**
   * The single-argument overloads fall back to ScalarTypeAdapters.DEFAULT, so custom scalars such
   * as ID use the default adapters unless an adapter set is passed in.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = PersonPublishedGuidesDataMapper()

  override fun wrapData(data: Data?): Data? = data

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun operationId(): String =
      "1ecc7af4ea2f44b6b71118c65a9d50447bc07108f05fab114d61920773f283d5"

  companion object {
    /**
     * The raw string is stripped at each | margin and then minified; ${'$'} puts a literal dollar
     * sign into a Kotlin raw string, so ${'$'}id reaches the server as $id. The fragments after
     * publishedGuide are defined because it spreads mediaFields, productInstanceFields,
     * placeInstanceFields, simpleUserFields and themeFields, and productInstanceFields in turn
     * spreads libraryProductFields; GraphQL rejects a document that spreads an undefined fragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query PersonPublishedGuidesQuery(${'$'}id: ID!, ${'$'}limit: Int!, ${'$'}offset: Int!, ${'$'}orderBy: PublishedGuidesOrderBy) {
        |  person(id: ${'$'}id) {
        |    __typename
        |    id
        |    publishedGuides(limit: ${'$'}limit, offset: ${'$'}offset, orderBy: ${'$'}orderBy) {
        |      __typename
        |      ... publishedGuide
        |    }
        |  }
        |}
        |fragment publishedGuide on Guide {
        |  __typename
        |  id
        |  title
        |  views
        |  published
        |  practice
        |  liked
        |  bookmarked
        |  style {
        |    __typename
        |    color
        |  }
        |  cards {
        |    __typename
        |    id
        |    orderno
        |    type
        |    ... on CardInfo {
        |      title
        |      linkedGuide {
        |        __typename
        |        id
        |        title
        |      }
        |      media {
        |        __typename
        |        ... mediaFields
        |      }
        |      productInstances {
        |        __typename
        |        ... productInstanceFields
        |      }
        |      place {
        |        __typename
        |        ... placeInstanceFields
        |      }
        |    }
        |    ... on CardStep {
        |      title
        |      stepNumber
        |      linkedGuide {
        |        __typename
        |        id
        |        title
        |      }
        |      media {
        |        __typename
        |        ... mediaFields
        |      }
        |      productInstances {
        |        __typename
        |        ... productInstanceFields
        |      }
        |      place {
        |        __typename
        |        ... placeInstanceFields
        |      }
        |    }
        |    ... on CardProducts {
        |      productInstances {
        |        __typename
        |        ... productInstanceFields
        |      }
        |    }
        |  }
        |  finishedProductMedia {
        |    __typename
        |    ... mediaFields
        |  }
        |  coverVideoMedia {
        |    __typename
        |    ... mediaFields
        |  }
        |  person {
        |    __typename
        |    ... simpleUserFields
        |  }
        |  musicUrl
        |  shortCode
        |  theme {
        |    __typename
        |    ... themeFields
        |  }
        |  link
        |  tags
        |  emoji
        |  includeProductsInExport
        |}
        |fragment mediaFields on Media {
        |  __typename
        |  id
        |  remoteExportedAssetUrl
        |  remoteOriginalAssetUrl
        |  type
        |  hasAudio
        |  key
        |}
        |fragment simpleUserFields on Person {
        |  __typename
        |  id
        |  username
        |  name
        |  photoUrl
        |  photo {
        |    __typename
        |    key
        |  }
        |}
        |fragment themeFields on Theme {
        |  __typename
        |  style
        |  primaryColor
        |  secondaryColor
        |  tertiaryColor
        |  primaryFont
        |  secondaryFont
        |  tertiaryFont
        |  isFramed
        |  transition
        |}
        |fragment productInstanceFields on ProductInstance {
        |  __typename
        |  product {
        |    __typename
        |    ... libraryProductFields
        |  }
        |  description
        |  quantity
        |  unit
        |  textStart
        |  textLength
        |}
        |fragment libraryProductFields on Product {
        |  __typename
        |  id
        |  name
        |  link
        |  linkText
        |  imageMedia {
        |    __typename
        |    ... mediaFields
        |  }
        |  includeInShop
        |  archived
        |}
        |fragment placeInstanceFields on Place {
        |  __typename
        |  id
        |  googlePlaceId
        |  name
        |  latitude
        |  longitude
        |}
        """.trimMargin())

    val OPERATION: OperationName = object : OperationName {
      override fun name(): String = "PersonPublishedGuidesQuery"
    }
  }

  data class Data(
      val person: Person?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    companion object {
      /**
       * The person field's id argument is a reference to the query variable named id, not a
       * literal value; the true flag marks the field as nullable.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("person", "person", mapOf<String, Any>(
          "id" to mapOf<String, Any>(
          "kind" to "Variable", 
          "variableName" to "id"
          )), true, listOf())
      )
    }
  }

  data class Person(
      val __typename: String,
      val id: String,
      val publishedGuides: List<PublishedGuide?>?
  ) {
    companion object {
      /**
       * Positions matter: PersonReader reads index 0 as __typename, index 1 as the ID custom type
       * and index 2 as the publishedGuides list, whose limit, offset and orderBy arguments refer
       * to the query variables of the same names.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forList("publishedGuides", "publishedGuides", mapOf<String, Any>(
          "limit" to mapOf<String, Any>(
          "kind" to "Variable", 
          "variableName" to "limit"
          ), 
          "offset" to mapOf<String, Any>(
          "kind" to "Variable", 
          "variableName" to "offset"
          ), 
          "orderBy" to mapOf<String, Any>(
          "kind" to "Variable", 
          "variableName" to "orderBy"
          )), true, null)
      )
    }
  }

  data class PublishedGuide(
      val __typename: String,
      val fragments: Fragments
  ) {
    companion object {
      /**
       * PersonReader reads only index 0 for each guide's __typename.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    data class Fragments(
        val publishedGuide: PublishedGuideFragment
    ) {
      companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf())
        )
      }
    }
  }

  /** Reads the person and the guides of the page, each guide through the publishedGuide fragment. */
  private object PersonReader : ResponseReader.ObjectReader<Person> {
    /**
     * Reads happen strictly in field order. A missing __typename or id throws NullPointerException
     * at !!, and the cast on index 1 throws ClassCastException if that entry is not a
     * CustomTypeField. The list and its items are nullable in Person. Each item's object reader is
     * handed whole to the PublishedGuideFragment constructor, so the fragment reads its own fields
     * from the same guide reader.
     */
    override fun read(reader: ResponseReader): Person = Person(
      reader.readString(Person.RESPONSE_FIELDS[0])!!,
      reader.readCustomType<String>(Person.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
      reader.readList<PublishedGuide>(Person.RESPONSE_FIELDS[2]) { item ->
        item.readObject<PublishedGuide> { guide ->
          PublishedGuide(guide.readString(PublishedGuide.RESPONSE_FIELDS[0])!!, PublishedGuide.Fragments(PublishedGuideFragment(guide)))
        }
      }
    )
  }

  /**
   * Returned by responseFieldMapper; it reads the single top-level person field, and because
   * readObject's result is passed straight to Data, a null person gives Data with person null
   * rather than an error.
   */
  class PersonPublishedGuidesDataMapper : ResponseFieldMapper<Data> {
    override fun map(reader: ResponseReader): Data {
      val person = reader.readObject<Person>(Data.RESPONSE_FIELDS[0], PersonReader)
      return Data(person)
    }
  }
}
