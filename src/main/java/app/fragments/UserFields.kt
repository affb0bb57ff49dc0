package app.fragments

import app.input.CustomType
import b.e.a.i.w.p
import com.apollographql.apollo.api.ResponseField

/**
 * Required: __typename, id, username and name. Everything else is nullable, and topTags may hold
 * null entries as well as be null itself.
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

  companion object {
    /**
     * invoke reads these nineteen entries by index: 0 is __typename, 1 is id, 4 is name, 15 is
     * publishedGuidesCount, 17 is topTags and 18 is totalViews. Inserting an entry, such as a new
     * handle after tiktok at 14, moves every later index, and invoke must be changed to match.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.i(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.b(
        responseName = "id",
        fieldName = "id",
        arguments = null,
        optional = false,
        customTypeField = CustomType.ID,
        conditions = null
      ),
      ResponseField.i(
        responseName = "username",
        fieldName = "username",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.i(
        responseName = "email",
        fieldName = "email",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "name",
        fieldName = "name",
        arguments = null,
        optional = false,
        conditions = null
      ),
      ResponseField.i(
        responseName = "bio",
        fieldName = "bio",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "link",
        fieldName = "link",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "photoUrl",
        fieldName = "photoUrl",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "instagram",
        fieldName = "instagram",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "facebook",
        fieldName = "facebook",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "youtube",
        fieldName = "youtube",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "snapchat",
        fieldName = "snapchat",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "pinterest",
        fieldName = "pinterest",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "twitter",
        fieldName = "twitter",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.i(
        responseName = "tiktok",
        fieldName = "tiktok",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.f(
        responseName = "publishedGuidesCount",
        fieldName = "publishedGuidesCount",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.a(
        responseName = "isAdmin",
        fieldName = "isAdmin",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.g(
        responseName = "topTags",
        fieldName = "topTags",
        arguments = null,
        optional = true,
        conditions = null
      ),
      ResponseField.f(
        responseName = "totalViews",
        fieldName = "totalViews",
        arguments = null,
        optional = true,
        conditions = null
      )
    )

    /**
     * The !! on __typename, id, username and name throws NullPointerException when any of them is
     * null, so one missing required value aborts the whole UserFields.
     */
    operator fun invoke(reader: p): UserFields = reader.run {
      // FIELDS[1] must stay a CustomTypeField, or the cast throws ClassCastException before the
      // UserFields is constructed.
      UserFields(
        __typename = g(FIELDS[0])!!,
        id = b(FIELDS[1] as ResponseField.CustomTypeField)!!,
        username = g(FIELDS[2])!!,
        email = g(FIELDS[3]),
        name = g(FIELDS[4])!!,
        bio = g(FIELDS[5]),
        link = g(FIELDS[6]),
        photoUrl = g(FIELDS[7]),
        instagram = g(FIELDS[8]),
        facebook = g(FIELDS[9]),
        youtube = g(FIELDS[10]),
        snapchat = g(FIELDS[11]),
        pinterest = g(FIELDS[12]),
        twitter = g(FIELDS[13]),
        tiktok = g(FIELDS[14]),
        publishedGuidesCount = d(FIELDS[15]),
        isAdmin = e(FIELDS[16]),
        topTags = h(FIELDS[17], StringListMapper),
        totalViews = d(FIELDS[18])
      )
    }
  }

  // Reads one string entry of a list field
  object StringListMapper : (p.a) -> String? {
    /**
     * Returns String?, so a topTags entry may be null without failing.
     */
    override fun invoke(reader: p.a): String? = reader.b()
  }
}
