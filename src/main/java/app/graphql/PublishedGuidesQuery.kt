package app.graphql

import app.graphql.fragment.PublishedGuideFields
import com.apollographql.apollo.api.Input
import app.core.context.o
import app.core.context.p
import app.core.context.r
import app.core.context.t
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import b.e.a.i.w.i
import b.e.a.i.w.l
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import r3.h

data class PublishedGuidesQuery(
        val limit: Input<Int> = Input.absent(),
        val offset: Input<Int> = Input.absent()
) : p<PublishedGuidesQuery.Data, PublishedGuidesQuery.Data, b.e.a.i.n.b_2> {
  // Built once per query and kept out of equality and serialization.
  @Transient
  private val variables: b.e.a.i.n.b_2 = object : b.e.a.i.n.b_2() {
    override fun c(): Map<String, Any?> = LinkedHashMap<String, Any?>().also { result ->
      if (limit.b) {
        result["limit"] = limit.a
      }
      if (offset.b) {
        result["offset"] = offset.a
      }
    }

    override fun b(): f = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        if (limit.b) {
          writer.writeInt("limit", limit.a)
        }
        if (offset.b) {
          writer.writeInt("offset", offset.a)
        }
      }
    }
  }

  override fun a(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: t): h =
      i.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun e(scalarTypeAdapters: t): h =
      i.a(this, false, true, scalarTypeAdapters)

  override fun name(): o = OPERATION

  override fun b(): String =
      "5c0b0fe6f039b7a343bafc18f0d32e5407592293820df4843bb28a3ddffafd1c"

  override fun d(): String = QUERY_DOCUMENT

  override fun g(): b.e.a.i.n.b_2 = variables

  override fun f(data: Data?): Data? = data

  override fun c(): ResponseFieldMapper<Data> = PublishedGuidesMapper()

  data class Data(val me: Me?) : b.e.a.i.n.a {
    companion object {
      val RESPONSE_FIELDS: Array<r> = arrayOf(
          r( r.d.OBJECT, "me", "me", emptyMap(), true,
              emptyList())
      )
    }
  }

  data class Me(
      val __typename: String,
      val publishedGuides: List<PublishedGuide>?
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<r> = arrayOf(
          r( r.d.STRING, "__typename", "__typename", emptyMap(),
              false, emptyList()),
          r(
              r.d.LIST,
              "publishedGuides",
              "publishedGuides",    mapOf(Pair("orderBy",
                  "publishedAt_DESC"), Pair("limit",
                  mapOf(Pair("kind",
                      "Variable"), Pair("variableName",
                      "limit"))), Pair("offset",
                  mapOf(Pair("kind",
                      "Variable"), Pair("variableName", "offset")))),
              true,
              emptyList()
          )
      )
    }
  }

  data class PublishedGuide(
      val __typename: String,
      val fragments: Fragments
  ) {
    data class Fragments(val publishedGuide: PublishedGuideFields) {
      companion object {
        val RESPONSE_FIELDS: Array<r> = arrayOf(
            r( r.d.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList())
        )
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<r> = arrayOf(
          r( r.d.STRING, "__typename", "__typename", emptyMap(),
              false, emptyList()),
          r( r.d.STRING, "__typename", "__typename", emptyMap(),
              false, emptyList())
      )
    }
  }

  companion object {
    val OPERATION_NAME: String = "PublishedGuidesQuery"

    val QUERY_DOCUMENT: String = l.a(
        """
        |query PublishedGuidesQuery(${'$'}limit: Int, ${'$'}offset: Int) {
        |  me {
        |    __typename
        |    publishedGuides(orderBy: publishedAt_DESC, limit: ${'$'}limit, offset: ${'$'}offset) {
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
        """.trimMargin()
    )

    val OPERATION: o = object : o {
      override fun name(): String = OPERATION_NAME
    }
  }
}
