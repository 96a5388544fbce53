package com.jalderex.analytics.provider.data.service

import com.jalderex.analytics.provider.config.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the tracking API on the config's base URL; building fails when the source gives no URL
 * for the configured environment.
 */
internal class RetrofitClient(config: Config) {

    /**
     * requireNotNull throws IllegalArgumentException. Retrofit also rejects a base URL that does
     * not end in "/".
     */
    val apiService: APIService = Retrofit.Builder()
        .baseUrl(requireNotNull(config.baseUrl) { "No tracking URL for ${config.environment}" })
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(APIService::class.java)
}
