package app.graphql

import app.graphql.PersonGuidesForTagQuery.PersonGuidesForTag
import com.apollographql.apollo.api.internal.ResponseReader

object PersonGuidesForTagReader: (ResponseReader) -> PersonGuidesForTag {
    override fun invoke(reader: ResponseReader): PersonGuidesForTag {
        // A null string or a null PersonGuidesForTagPublishedGuideReader fragment throws NullPointerException. This
        // class reads from FIELDS, not RESPONSE_FIELDS.
        val field = PersonGuidesForTag.FIELDS[0]
        return PersonGuidesForTag(
            reader.readString(field)!!, PersonGuidesForTag.Fragments(
                reader.readFragment(PersonGuidesForTag.Fragments.FIELDS[0], PersonGuidesForTagPublishedGuideReader)!!
            )
        )
    }

}
