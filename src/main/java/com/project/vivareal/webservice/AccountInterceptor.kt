package com.project.vivareal.webservice

import com.jalderex.core.domain.interactor.account.GetAccessTokenInteractor
import org.koin.java.KoinJavaComponent.inject
import retrofit.RequestInterceptor

/**
 * Sends the signed-in user's token ("Bearer ...") with each request; a guest's requests go without.
 */
class AccountInterceptor : RequestInterceptor {
    private val getAccessTokenInteractor: GetAccessTokenInteractor by inject(GetAccessTokenInteractor::class.java)

    override fun intercept(request: RequestInterceptor.RequestFacade) {
        // A null or empty token adds no header, never a bare "Bearer "; the token is read again
        // for each request.
        getAccessTokenInteractor.execute()?.takeIf { it.isNotEmpty() }?.let { request.addHeader("Authorization", "Bearer $it") }
    }
}
