/*
 * Holds the list-element readers for the views and likes stats queries. Three implement
 * ResponseReader.ListReader and one is a plain invoke operator. Every one of them opens each
 * element with readObject before reading its fields.
 */
package app.graphql

import app.fragments.LikesStatFields
import app.fragments.ViewsStatFields
import com.apollographql.apollo.api.internal.ResponseReader

// The list readers of the stats queries: each element is read as its __typename and the stat
// fragment spread in it (viewsStatFields, or likesStatFields for the likes list).

internal object TotalViewsStatReader : ResponseReader.ListReader<TotalViewsStatsQuery.TotalViewsStat> {
    /**
     * Both the typename and the viewsStatFields fragment are forced with !!, so an element lacking
     * either throws.
     */
    override fun read(reader: ResponseReader.ListItemReader): TotalViewsStatsQuery.TotalViewsStat = reader.readObject { item ->
        TotalViewsStatsQuery.TotalViewsStat(
            item.readString(TotalViewsStatsQuery.TotalViewsStat.RESPONSE_FIELDS[0])!!,
            TotalViewsStatsQuery.TotalViewsStat.Fragments(item.readFragment(TotalViewsStatsQuery.TotalViewsStat.Fragments.RESPONSE_FIELDS[0]) { ViewsStatFields(it) }!!)
        )
    }
}

/**
 * This is not a ListReader, so callers invoke it as a function; it makes the same two reads
 * against ProfileViewsStatsQuery's arrays.
 */
internal object ProfileViewsStatReader {
    operator fun invoke(reader: ResponseReader.ListItemReader): ProfileViewsStatsQuery.ProfileViewsStat = reader.readObject { item ->
        ProfileViewsStatsQuery.ProfileViewsStat(
            item.readString(ProfileViewsStatsQuery.ProfileViewsStat.RESPONSE_FIELDS[0])!!,
            ProfileViewsStatsQuery.ProfileViewsStat.Fragments(item.readFragment(ProfileViewsStatsQuery.ProfileViewsStat.Fragments.RESPONSE_FIELDS[0]) { ViewsStatFields(it) }!!)
        )
    }
}

internal object GuideViewsStatListReader : ResponseReader.ListReader<GuideViewsStatsQuery.GuideViewsStat> {
    /**
     * Hands the element's fields to GuideViewsStatMapper instead of reading them here.
     */
    override fun read(reader: ResponseReader.ListItemReader): GuideViewsStatsQuery.GuideViewsStat = reader.readObject(GuideViewsStatMapper)
}

internal object GuideLikesStatListReader : ResponseReader.ListReader<GuideViewsStatsQuery.GuideLikesStat> {
    /**
     * Builds GuideLikesStat from GuideViewsStatsQuery's types, with the likes fragment parsed by
     * LikesStatFields.invoke and both reads forced with !!.
     */
    override fun read(reader: ResponseReader.ListItemReader): GuideViewsStatsQuery.GuideLikesStat = reader.readObject { item ->
        GuideViewsStatsQuery.GuideLikesStat(
            item.readString(GuideViewsStatsQuery.GuideLikesStat.RESPONSE_FIELDS[0])!!,
            GuideViewsStatsQuery.GuideLikesStat.Fragments(item.readFragment(GuideViewsStatsQuery.GuideLikesStat.Fragments.RESPONSE_FIELDS[0]) { LikesStatFields(it) }!!)
        )
    }
}
