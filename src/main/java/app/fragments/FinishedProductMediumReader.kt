/*
 * Turns one list item into a FinishedProductMedium by passing ImageMedia to the item reader's a
 * method.
 */
package app.fragments

import app.fragments.HomeGuideItem.FinishedProductMedium
import com.apollographql.apollo.api.internal.ResponseReader

object FinishedProductMediumReader :
    Function1<ResponseReader.ListItemReader, FinishedProductMedium> {
    override fun invoke(reader: ResponseReader.ListItemReader): FinishedProductMedium {
        return reader.a(ImageMedia)
    }
}
