/*
 * Declares how the app's HTTP stack is put together for Koin. Four OkHttpClient factories and a
 * Retrofit factory are left to an implementation, and the default getModule wires them together.
 * Each Retrofit single is built from one of those clients, picked by qualifier, and from a base
 * URL that baseUrl resolves from one of the companion keys. getModule calls the factories on this,
 * so the module can only be built from an implementing instance.
 */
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

interface NetworkModule {
    /**
     * Keys handed to baseUrl. Each of the twelve is used by exactly one Retrofit in getModule, so
     * a new backend needs a key here and a single below.
     */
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
        const val RETROFIT_NEGOTIATION = "retrofit_negotiation"
        const val RETROFIT_SCHEDULER = "retrofit_scheduler"
        const val RETROFIT_PROPOSAL_LIST = "retrofit_proposal_list"
    }

    /**
     * Client used by most authenticated APIs. Its five parameters match the five untyped get()
     * calls in getModule, which Koin resolves by type. Each of these types must therefore be
     * defined in a loaded module, or resolution throws.
     */
    fun provideOkHttpClient(
        userAgentInteractor: UserAgentInteractor,
        getAccessTokenInteractor: GetAccessTokenInteractor,
        authenticatorInterceptor: AuthenticatorInterceptor,
        getCUIDInteractor: GetCUIDInteractor,
        client: Client,
    ): OkHttpClient

    /**
     * Needs only Client because it carries no token handling. getModule uses it only for the
     * Firebase storage and Casio Retrofits.
     */
    fun provideOkHttpClientNoAuth(client: Client): OkHttpClient

    /**
     * Like provideOkHttpClient, but its interceptor sends the token without "Bearer ".
     */
    fun provideGandalfOkHttpClient(
        userAgentInteractor: UserAgentInteractor,
        getAccessTokenInteractor: GetAccessTokenInteractor,
        authenticatorInterceptor: AuthenticatorInterceptor,
        getCUIDInteractor: GetCUIDInteractor,
        client: Client,
    ): OkHttpClient

    /**
     * Takes the same inputs as provideOkHttpClient. getModule uses it only for the Gandalf
     * Retrofit.
     */
    fun provideAccountOkHttpClient(
        userAgentInteractor: UserAgentInteractor,
        getAccessTokenInteractor: GetAccessTokenInteractor,
        authenticatorInterceptor: AuthenticatorInterceptor,
        getCUIDInteractor: GetCUIDInteractor,
        client: Client,
    ): OkHttpClient

    /**
     * Binds one client to one base URL. Retrofits built on the same client instance share its
     * connections, interceptor and authenticator.
     */
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        baseUrl: String,
    ): Retrofit

    /**
     * Each single is created once, on first lookup, and shared by everyone who asks for that
     * qualifier. Base URLs are settings (Koin properties, see baseUrl): the addresses written here
     * only give the path each backend is served under.
     */
    fun getModule(): Module {
        return module {
            // Clients are registered under their own qualifiers so the Retrofit definitions below
            // can request a specific one with get(qualifier). Koin keys definitions by type plus
            // qualifier, so an unqualified OkHttpClient lookup would not match them.
            single(_OKHTTPCLIENT) { provideOkHttpClient(get(), get(), get(), get(), get()) }
            single(_OKHTTPCLIENT_NO_AUTH) { provideOkHttpClientNoAuth(get()) }
            single(_OKHTTPCLIENT_GANDALF) { provideGandalfOkHttpClient(get(), get(), get(), get(), get()) }
            single(_OKHTTPCLIENT_ACCOUNT) { provideAccountOkHttpClient(get(), get(), get(), get(), get()) }
            // The account API goes through the client with the account headers (LoginInterceptor).
            single(NamedGandalf) {
                provideRetrofit(
                    get(_OKHTTPCLIENT_ACCOUNT),
                    baseUrl(RETROFIT_GANDALF, "https://gandalf-api.example/"),
                )
            }
            // The Negotiation, Scheduler, ProposalList, Glue, Aldo, FilterRules, Glossary,
            // UserInterest and DeleteAccount Retrofits all share the single _OKHTTPCLIENT
            // instance.
            single(NamedNegotiation) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    baseUrl(RETROFIT_NEGOTIATION, "https://negotiation-api.example/"),
                )
            }
            single(NamedScheduler) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    baseUrl(RETROFIT_SCHEDULER, "https://scheduler-api.example/"),
                )
            }
            single(NamedProposalList) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    baseUrl(RETROFIT_PROPOSAL_LIST, "https://proposal-list-api.example/"),
                )
            }
            // The default address here carries a path ending in "/". Retrofit resolves a relative
            // endpoint such as "items" against it to give .../show/items, but an endpoint starting
            // with "/" would drop the /show/ segment.
            single(NamedGlue) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    baseUrl(RETROFIT_GLUE, "https://glue-api.example/show/"),
                )
            }
            single(NamedAldo) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    baseUrl(RETROFIT_ALDO, "https://aldo-api.example/"),
                )
            }
            // Built on the no-auth client, so requests get no interceptor headers. With no
            // authenticator set, a 401 reaches the caller unchanged.
            single(NamedFirebasePublicStorage) {
                provideRetrofit(
                    get(_OKHTTPCLIENT_NO_AUTH),
                    baseUrl(RETROFIT_FIREBASE_PUBLIC_STORAGE, "https://firebasestorage.googleapis.com/"),
                )
            }
            single(NamedFilterRules) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    baseUrl(RETROFIT_FILTER_RULES, "https://filter-rules-api.example/filter-rules/"),
                )
            }
            single(NamedCasio) {
                provideRetrofit(
                    get(_OKHTTPCLIENT_NO_AUTH),
                    baseUrl(RETROFIT_CASIO, "https://casio-api.example/"),
                )
            }
            single(NamedGlossary) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    baseUrl(RETROFIT_GLOSSARY, "https://glossary-api.example/show/"),
                )
            }
            single(NamedUserInterest) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    baseUrl(RETROFIT_USER_INTEREST, "https://user-interest-api.example/show/"),
                )
            }
            single(NamedDeleteAccount) {
                provideRetrofit(
                    get(_OKHTTPCLIENT),
                    baseUrl(RETROFIT_DELETE_ACCOUNT, "https://delete-account-api.example/show/"),
                )
            }
        }
    }
}
