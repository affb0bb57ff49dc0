/*
 * Reads one list element as an object with CustomTypeObjectReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal val CustomTypeObjectItemReader: ResponseReader.ListItemReader.() -> Any?
  get() = {
    readObject(CustomTypeObjectReader)
  }
