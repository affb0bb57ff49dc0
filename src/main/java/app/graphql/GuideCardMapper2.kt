package app.graphql

import app.graphql.MilestoneGuidesQuery.MilestoneGuide
import com.apollographql.apollo.api.ResponseField

/**
 * Each field is read by position in MilestoneGuide.FIELDS; reordering that array changes which
 * value lands in each argument.
 */
object GuideCardMapper2 : Function1<b.e.a.i.w.p, MilestoneGuide> {
    override fun invoke(reader: b.e.a.i.w.p): MilestoneGuide {
        // The first three values use !!, so a null from the reader throws NullPointerException.
        return MilestoneGuide(reader.g(MilestoneGuide.FIELDS[0])!!, reader.b(MilestoneGuide.FIELDS[1] as ResponseField.CustomTypeField)!! as String, reader.g(MilestoneGuide.FIELDS[2])!!, reader.h(MilestoneGuide.FIELDS[3], MilestoneGuideListItemMapper))
    }
}
