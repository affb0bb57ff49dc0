/*
 * Reads a user profile object from a GraphQL response into UserFields through a ResponseReader,
 * following the nineteen entries of the companion's FIELDS array by position. The companion invoke
 * fills the scalar properties directly and hands the topTags list to StringListMapper, which reads
 * each list entry. Type name, id, username and name are required and asserted with !!, so a
 * response lacking any of them throws NullPointerException. Every other property is nullable, and
 * a missing value becomes null.
 */
package app.fragments

import app.input.CustomType
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField

/**
 * Being a data class, equality, hashCode and copy cover all nineteen properties. Two users with
 * the same id but different view counts therefore compare unequal.
 */
data class UserFields(
  val __typename: String,
  val id: String,
  val username: String,
  val email: String?,
  val name: String,
  val bio: String?,
  val link: String?,
  val photoUrl: String?,
  val instagram: String?,
  val facebook: String?,
  val youtube: String?,
  val snapchat: String?,
  val pinterest: String?,
  val twitter: String?,
  val tiktok: String?,
  val publishedGuidesCount: Int?,
  val isAdmin: Boolean?,
  val topTags: List<String?>?,
  val totalViews: Int?
) {

  /**
   * FIELDS is built once, when the companion is first initialized, and the same array is shared by
   * every call to invoke.
   */
  companion object {
    /**
     * Positions carry meaning here: invoke reads FIELDS[3] as email and FIELDS[4] as name, so
     * inserting or moving an entry shifts every later read. For example, adding a string field
     * before index 15 would hand that string field to readInt for publishedGuidesCount.
     */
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
        responseName = "email",
        fieldName = "email",
        arguments = null,
        optional = true,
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
        responseName = "bio",
        fieldName = "bio",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "link",
        fieldName = "link",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "photoUrl",
        fieldName = "photoUrl",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "instagram",
        fieldName = "instagram",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "facebook",
        fieldName = "facebook",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "youtube",
        fieldName = "youtube",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "snapchat",
        fieldName = "snapchat",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "pinterest",
        fieldName = "pinterest",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "twitter",
        fieldName = "twitter",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forString(
        responseName = "tiktok",
        fieldName = "tiktok",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forInt(
        responseName = "publishedGuidesCount",
        fieldName = "publishedGuidesCount",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forBoolean(
        responseName = "isAdmin",
        fieldName = "isAdmin",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forList(
        responseName = "topTags",
        fieldName = "topTags",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.forInt(
        responseName = "totalViews",
        fieldName = "totalViews",
        arguments = null,
        optional = true,
        conditions = null
      )
    )

    /**
     * The id entry is cast to CustomTypeField because readCustomType requires that type, and the
     * cast works only while index 1 stays the forCustomType entry. Passing StringListMapper for
     * topTags gives a List<String?>, and the list itself may also be null when the field is
     * absent.
     */
    operator fun invoke(reader: ResponseReader): UserFields = reader.run {
      UserFields(
        __typename = readString(FIELDS[0])!!,
        id = readCustomType(FIELDS[1] as ResponseField.CustomTypeField)!!,
        username = readString(FIELDS[2])!!,
        email = readString(FIELDS[3]),
        name = readString(FIELDS[4])!!,
        bio = readString(FIELDS[5]),
        link = readString(FIELDS[6]),
        photoUrl = readString(FIELDS[7]),
        instagram = readString(FIELDS[8]),
        facebook = readString(FIELDS[9]),
        youtube = readString(FIELDS[10]),
        snapchat = readString(FIELDS[11]),
        pinterest = readString(FIELDS[12]),
        twitter = readString(FIELDS[13]),
        tiktok = readString(FIELDS[14]),
        publishedGuidesCount = readInt(FIELDS[15]),
        isAdmin = readBoolean(FIELDS[16]),
        topTags = readList(FIELDS[17], StringListMapper),
        totalViews = readInt(FIELDS[18])
      )
    }
  }

  // Reads one string entry of a list field
  object StringListMapper : (ResponseReader.ListItemReader) -> String {
    /**
     * A null topTags entry stays null in the list; this reads the ones present.
     */
    override fun invoke(reader: ResponseReader.ListItemReader): String = reader.readString()
  }
}
