/*
 * Builds a GuideViewsStatsQuery.GuideViewsStat from a reader by taking the __typename string at
 * field 0 and the ViewsStatFields fragment, wrapped in Fragments.
 */
package app.graphql

import app.fragments.ViewsStatFields
import com.apollographql.apollo.api.internal.ResponseReader

internal object GuideViewsStatMapper : (ResponseReader) -> GuideViewsStatsQuery.GuideViewsStat {
    override fun invoke(reader: ResponseReader): GuideViewsStatsQuery.GuideViewsStat {
        // Both !! calls throw NullPointerException when the typename or the fragment comes back
        // null.
        val viewsStat =
            GuideViewsStatsQuery.GuideViewsStat(
                reader.readString(
                    GuideViewsStatsQuery.GuideViewsStat.RESPONSE_FIELDS[0]
                )!!,
                reader.readFragment(GuideViewsStatsQuery.GuideViewsStat.Fragments.RESPONSE_FIELDS[0]) {
                    ViewsStatFields.invoke(it)
                }!!.let { GuideViewsStatsQuery.GuideViewsStat.Fragments(it) })
        return viewsStat
    }
}
