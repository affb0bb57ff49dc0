/*
 * Models a library product as a data class and decodes it from a ResponseReader. FIELDS lists the
 * response fields, and fromReader reads them by fixed index, so each index in fromReader must
 * match its position in the array. The nested ImageMedia is read through readObject: its typename
 * comes from ImageMedia.FIELDS, and its media fields fragment comes through MediaFieldsDecoder and
 * is wrapped in ImageMedia.Fragments. POJO_MAPPER wraps fromReader as a ResponseFieldMapper.
 */
package app.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.input.CustomType

data class LibraryProductFields(
    /**
     * The __typename of the object
     */
    val __typename: String,
    val id: String,
    val name: String,
    /**
     * Custom link for this product.
     */
    val link: String?,
    /**
     * Optional custom link text for this product.
     */
    val linkText: String?,
    val imageMedia: ImageMedia?,
    /**
     * When true this item is included in the public shop.
     */
    val includeInShop: Boolean,
    /**
     * When true this item is archived.
     */
    val archived: Boolean
) {
  companion object {
    /**
     * The boolean argument marks each field as optional. Only link, linkText and imageMedia are
     * optional, which matches the nullable properties and the reads without !! in fromReader.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("link", "link", null, true, null),
        ResponseField.forString("linkText", "linkText", null, true, null),
        ResponseField.forObject("imageMedia", "imageMedia", null, true, null),
        ResponseField.forBoolean("includeInShop", "includeInShop", null, false, null),
        ResponseField.forBoolean("archived", "archived", null, false, null)
    )

    /**
     * Returns an object populated by the responseReader.
     */
    val POJO_MAPPER: com.apollographql.apollo.api.internal.ResponseFieldMapper<LibraryProductFields> =
        com.apollographql.apollo.api.internal.ResponseFieldMapper { fromReader(it) }

    /**
     * Required reads use !!, so a missing __typename, id, name, includeInShop or archived throws
     * NullPointerException instead of building a partial object.
     */
    fun fromReader(responseReader: ResponseReader): LibraryProductFields = responseReader.run {
      val __typename = readString(FIELDS[0])!!

      val id = readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!

      val name = readString(FIELDS[2])!!

      val link = readString(FIELDS[3])

      val linkText = readString(FIELDS[4])

      // The lambda reads from the nested reader it is given, not from the outer responseReader, so
      // its indices refer to ImageMedia's own FIELDS arrays.
      val imageMedia = readObject<ImageMedia>(FIELDS[5]) { reader ->
        val imageTypename = reader.readString(ImageMedia.FIELDS[0])!!

        // A missing mediaFields fragment throws through !!, even though imageMedia itself is
        // declared optional.
        val mediaFields = reader.readFragment(ImageMedia.Fragments.FIELDS[0], MediaFieldsDecoder)!!

        ImageMedia(__typename = imageTypename, fragments = ImageMedia.Fragments(mediaFields = mediaFields))
      }

      val includeInShop = readBoolean(FIELDS[6])!!

      val archived = readBoolean(FIELDS[7])!!

      LibraryProductFields(__typename = __typename, id = id, name = name, link = link, linkText =
          linkText, imageMedia = imageMedia, includeInShop = includeInShop, archived = archived)
    }
  }

  data class ImageMedia(
    val __typename: String,
    val fragments: Fragments
  ) {
    companion object {
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString(
            responseName = "__typename",
            fieldName = "__typename",
            arguments = mapOf<String, Any>(),
            optional = false,
            conditions = listOf()
          ), 
          ResponseField.forString(
            responseName = "__typename",
            fieldName = "__typename",
            arguments = mapOf<String, Any>(),
            optional = false,
            conditions = listOf()
          )
      )
    }

    data class Fragments(
      val mediaFields: MediaFields
    ) {
      companion object {
        /**
         * This single fragment entry is read in fromReader as ImageMedia.Fragments.FIELDS[0] with
         * MediaFieldsDecoder.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
              responseName = "__typename",
              fieldName = "__typename",
              conditions = listOf()
            )
        )
      }
    }
  }
}
