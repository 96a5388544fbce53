package com.project.vivareal.request

import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.common.UserAgentInteractor
import org.koin.java.KoinJavaComponent.inject
import retrofit.RequestInterceptor

/**
 * Names the device and the app on each request to the Viva APIs, as the data library does.
 */
class VivaRequestInterceptor : RequestInterceptor {
    private val getCUIDInteractor: GetCUIDInteractor by inject(GetCUIDInteractor::class.java)
    private val userAgentInteractor: UserAgentInteractor by inject(UserAgentInteractor::class.java)

    /**
     * Runs for every request, so both interactors are called each time. The lazy inject means Koin
     * must be started before the first request.
     */
    override fun intercept(request: RequestInterceptor.RequestFacade) {
        request.addHeader("X-DeviceId", getCUIDInteractor.execute())
        request.addHeader("User-Agent", userAgentInteractor.execute())
    }
}
