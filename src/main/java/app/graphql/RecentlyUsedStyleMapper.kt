/*
 * Maps one response object to a RecentlyUsedStyle. It reads ten fields in RESPONSE_FIELDS order
 * and passes them to the constructor by position.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object RecentlyUsedStyleMapper : Function1<ResponseReader, RecentlyUsedStylesQuery.RecentlyUsedStyle> {
  override fun invoke(reader: ResponseReader): RecentlyUsedStylesQuery.RecentlyUsedStyle {
    // Only the type name is forced non-null. Every colour, font, framing and transition value
    // stays null when the response omits it.
    val type: String = reader.readString(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[0])!!
    val color = reader.readString(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[1])
    val primaryColor = reader.readString(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[2])
    val secondaryColor = reader.readString(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[3])
    val tertiaryColor = reader.readString(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[4])
    val primaryFont = reader.readString(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[5])
    val secondaryFont = reader.readString(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[6])
    val tertiaryFont = reader.readString(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[7])
    val isFramed = reader.readBoolean(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[8])
    val transition = reader.readString(RecentlyUsedStylesQuery.RecentlyUsedStyle.RESPONSE_FIELDS[9])
    // The arguments are positional, so entry i of RESPONSE_FIELDS must line up with the i-th
    // constructor parameter. For example, RESPONSE_FIELDS[8] feeds isFramed, which is the ninth
    // argument.
    return RecentlyUsedStylesQuery.RecentlyUsedStyle(
      type, color, primaryColor, secondaryColor, tertiaryColor, primaryFont, secondaryFont, tertiaryFont,
      isFramed, transition
    )
  }
}
