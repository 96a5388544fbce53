package com.jalderex.core.data.datasource.cloud.interceptor

import com.jalderex.core.Client
import com.jalderex.core.domain.interactor.account.GetAccessTokenInteractor
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.common.UserAgentInteractor
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Headers for the account API: device and tracking id, User-Agent, the portal's domain and, once
 * signed in, the Bearer token. A request that already names its Authorization keeps it.
 */
class LoginInterceptor(
    private val userAgentInteractor: UserAgentInteractor,
    private val getCUIDInteractor: GetCUIDInteractor,
    private val getAccessTokenInteractor: GetAccessTokenInteractor,
    private val client: Client,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces any value the request already had for these names. Both id headers
        // carry the same CUID.
        val builder = request.newBuilder()
            .header("X-DeviceId", getCUIDInteractor.execute())
            .header("X-TrackingId", getCUIDInteractor.execute())
            .header("User-Agent", userAgentInteractor.execute())
            .header("X-Domain", client.portal.xDomain)
        // An Authorization already on the request is kept. When there is no token, the request
        // goes out without one.
        if (request.header("Authorization") == null) {
            getAccessTokenInteractor.execute()?.let { builder.header("Authorization", "Bearer $it") }
        }
        return chain.proceed(builder.build())
    }
}
