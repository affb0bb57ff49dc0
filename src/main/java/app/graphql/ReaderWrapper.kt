package app.graphql

import app.fragments.LibraryProductFields
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Hands the whole current object to LibraryProductFields.invoke.
 */
internal val ReaderWrapper: ResponseReader.() -> Any?
  get() = {
    LibraryProductFields.fromReader(this)
  }
