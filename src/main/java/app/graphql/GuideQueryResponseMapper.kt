package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Apollo calls this with the root reader. GuideQueryGuideMapper builds the guide object.
 */
class GuideQueryResponseMapper : ResponseFieldMapper<GuideQuery.Data> {
    override fun map(responseReader: ResponseReader): GuideQuery.Data {
        // Index 0 is the only entry in Data.RESPONSE_FIELDS.
        val guideField = GuideQuery.Data.RESPONSE_FIELDS[0]
        return GuideQuery.Data(
            guide = responseReader.readObject(guideField, GuideQueryGuideMapper)
        )
    }
}
