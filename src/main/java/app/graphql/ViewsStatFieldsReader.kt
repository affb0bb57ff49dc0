/*
 * Function object that builds a PublishedGuide from the fields under the given ResponseReader.
 */
package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

object ViewsStatFieldsReader : (ResponseReader) -> PublishedGuide {
 override fun invoke(reader: ResponseReader): PublishedGuide {
     return PublishedGuide(reader)
   }
}
