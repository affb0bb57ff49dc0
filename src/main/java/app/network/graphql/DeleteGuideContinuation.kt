package app.network.graphql

import app.graphql.DeleteGuideMutation
import app.input.GuideIdInput
import com.amazonaws.mobile.auth.userpools.R

class DeleteGuideContinuation(
    private val api: GraphQlExecutor,
    private val id: String,
) {
    suspend operator fun invoke(): Any? {
        val response  = R.string.T(
            api
                .apolloClient
                .mutate(DeleteGuideMutation(GuideIdInput(id)))
        ).await()
        // deleteGuide passes through unchanged, so a missing result stays null instead of getting
        // a default.
        return api.executeWithDefaults(response) { resp ->
            resp.data?.deleteGuide
        }
    }
}
