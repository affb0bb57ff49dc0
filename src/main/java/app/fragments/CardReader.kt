/*
 * Maps one list item to a HomeGuideItem.Card by passing LinkMapper to the item reader's
 * readObject.
 */
package app.fragments

import app.fragments.HomeGuideItem.Card
import com.apollographql.apollo.api.internal.ResponseReader

object CardReader : Function1<ResponseReader.ListItemReader, Card> {
    override fun invoke(reader: ResponseReader.ListItemReader): Card {
        return reader.readObject(LinkMapper)
    }
}
