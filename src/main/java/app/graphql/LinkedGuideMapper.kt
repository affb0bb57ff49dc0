package app.graphql

import app.graphql.LinkedGuideQuery.PublishedGuide
import com.apollographql.apollo.api.ResponseField

object LinkedGuideMapper : Function1<b.e.a.i.w.p, PublishedGuide> {
    override fun invoke(reader: b.e.a.i.w.p): PublishedGuide {
        // Both fields are required, so a null value from the reader throws NullPointerException.
        return PublishedGuide(reader.g(PublishedGuide.FIELDS[0])!!, reader.b(PublishedGuide.FIELDS[1] as ResponseField.CustomTypeField)!! as String)
    }
}
