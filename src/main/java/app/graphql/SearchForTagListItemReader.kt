/*
 * Reads one list element as an object with SearchForTagReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal val SearchForTagListItemReader: ResponseReader.ListItemReader.() -> Any?
  get() = {
    readObject(SearchForTagReader)
  }
