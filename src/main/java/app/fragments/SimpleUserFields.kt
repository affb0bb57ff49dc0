/*
 * Maps a user object from a GraphQL response into SimpleUserFields by reading each value through a
 * ResponseReader, in the order of the companion's FIELDS array. The companion invoke reads the
 * top-level values and passes the optional nested photo object to PhotoMapper, which reads it
 * using Photo.FIELDS. Required values are asserted with !!, so if one is missing a
 * NullPointerException is thrown and no partial object is built.
 */
package app.fragments

import app.input.CustomType
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField

data class SimpleUserFields(
  val __typename: String,
  val id: String,
  val username: String,
  val name: String,
  val photoUrl: String?,
  val photo: Photo?
) {
  data class Photo(
    val __typename: String,
    val key: String?
  ) {
    companion object {
      /**
       * Index 0 is the type name and index 1 the optional key. PhotoMapper reads by these
       * positions, so reordering the entries changes which Photo property gets which value.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          fieldName = "__typename",
          responseName = "__typename",
          arguments = emptyMap(),
          conditions = emptyList(),
          optional = false
        ),
        ResponseField.forString(
          fieldName = "key",
          responseName = "key",
          arguments = emptyMap(),
          conditions = emptyList(),
          optional = true
        )
      )
    }
  }

  companion object {
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.forCustomType(
        responseName = "id",
        fieldName = "id",
        arguments = null,
        optional = false,
        scalarType = CustomType.ID,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "username",
        fieldName = "username",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "name",
        fieldName = "name",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "photoUrl",
        fieldName = "photoUrl",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forObject(
        responseName = "photo",
        fieldName = "photo",
        arguments = null,
        optional = true,
        conditions = null
      )
    )

    /**
     * Values are read by FIELDS index, so each position here must match the array order above. The
     * id entry is cast to CustomTypeField because readCustomType needs that type, and
     * forCustomType builds the entry as one.
     */
    operator fun invoke(reader: ResponseReader): SimpleUserFields = reader.run {
      SimpleUserFields(
        __typename = readString(FIELDS[0])!!,
        id = readCustomType(FIELDS[1] as ResponseField.CustomTypeField)!!,
        username = readString(FIELDS[2])!!,
        name = readString(FIELDS[3])!!,
        photoUrl = readString(FIELDS[4]),
        photo = readObject(FIELDS[5], PhotoMapper)
      )
    }
  }

  // Reads the nested photo object
  object PhotoMapper : (ResponseReader) -> Photo {
    /**
     * Only the type name is required here; a null key is passed through unchanged.
     */
    override fun invoke(reader: ResponseReader): Photo {
      return reader.run {
        Photo(
          __typename = readString(Photo.FIELDS[0])!!,
          key = readString(Photo.FIELDS[1])
        )
      }
    }
  }
}
