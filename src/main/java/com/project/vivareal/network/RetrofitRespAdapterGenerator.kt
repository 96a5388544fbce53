package com.project.vivareal.network

import retrofit.RequestInterceptor
import retrofit.RestAdapter
import retrofit.client.Client
import retrofit.converter.Converter

/**
 * Builds a Retrofit 1 RestAdapter for a base URL with the parts set on it; a part not set keeps
 * Retrofit's default.
 */
class RetrofitRespAdapterGenerator {
    private var requestInterceptor: RequestInterceptor? = null
    private var converter: Converter? = null
    private var client: Client? = null

    /**
     * Each setter returns this generator, so calls chain. generate can be called again for another
     * URL and reuses the parts set.
     */
    fun setRequestInterceptor(requestInterceptor: RequestInterceptor) = apply { this.requestInterceptor = requestInterceptor }

    fun setConverter(converter: Converter) = apply { this.converter = converter }

    fun setClient(client: Client) = apply { this.client = client }

    /**
     * Only the parts that were set reach the builder; the others keep Retrofit's defaults.
     */
    fun generate(url: String): RestAdapter = RestAdapter.Builder().setEndpoint(url).apply {
        requestInterceptor?.let { setRequestInterceptor(it) }
        converter?.let { setConverter(it) }
        client?.let { setClient(it) }
    }.build()
}
