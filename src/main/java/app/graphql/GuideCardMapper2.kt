/*
 * Builds a MilestoneGuide from a response reader by reading its four FIELDS in order; the first
 * three must be non-null and the custom-type value must be a String, or the call throws.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

import app.graphql.MilestoneGuidesQuery.MilestoneGuide
import com.apollographql.apollo.api.ResponseField

object GuideCardMapper2 : Function1<ResponseReader, MilestoneGuide> {
    override fun invoke(reader: ResponseReader): MilestoneGuide {
        return MilestoneGuide(reader.readString(MilestoneGuide.FIELDS[0])!!, reader.readCustomType(MilestoneGuide.FIELDS[1] as ResponseField.CustomTypeField)!! as String, reader.readString(MilestoneGuide.FIELDS[2])!!, reader.readList(MilestoneGuide.FIELDS[3], MilestoneGuideListItemMapper))
    }
}
