package com.project.vivareal.webservice

import com.jalderex.core.domain.common.AuthenticatorInterceptor
import okhttp3.Authenticator
import org.koin.java.KoinJavaComponent

/**
 * On a 401 refreshes the session and retries, as the data library's AuthenticatorInterceptor does.
 */
class AccountAuthenticator : Authenticator by KoinJavaComponent.get<AuthenticatorInterceptor>(AuthenticatorInterceptor::class.java)
