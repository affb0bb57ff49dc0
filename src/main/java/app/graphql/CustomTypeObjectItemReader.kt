package app.graphql

import app.graphql.ResponseReader

internal val CustomTypeObjectItemReader: ResponseReader.ListItemReader.() -> Any?
  get() = {
    readObject(CustomTypeObjectReader)
  }
