/*
 * Reads one list element as an UpNextGuideQuery.GuidesUpNext object with GuidesUpNextReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal val GuidesUpNextListItemReader: ResponseReader.ListItemReader.() -> UpNextGuideQuery.GuidesUpNext
  get() = {
    readObject(GuidesUpNextReader)
  }
