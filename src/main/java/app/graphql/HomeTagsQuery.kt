/*
 * Defines a GraphQL query without variables that fetches a two-level navigation tree: top-level
 * homeNavigation entries, each with its own query and a list of children that carry a query and a
 * featuredQuery. The client takes the document, name and id from the companion object and builds
 * the body through OperationRequestBodyComposer. The parse overloads hand the response bytes to
 * SimpleOperationResponseParser, which calls the nested ResponseFieldMapper to build Data. Each
 * RESPONSE_FIELDS array lists fields in the same order as the document's selection, and the mapper
 * reads them by index. A field added to the document, an array or the mapper must therefore be
 * added to all three at the matching position.
 */
package app.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

/**
 * This is not a data class and holds no state, so two instances are equal only when they are the
 * same object.
 */
class HomeTagsQuery() : Query<HomeTagsQuery.Data, HomeTagsQuery.Data, Operation.Variables> {
  override fun operationId(): String = 
      "e519bc8f7be6c1e3ab49102c04af80d18005ae49556fc282942262043e487d8f"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * The document declares no variables, so the shared empty set is returned and nothing is
   * marshalled.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun wrapData(data: HomeTagsQuery.Data?): HomeTagsQuery.Data? = data

  /**
   * The name is fully qualified because the nested ResponseFieldMapper class shadows the library
   * interface of the same simple name. A new mapper is created on each call.
   */
  override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<HomeTagsQuery.Data> =
      ResponseFieldMapper()

  override fun name(): OperationName = OPERATION_NAME

