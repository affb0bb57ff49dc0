package app.fragments

import app.fragments.HomeGuideItem.Theme
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A null fragment result throws rather than yielding a partial Theme.
 */
object ThemeReader : Function1<ResponseReader, Theme> {
    override fun invoke(reader: ResponseReader): Theme {
        return Theme(
            __typename = reader.readString(Theme.FIELDS[0])!!,
            fragments = Theme.Fragments(
                themeFields = reader.readFragment(Theme.Fragments.FIELDS[0], ThemeFieldsReader)!!
            )
        )
    }
}
