/*
 * A Retrofit endpoint that fetches the event catalogue.
 */
package com.brimeria.analytics.data.api.analytics

import com.brimeria.analytics.data.api.analytics.model.EventsResponse
import retrofit2.http.GET
import retrofit2.http.Path

internal interface AnalyticsService {

    /**
     * encoded = true leaves slashes unescaped, so a nested path such as a/b/events works.
     */
    @GET("/{path}")
    suspend fun getEvents(@Path(value = "path", encoded = true) path: String): EventsResponse
}
