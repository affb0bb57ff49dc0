package app.graphql

import app.graphql.ResponseReader

/**
 * Reads each list item as an object using GuidesUpNextReader.
 */
internal val TaggedReader: ResponseReader.ListItemReader.() -> Any?
  get() = {
    readObject(GuidesUpNextReader)
  }
