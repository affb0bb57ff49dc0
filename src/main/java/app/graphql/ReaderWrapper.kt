package app.graphql

import app.fragments.LibraryProductFields
import app.graphql.ResponseReader

/**
 * Hands the whole current object to LibraryProductFields.fromReader.
 */
internal val ReaderWrapper: ResponseReader.() -> Any?
  get() = {
    LibraryProductFields.fromReader(this)
  }
