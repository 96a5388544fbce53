/*
 * Adds device, tracking, content type, user agent and, when a token exists, authorization headers
 * to each request passing through the OkHttp client. intercept rebuilds the request with
 * getDefaultRequestBuilder and sends it on down the chain.
 */
package com.jalderex.core.data.datasource.cloud.interceptor

import com.jalderex.core.domain.interactor.account.GetAccessTokenInteractor
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.common.UserAgentInteractor
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DefaultInterceptor(
    private val userAgentInteractor: UserAgentInteractor,
    private val cuidInteractor: GetCUIDInteractor,
    private val accessTokenInteractor: GetAccessTokenInteractor,
    private val hasBearer: Boolean = true
) : Interceptor {

    fun getDefaultRequestBuilder(request: Request): Request.Builder {
        // addHeader appends rather than replaces; the device and tracking ids both come from the
        // CUID interactor, called once for each.
        val builder = request.newBuilder()
            .url(request.url)
            .addHeader("X-DeviceId", cuidInteractor.execute())
            .addHeader("X-TrackingId", cuidInteractor.execute())
            .addHeader("Content-Type", "application/json")
            .addHeader("User-Agent", userAgentInteractor.execute())

        // A null token leaves out Authorization; with hasBearer false the bare token is sent, e.g.
        // abc instead of Bearer abc.
        accessTokenInteractor.execute()?.let { token ->
            val bearer = if (hasBearer) "Bearer " else ""
            builder.addHeader("Authorization", bearer + token)
        }
        return builder
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = getDefaultRequestBuilder(chain.request())
        return chain.proceed(builder.build())
    }

}
