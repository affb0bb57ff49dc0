package app.network.graphql

import app.impression.model.MetricsRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface MetricsApi {
    /**
     * Returns a Call, not a suspend result: nothing is sent until the caller executes or enqueues
     * it.
     */
    @POST("send")
    fun sendMetrics(@Body metricsRequestBody: MetricsRequestBody): Call<Void>
}

/** The name the Koin definitions use for the metrics API. */
typealias ValrivelMetricsApi = MetricsApi