  public data class Data(
    public val homeNavigation: List<HomeNavigation?>?
  ) : Operation.Data {
        // No normalized store is configured, so nothing writes this data back.
        override fun marshaller() = ResponseFieldMarshaller {}

    public companion object {
      /**
       * The field is flagged optional (true), which matches the nullable List type of
       * homeNavigation.
       */
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("homeNavigation", "homeNavigation", null, true, null)
      )
    }
  }

  public data class HomeNavigation(
    public val __typename: String,
    public val name: String?,
    public val eventTypeDescriptor: String?,
    public val query: NavigationQuery?,
    public val children: List<Child?>?
  ) {
    public companion object {
      /**
       * __typename is the only field flagged as required here. The mapper enforces it with !!, so
       * an entry without one throws NullPointerException during parsing.
       */
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("eventTypeDescriptor", "eventTypeDescriptor", null, true, null),
        ResponseField.forObject("query", "query", null, true, null),
        ResponseField.forList("children", "children", null, true, null)
      )
    }
  }

  /**
   * Holds a top-level entry's query. ChildQuery has the same five fields, but data class equality
   * checks the class, so a NavigationQuery never equals a ChildQuery with identical contents.
   */
  public data class NavigationQuery(
    public val __typename: String,
    public val type: String?,
    public val value: String?,
    public val limit: Int?,
    public val offset: Int?
  ) {
    /**
     * Prints under the label Query, not the class name, so log output shows this type as
     * Query(...).
     */
    override fun toString(): String =
        "Query(__typename=$__typename, type=$type, value=$value, limit=$limit, offset=$offset)"

    public companion object {
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("value", "value", null, true, null),
        ResponseField.forInt("limit", "limit", null, true, null),
        ResponseField.forInt("offset", "offset", null, true, null)
      )
    }
  }

  public data class Child(
    public val __typename: String,
    public val name: String?,
    public val eventTypeDescriptor: String?,
    public val query: ChildQuery?,
    public val featuredQuery: FeaturedQuery?
  ) {
    public companion object {
      /**
       * The mapper reads index 3 into query as a ChildQuery and index 4 into featuredQuery as a
       * FeaturedQuery. These positions must not be reordered without changing the mapper too.
       */
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("eventTypeDescriptor", "eventTypeDescriptor", null, true, null),
        ResponseField.forObject("query", "query", null, true, null),
        ResponseField.forObject("featuredQuery", "featuredQuery", null, true, null)
      )
    }
  }

  public data class ChildQuery(
    public val __typename: String,
    public val type: String?,
    public val value: String?,
    public val limit: Int?,
    public val offset: Int?
  ) {
    /**
     * Prints under the label Query1, which keeps it apart from the top-level Query(...) output.
     */
    override fun toString(): String =
        "Query1(__typename=$__typename, type=$type, value=$value, limit=$limit, offset=$offset)"

    public companion object {
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("value", "value", null, true, null),
        ResponseField.forInt("limit", "limit", null, true, null),
        ResponseField.forInt("offset", "offset", null, true, null)
      )
    }
  }

  /**
   * A child's featuredQuery selects only type and value, so this type has no limit or offset, and
   * its RESPONSE_FIELDS run from index 0 to 2.
   */
  public data class FeaturedQuery(
    public val __typename: String,
    public val type: String?,
    public val value: String?
  ) {
    public companion object {
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("value", "value", null, true, null)
      )
    }
  }

  public class ResponseFieldMapper : com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): HomeTagsQuery.Data {
      // Walks the tree depth first: for each list item it reads a HomeNavigation, then inside it
      // the NavigationQuery, then each Child with its ChildQuery and FeaturedQuery. Each lambda's
      // reader parameter shadows the outer one, so an index always refers to the current object's
      // RESPONSE_FIELDS. Example: one entry with two children gives a list holding one
      // HomeNavigation whose children list has two Child values.
      val field0 = responseReader.readList(Data.RESPONSE_FIELDS[0]) { reader ->
        reader.readObject<HomeNavigation> { reader ->
          HomeNavigation(
            __typename = reader.readString(HomeNavigation.RESPONSE_FIELDS[0])!!,
            name = reader.readString(HomeNavigation.RESPONSE_FIELDS[1]),
            eventTypeDescriptor = reader.readString(HomeNavigation.RESPONSE_FIELDS[2]),
            query = reader.readObject<NavigationQuery>(HomeNavigation.RESPONSE_FIELDS[3]) { reader ->
              NavigationQuery(
                __typename = reader.readString(NavigationQuery.RESPONSE_FIELDS[0])!!,
                type = reader.readString(NavigationQuery.RESPONSE_FIELDS[1]),
                value = reader.readString(NavigationQuery.RESPONSE_FIELDS[2]),
                limit = reader.readInt(NavigationQuery.RESPONSE_FIELDS[3]),
                offset = reader.readInt(NavigationQuery.RESPONSE_FIELDS[4])
              )
            },
            children = reader.readList(HomeNavigation.RESPONSE_FIELDS[4]) { reader ->
              reader.readObject<Child> { reader ->
                Child(
                  __typename = reader.readString(Child.RESPONSE_FIELDS[0])!!,
                  name = reader.readString(Child.RESPONSE_FIELDS[1]),
                  eventTypeDescriptor = reader.readString(Child.RESPONSE_FIELDS[2]),
                  query = reader.readObject<ChildQuery>(Child.RESPONSE_FIELDS[3]) { reader ->
                    ChildQuery(
                      __typename = reader.readString(ChildQuery.RESPONSE_FIELDS[0])!!,
                      type = reader.readString(ChildQuery.RESPONSE_FIELDS[1]),
                      value = reader.readString(ChildQuery.RESPONSE_FIELDS[2]),
                      limit = reader.readInt(ChildQuery.RESPONSE_FIELDS[3]),
                      offset = reader.readInt(ChildQuery.RESPONSE_FIELDS[4])
                    )
                  },
                  featuredQuery = reader.readObject<FeaturedQuery>(Child.RESPONSE_FIELDS[4]) { reader ->
                    FeaturedQuery(
                      __typename = reader.readString(FeaturedQuery.RESPONSE_FIELDS[0])!!,
                      type = reader.readString(FeaturedQuery.RESPONSE_FIELDS[1]),
                      value = reader.readString(FeaturedQuery.RESPONSE_FIELDS[2])
                    )
                  }
                )
              }
            }
          )
        }
      }
      // field0 keeps the nullable result of readList as it is. It is not turned into an empty list
      // here.
      return HomeTagsQuery.Data(
        homeNavigation = field0
      )
    }
  }

  public companion object {
    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "HomeTagsQuery"
    }

    /**
     * QueryDocumentMinifier compacts the document once, when the companion object initializes. The
     * selection order must match every RESPONSE_FIELDS array and the mapper's reads.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query HomeTagsQuery {
        |  homeNavigation {
        |    __typename
        |    name
        |    eventTypeDescriptor
        |    query {
        |      __typename
        |      type
        |      value
        |      limit
        |      offset
        |    }
        |    children {
        |      __typename
        |      name
        |      eventTypeDescriptor
        |      query {
        |        __typename
        |        type
        |        value
        |        limit
        |        offset
        |      }
        |      featuredQuery {
        |        __typename
        |        type
        |        value
        |      }
        |    }
        |  }
        |}
        """.trimMargin())
  }
}
