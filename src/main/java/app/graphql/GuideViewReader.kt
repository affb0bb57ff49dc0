package app.graphql

import app.graphql.ResponseReader

/**
 * Reads each list item as an object using SearchForTagReader.
 */
internal val GuideViewReader: ResponseReader.ListItemReader.() -> Any?
  get() = {
    readObject(SearchForTagReader)
  }
