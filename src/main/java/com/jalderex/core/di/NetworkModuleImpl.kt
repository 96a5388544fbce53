/*
 * Builds the OkHttp clients and Retrofit instances that NetworkModule.getModule registers. The
 * three authenticated clients go through createOkHttpClient and differ only in the interceptor
 * that stamps outgoing requests. All three receive the AuthenticatorInterceptor passed in, which
 * handles 401 replies, while the no-auth client has neither. Every client gets 10-second connect,
 * read and write timeouts, plus body-level logging when client.debug is true.
 */
package com.jalderex.core.di

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.interceptor.DefaultInterceptor
import com.jalderex.core.data.datasource.cloud.interceptor.LoginInterceptor
import com.jalderex.core.domain.common.AuthenticatorInterceptor
import com.jalderex.core.domain.interactor.account.GetAccessTokenInteractor
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.common.UserAgentInteractor
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModuleImpl : NetworkModule {
    /**
     * The interceptor is added as an application interceptor, so it runs once per call. A retry
     * the authenticator builds after a 401 is resent further down the chain without passing
     * through it again. The retry still carries its headers because the authenticator starts from
     * response.request.
     */
    private fun createOkHttpClient(
        interceptor: Interceptor,
        authenticator: Authenticator,
        isDebugMode: Boolean,
    ): OkHttpClient {
        // OkHttpClient.Builder() starts with a new connection pool and dispatcher, so each client
        // returned here has its own.
        val builder = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .authenticator(authenticator)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
        if (isDebugMode) {
            // As a network interceptor it logs every attempt actually sent, including the
            // authenticator's retry, with headers and full bodies.
            builder.addNetworkInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                },
            )
        }
        return builder.build()
    }

    override fun provideOkHttpClient(
        userAgentInteractor: UserAgentInteractor,
        getAccessTokenInteractor: GetAccessTokenInteractor,
        authenticatorInterceptor: AuthenticatorInterceptor,
        getCUIDInteractor: GetCUIDInteractor,
        client: Client,
    ): OkHttpClient {
        // hasBearer is not passed here, so DefaultInterceptor's own default for the token scheme
        // applies.
        val dataLayerOkHttpInterceptor = DefaultInterceptor(
            userAgentInteractor = userAgentInteractor,
            cuidInteractor = getCUIDInteractor,
            accessTokenInteractor = getAccessTokenInteractor,
        )
        return createOkHttpClient(
            interceptor = dataLayerOkHttpInterceptor,
            authenticator = authenticatorInterceptor,
            isDebugMode = client.debug,
        )
    }

    /**
     * With no interceptor and no authenticator, OkHttp's default authenticator offers no retry on
     * a 401, and the response goes straight back to the caller.
     */
    override fun provideOkHttpClientNoAuth(client: Client): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .apply {
                if (client.debug) {
                    this.addNetworkInterceptor(
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BODY
                        },
                    )
                }
            }
            .build()
    }

    override fun provideGandalfOkHttpClient(
        userAgentInteractor: UserAgentInteractor,
        getAccessTokenInteractor: GetAccessTokenInteractor,
        authenticatorInterceptor: AuthenticatorInterceptor,
        getCUIDInteractor: GetCUIDInteractor,
        client: Client,
    ): OkHttpClient {
        val dataLayerOkHttpInterceptor = DefaultInterceptor(
            userAgentInteractor = userAgentInteractor,
            cuidInteractor = getCUIDInteractor,
            accessTokenInteractor = getAccessTokenInteractor,
            hasBearer = false,
        )

        return createOkHttpClient(
            interceptor = dataLayerOkHttpInterceptor,
            authenticator = authenticatorInterceptor,
            isDebugMode = client.debug,
        )
    }

    override fun provideAccountOkHttpClient(
        userAgentInteractor: UserAgentInteractor,
        getAccessTokenInteractor: GetAccessTokenInteractor,
        authenticatorInterceptor: AuthenticatorInterceptor,
        getCUIDInteractor: GetCUIDInteractor,
        client: Client,
    ): OkHttpClient {
        // Unlike DefaultInterceptor, LoginInterceptor also receives client.
        val loginInterceptor = LoginInterceptor(
            userAgentInteractor = userAgentInteractor,
            getCUIDInteractor = getCUIDInteractor,
            getAccessTokenInteractor = getAccessTokenInteractor,
            client = client,
        )

        return createOkHttpClient(
            interceptor = loginInterceptor,
            authenticator = authenticatorInterceptor,
            isDebugMode = client.debug,
        )
    }

    /**
     * Retrofit's baseUrl throws IllegalArgumentException unless the URL's path ends with "/", so a
     * bad base URL fails when its single is first resolved. Gson converts request and response
     * bodies. The RxJava2 adapter lets service methods return RxJava 2 types alongside Retrofit's
     * built-in call types.
     */
    override fun provideRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }
}
