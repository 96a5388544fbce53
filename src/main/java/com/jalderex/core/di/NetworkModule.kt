package com.jalderex.core.di

import com.jalderex.core.Client
import com.jalderex.core.domain.common.AuthenticatorInterceptor
import com.jalderex.core.domain.interactor.account.GetAccessTokenInteractor
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.common.UserAgentInteractor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Qualifier names for the Retrofit instances built in getModule, one per backend.
 */
interface NetworkModule {
    companion object {
        const val RETROFIT_GANDALF = "retrofit_gandalf"
        const val RETROFIT_GLUE = "retrofit_glue"
        const val RETROFIT_ALDO = "retrofit_aldo"
        const val RETROFIT_FIREBASE_PUBLIC_STORAGE = "retrofit_firebase_public_storage"
        const val RETROFIT_FILTER_RULES = "retrofit_filter_rules"
        const val RETROFIT_CASIO = "retrofit_casio"
        const val RETROFIT_GLOSSARY = "retrofit_glossary"
        const val RETROFIT_USER_INTEREST = "retrofit_user_interest"
        const val RETROFIT_DELETE_ACCOUNT = "retrofit_delete_account"
    }

    /**
     * Client whose requests get the default headers and a token refresh on 401.
     */
    fun provideOkHttpClient(
        userAgentInteractor: UserAgentInteractor,
        getAccessTokenInteractor: GetAccessTokenInteractor,
        authenticatorInterceptor: AuthenticatorInterceptor,
        getCUIDInteractor: GetCUIDInteractor,
        client: Client,
    ): OkHttpClient

    /**
     * Client with no interceptor or authenticator, for hosts that need no session.
     */
    fun provideOkHttpClientNoAuth(client: Client): OkHttpClient

    /**
     * Like provideOkHttpClient, but its interceptor is built with isPretty = false.
     */
    fun provideGandalfOkHttpClient(
        userAgentInteractor: UserAgentInteractor,
        getAccessTokenInteractor: GetAccessTokenInteractor,
        authenticatorInterceptor: AuthenticatorInterceptor,
        getCUIDInteractor: GetCUIDInteractor,
        client: Client,
    ): OkHttpClient

    /**
     * Client whose requests go through LoginInterceptor instead of the default interceptor.
     */
    fun provideAccountOkHttpClient(
        userAgentInteractor: UserAgentInteractor,
        getAccessTokenInteractor: GetAccessTokenInteractor,
        authenticatorInterceptor: AuthenticatorInterceptor,
        getCUIDInteractor: GetCUIDInteractor,
        client: Client,
    ): OkHttpClient

    /**
     * Retrofit requires baseUrl to end with "/", or building it throws, so every base URL below
     * ends in a slash.
     */
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        baseUrl: String,
    ): Retrofit

    /**
     * Each single is created once, on first lookup, and shared by everyone who asks for that
     * qualifier.
     */
    fun getModule(): Module {
        return module {
            single(NamedGlue) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    "https://glue-api.example/show/",
                )
            }
            single(NamedAldo) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    "https://aldo-api.example/",
                )
            }
            // Public storage and Casio use the client with no auth, so no session headers go to
            // those hosts.
            single(NamedFirebasePublicStorage) {
                provideRetrofit(
                    get(_OKHTTPCLIENT_NO_AUTH),
                    "https://firebasestorage.googleapis.com/",
                )
            }
            single(NamedFilterRules) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    "https://filter-rules-api.example/filter-rules/",
                )
            }
            single(NamedCasio) {
                provideRetrofit(
                    get(_OKHTTPCLIENT_NO_AUTH),
                    "https://casio-api.example/",
                )
            }
            single(NamedGlossary) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    "https://glossary-api.example/show/",
                )
            }
            single(NamedUserInterest) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    "https://user-interest-api.example/show/",
                )
            }
            single(NamedDeleteAccount) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    "https://delete-account-api.example/show/",
                )
            }
        }
    }
}
