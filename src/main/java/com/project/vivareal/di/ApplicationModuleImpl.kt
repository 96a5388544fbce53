/*
 * Builds the app's object graph for Koin: top-level provide functions construct each dependency,
 * and getModule registers them as singles, factories or view models that Koin resolves lazily by
 * type, or by qualifier for the REST adapters. One OkHttpClient, built with the account
 * authenticator, timeouts and a logging interceptor, is shared by the Glue, user-interest, account
 * and Cthulhu adapters. The Aldo and default adapters and the mortgage service are built without
 * that client. Some providers read from the VivaApplication singleton, so it must be ready before
 * those definitions are first resolved.
 */
package com.project.vivareal.di

import android.content.Context

import com.facebook.FacebookSdk
import com.google.android.instantapps.InstantApps
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalderex.analytics.provider.AnalyticsProvider
import com.jalderex.analytics.provider.config.Config
import com.jalderex.analytics.provider.config.source.ClickStreamSource
import com.jalderex.analytics.provider.config.source.Environment
import com.jalderex.analytics.provider.config.source.Product
import com.jalderex.core.domain.interactor.account.SendLGPDConsentInteractor
import com.jakewharton.retrofit.Ok3Client
import com.path.android.jobqueue.JobManager
import com.project.vivareal.VivaApplication
import com.project.vivareal.advertise.AdvertiseViewModel
import com.project.vivareal.chat.data.ChatDataSource
import com.project.vivareal.chat.data.ChatRepositoryImpl
import com.project.vivareal.chat.domain.ChatInteractor
import com.project.vivareal.chat.domain.repository.ChatRepository
import com.project.vivareal.converter.VivaConverter
import com.project.vivareal.activity.SplashViewModel
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.common.UriHandler
import com.project.vivareal.core.common.UserIdentifier
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.data.CacheRepository
import com.project.vivareal.core.data.ContactedRepository
import com.project.vivareal.core.data.FavoriteRepository
import com.project.vivareal.core.data.FeedbackRepository
import com.project.vivareal.core.data.LastLocationRepository
import com.project.vivareal.core.data.MessageBadgeRepository
import com.project.vivareal.core.data.PoiRepository
import com.project.vivareal.core.data.RecentSearchLocationRepository
import com.project.vivareal.core.deserializer.CalendarDeserializer
import com.project.vivareal.core.deserializer.DateDeserializer
import com.project.vivareal.core.deserializer.ListingPropertyDeserializer
import com.project.vivareal.core.deserializer.SearchLocationListDeserializer
import com.project.vivareal.core.mainlist.MainListViewModel
import com.project.vivareal.core.managers.LeadValidator
import com.project.vivareal.core.managers.PrivacyTermConsentManager
import com.project.vivareal.core.managers.RemoteConfigRepository
import com.project.vivareal.core.net.request.RequestProperties
import com.project.vivareal.core.net.responses.SearchLocationResult
import com.project.vivareal.core.ui.provider.PropertyCardResourceProvider
import com.project.vivareal.core.ui.provider.PropertyCardResourceProviderImpl
import com.project.vivareal.core.ui.provider.LDPResourceProviderImpl
import com.project.vivareal.core.ui.viewModels.LDPResourceProvider
import com.project.vivareal.propertyDetails.InAppReview
import com.project.vivareal.propertyDetails.viewmodel.LeadFormViewModel
import com.project.vivareal.database.CacheRepositoryImpl
import com.project.vivareal.database.ContactedRepositoryImpl
import com.project.vivareal.database.FavoriteRepositoryImpl
import com.project.vivareal.database.FeedbackRepositoryImpl
import com.project.vivareal.database.LastLocationRepositoryImpl
import com.project.vivareal.database.MessageBadgeRepositoryImpl
import com.project.vivareal.database.PoiRepositoryImpl
import com.project.vivareal.database.RecentSearchLocationRepositoryImpl
import com.project.vivareal.database.dataSource.LastLocationDataSource
import com.project.vivareal.database.dataSource.impl.LastLocationDataSourceImpl
import com.project.vivareal.database.localStore.impl.SearchLocationLocalStore
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import com.project.vivareal.legacyAnalytics.UserIdentifierImpl
import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.manager.LeadFeedbackManager
import com.project.vivareal.manager.LeadFeedbackManagerImpl
import com.project.vivareal.network.RetrofitRespAdapterGenerator
import com.project.vivareal.npv.filter.UnitTypeSelectorViewModel
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.User
import com.project.vivareal.propertyDetails.viewmodel.data.MortgageService
import com.project.vivareal.push.providers.LegacyPushProvider
import com.project.vivareal.push.providers.NotificationProvider
import com.project.vivareal.push.providers.NotificationProviders
import com.project.vivareal.recommendations.data.datasource.DiscoverCloudDataSource
import com.project.vivareal.recommendations.data.repository.DiscoverRepositoryImpl
import com.project.vivareal.recommendations.domain.DiscoverInteractor
import com.project.vivareal.viewmodel.filters.FilterViewModel
import com.project.vivareal.recommendations.domain.repository.DiscoverRepository
import com.project.vivareal.request.VivaRequestInterceptor
import com.project.vivareal.user.UserControllerImpl
import com.project.vivareal.util.SystemPreferencesImpl
import com.project.vivareal.viewmodel.FavoritesViewModel
import com.project.vivareal.viewmodel.listings.MainMapViewModel
import com.project.vivareal.webservice.AccountAuthenticator
import com.project.vivareal.webservice.AccountInterceptor

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit.RestAdapter
import retrofit.converter.GsonConverter

import com.jalderex.core.di.baseUrl
import com.project.vivareal.analytics.common.CoroutineScopes
import com.project.vivareal.core.tasks.SendLeadRepository
import com.project.vivareal.core.tasks.SendLeadRepositoryImpl
import com.project.vivareal.core.tasks.SimilarListRepository
import com.project.vivareal.core.tasks.SimilarListRepositoryImpl
import com.project.vivareal.loader.DeeplinkFilterGlossaryLoader
import com.project.vivareal.loader.MortgageRulesLoader
import com.project.vivareal.npv.filter.migration.SearchLocationMigration
import com.project.vivareal.npv.filter.migration.UnitTypeMigration
import com.project.vivareal.propertyDetails.viewmodel.SimilarPropertiesGameViewModel
import com.project.vivareal.propertyDetails.viewmodel.data.MortgageRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Pairs VivaRequestInterceptor with VivaConverter and sets no client, so the shared OkHttpClient
 * from createOkHttpClient, with its authenticator and 30-second timeouts, is not given to this
 * adapter.
 */
fun provideAldoRestAdapter(baseUrl: String): RestAdapter {
    return RetrofitRespAdapterGenerator().setRequestInterceptor(VivaRequestInterceptor()).setConverter(VivaConverter()).generate(baseUrl)
}

/**
 * The instant-app flag is read through the Facebook SDK's application context, not the context
 * passed in, so the SDK must be initialized before this single is first resolved, or
 * getApplicationContext throws.
 */
fun provideAnalyticsManager(context: Context): IAnalyticsManager {
    return AnalyticsManager(context, InstantApps.isInstantApp(FacebookSdk.getApplicationContext()))
}

/**
 * Click-stream analytics are fixed to the production environment with a timebox of 15, and the
 * provider is given the app's files directory path.
 */
fun provideAnalyticsProvider(context: Context): AnalyticsProvider {
    val source = ClickStreamSource(Product.VIVAREAL)
    val config = Config
        .Builder(source)
        .withEnvironment(Environment.PROD)
        .withTimebox(15)
        .build()
    return AnalyticsProvider(context.filesDir.path, config)
}

/**
 * Reads cthulhuApiRestAdapter from the application singleton instead of the
 * CTHULHU_API_REST_ADAPTER definition in getModule; the !! throws a NullPointerException if that
 * property is still null when Koin first resolves this.
 */
fun provideChatDataSource(): ChatDataSource =
    VivaApplication.getInstance().cthulhuApiRestAdapter!!.create(ChatDataSource::class.java)

fun provideChatInteractor(chatRepository: ChatRepository): ChatInteractor = ChatInteractor(chatRepository)

fun provideChatRepository(dataSource: ChatDataSource): ChatRepository = ChatRepositoryImpl(dataSource)

/**
 * Retrofit 1 returns a proxy that turns each annotated method of the interface into a request on
 * this adapter's endpoint; getModule passes the Aldo adapter.
 */
fun provideDiscoverCloudDataSource(restAdapter: RestAdapter): DiscoverCloudDataSource {
    return restAdapter.create(DiscoverCloudDataSource::class.java)
}

fun provideDiscoverInteractor(discoverRepository: DiscoverRepository): DiscoverInteractor {
    return DiscoverInteractor(discoverRepository)
}

fun provideDiscoverRepository(dataSource: DiscoverCloudDataSource): DiscoverRepository {
    return DiscoverRepositoryImpl(dataSource)
}

/**
 * Parses with a Gson that has custom deserializers for Calendar, Property and
 * SearchLocationResult, adds AccountInterceptor to each request, and sends through the shared
 * OkHttpClient wrapped in Ok3Client, the bridge that lets Retrofit 1 use an OkHttp 3 client.
 */
fun provideGlueRestAdapter(okHttpClient: OkHttpClient, baseUrl: String): RestAdapter {
    val gsonConverter = GsonConverter(
        GsonBuilder()
            .registerTypeAdapter(Calendar::class.java, CalendarDeserializer())
            .registerTypeAdapter(Property::class.java, ListingPropertyDeserializer())
            .registerTypeAdapter(SearchLocationResult::class.java, SearchLocationListDeserializer())
            .create()
    )

    return RetrofitRespAdapterGenerator()
        .setConverter(gsonConverter)
        .setRequestInterceptor(AccountInterceptor())
        .setClient(Ok3Client(okHttpClient))
        .generate(baseUrl)
}

/**
 * This injectable Gson has only the Calendar and Date deserializers, while the Glue converter
 * builds its own Gson, so a change to one does not reach the other.
 */
fun provideGson(): Gson {
    return GsonBuilder()
        .registerTypeAdapter(Calendar::class.java, CalendarDeserializer())
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .create()
}

/**
 * Level NONE makes the interceptor log nothing; because this single instance is added to the
 * shared client, raising the level here turns on logging for every adapter using that client.
 */
fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
    return HttpLoggingInterceptor().apply {
        setLevel(HttpLoggingInterceptor.Level.NONE)
    }
}

fun providePoiRepository(): PoiRepository {
    return PoiRepositoryImpl()
}

fun provideJobManager(): JobManager {
    return VivaApplication.getInstance().jobManager
}

fun provideLoginViewModel() = LoginViewModel()

/**
 * Built from RestAdapter.Builder with only an endpoint, so this service uses Retrofit 1's default
 * converter and client and none of the app's interceptors or the shared OkHttpClient.
 */
fun provideMortgageService(baseUrl: String): MortgageService {
    return RestAdapter.Builder()
        .setEndpoint(baseUrl)
        .build()
        .create(MortgageService::class.java)
}

fun providePrivacyTermConsentManager(sendLGPDConsentInteractor: SendLGPDConsentInteractor,
                                     userController: UserController,
                                     systemPreferences: SystemPreferences): PrivacyTermConsentManager {
    return PrivacyTermConsentManager(sendLGPDConsentInteractor, userController, systemPreferences)
}

/**
 * The minimum fetch interval comes from RemoteConfigRepository.getCacheExpiration(); the Task from
 * setConfigSettingsAsync is not awaited, so the repository is returned while the settings may
 * still be applying.
 */
fun provideRemoteConfig(): RemoteConfigContract {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(RemoteConfigRepository.getCacheExpiration())
        .build()
    remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
    return RemoteConfigRepository(remoteConfig)
}

fun provideRequestProperties(): RequestProperties {
    return RequestProperties()
}

/**
 * Same interceptor, converter and shared client as the account and Cthulhu adapters in getModule;
 * it differs from the Glue adapter only in using VivaConverter.
 */
fun provideUserInterestRestAdapter(okHttpClient: OkHttpClient, baseUrl: String): RestAdapter {
    return RetrofitRespAdapterGenerator()
            .setRequestInterceptor(AccountInterceptor())
            .setConverter(VivaConverter())
            .setClient(Ok3Client(okHttpClient))
            .generate(baseUrl)
}

/**
 * AccountAuthenticator is asked for credentials when a response demands authentication, such as a
 * 401; reads and connects each give up after 30 seconds; and the logging interceptor runs as an
 * application interceptor on every call.
 */
fun createOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
    val client = OkHttpClient.Builder()
            .authenticator(AccountAuthenticator())
    client.readTimeout(30, TimeUnit.SECONDS)
    client.connectTimeout(30, TimeUnit.SECONDS)
    client.addInterceptor(httpLoggingInterceptor)
    return client.build()
}

fun provideRecentSearchLocationRepository() :RecentSearchLocationRepository = RecentSearchLocationRepositoryImpl()
fun provideSearchLocationLocalStore(): SearchLocationLocalStore = SearchLocationLocalStore()
/**
 * getModule resolves the store and the ErrorHandler from their singles, so the store, data source
 * and repository each exist once and share one store instance.
 */
fun provideLastLocationDataSource(store: SearchLocationLocalStore, errorHandler: ErrorHandler): LastLocationDataSource = LastLocationDataSourceImpl(store, errorHandler)
fun provideLastLocationRepository(lastLocationDataSource: LastLocationDataSource): LastLocationRepository = LastLocationRepositoryImpl(lastLocationDataSource)
fun provideUserController(): UserController {
    return UserControllerImpl(VivaApplication.getInstance())
}

fun provideUserIdentifier(): UserIdentifier {
    return UserIdentifierImpl()
}

/**
 * Loads the user from preferences on each call; because getModule registers this as a factory, a
 * user saved after one injection is seen by the next.
 */
fun provideUser(preferences: SystemPreferences): User {
    return preferences.loadUser()
}

fun provideCacheRepository(): CacheRepository {
    return CacheRepositoryImpl()
}

fun provideContactedRepository(): ContactedRepository {
    return ContactedRepositoryImpl()
}

fun provideFeedbackRepository(): FeedbackRepository {
    return FeedbackRepositoryImpl()
}

fun provideFavoriteRepository(): FavoriteRepository {
    return FavoriteRepositoryImpl()
}

fun provideMessageBadgeRepository(): MessageBadgeRepository {
    return MessageBadgeRepositoryImpl()
}

fun provideSystemPreferences(context: Context): SystemPreferences {
    return SystemPreferencesImpl(context)
}

fun provideLeadFeedbackManager(): LeadFeedbackManager {
    return LeadFeedbackManagerImpl()
}

/**
 * Same interceptor and converter as provideAldoRestAdapter, again with no client set; registered
 * under DEFAULT_REST_ADAPTER.
 */
fun provideVivaRestAdapter(baseUrl: String): RestAdapter {
    return RetrofitRespAdapterGenerator().setConverter(VivaConverter()).setRequestInterceptor(
            VivaRequestInterceptor()
    ).generate(baseUrl)
}

/**
 * The app's own Koin definitions: the provide functions above, the Retrofit 1 adapters by name
 * (their base URLs are Koin properties named after them, on this machine by default, as the data
 * library's are), and the app's jobs, tasks, loaders and migrations.
 */
class ApplicationModuleImpl {

    /**
     * Each call builds a new Module. A single yields one instance per Koin container, created on
     * first request, a factory yields a new instance per request, and a viewModel yields one held
     * by the requesting ViewModelStoreOwner. Each get() resolves by the parameter type at its call
     * site, so definition order in this block does not matter.
     */
    fun getModule(): Module = module {
        single { provideAnalyticsManager(androidContext()) }
        single { provideAnalyticsProvider(androidContext()) }
        single { provideChatDataSource() }
        single { provideChatRepository(get()) }
        single { provideChatInteractor(get()) }
        // Every RestAdapter definition below has a qualifier, so an unqualified get() for
        // RestAdapter would find no match; the Aldo adapter has to be named here.
        single { provideDiscoverCloudDataSource(get(named(ALDO_API_REST_ADAPTER))) }
        single { provideDiscoverRepository(get()) }
        single { provideDiscoverInteractor(get()) }
        single { provideGson() }
        single { provideHttpLoggingInterceptor() }
        // Takes the HttpLoggingInterceptor single above; every get() for OkHttpClient in this
        // module receives this one client.
        single { createOkHttpClient(get()) }
        single { providePoiRepository() }
        single { provideJobManager() }
        single { provideMortgageService(baseUrl(MORTGAGE_API, "https://mortgage-api.example/")) }
        // By parameter type, the three get() calls resolve to a SendLGPDConsentInteractor not
        // defined in this module, the UserController single and the SystemPreferences single.
        single { providePrivacyTermConsentManager(get(), get(), get()) }
        single { provideRemoteConfig() }
        single { provideRequestProperties() }
        single { provideRecentSearchLocationRepository() }
        single { provideSearchLocationLocalStore() }
        single { provideLastLocationDataSource(get(), get()) }
        single { provideLastLocationRepository(get()) }
        single { provideUserController() }
        single { provideUserIdentifier() }
        factory { provideUser(get()) }
        single { provideCacheRepository() }
        single { provideContactedRepository() }
        single { provideFeedbackRepository() }
        single { provideFavoriteRepository() }
        single { provideMessageBadgeRepository() }
        single { provideSystemPreferences(androidContext()) }
        single { provideLeadFeedbackManager() }
        // ErrorHandler is used as a value, so the single registers that existing instance instead
        // of creating one; LeadValidator below is registered the same way.
        single { ErrorHandler }

        single(named(ALDO_API_REST_ADAPTER)) { provideAldoRestAdapter(baseUrl(ALDO_API_REST_ADAPTER, "https://api-aldo.example/")) }
        single(named(GLUE_API_REST_ADAPTER)) { provideGlueRestAdapter(get(), baseUrl(GLUE_API_REST_ADAPTER, "https://glue-api.example/")) }
        single(named(USER_INTEREST_API_REST_ADAPTER)) {
            provideUserInterestRestAdapter(get(), baseUrl(USER_INTEREST_API_REST_ADAPTER, "https://user-interest-api.example/"))
        }
        single(named(DEFAULT_REST_ADAPTER)) { provideVivaRestAdapter(baseUrl(DEFAULT_REST_ADAPTER, "https://api.example/api/1.0")) }
        single(named(ACCOUNT_API_REST_ADAPTER)) {
            // Built inline with the same setup as provideUserInterestRestAdapter:
            // AccountInterceptor, VivaConverter and the shared OkHttpClient through Ok3Client.
            RetrofitRespAdapterGenerator().setRequestInterceptor(AccountInterceptor()).setConverter(VivaConverter())
                .setClient(Ok3Client(get())).generate(baseUrl(ACCOUNT_API_REST_ADAPTER, "https://account-api.example/"))
        }
        single(named(CTHULHU_API_REST_ADAPTER)) {
            RetrofitRespAdapterGenerator().setRequestInterceptor(AccountInterceptor()).setConverter(VivaConverter())
                .setClient(Ok3Client(get())).generate(baseUrl(CTHULHU_API_REST_ADAPTER, "https://cthulhu-api.example/"))
        }

        // Bound to the interface type, so consumers must request PropertyCardResourceProvider or
        // LDPResourceProvider; a request for the Impl class finds no definition.
        single<PropertyCardResourceProvider> { PropertyCardResourceProviderImpl(androidContext()) }
        single<LDPResourceProvider> { LDPResourceProviderImpl(androidContext()) }
        viewModel { LeadFormViewModel(get(), get()) }
        factory { InAppReview(get(), get()) }
        factory { UriHandler() }
        // As a factory rather than a viewModel, each request creates a fresh MainListViewModel
        // with its 19 dependencies resolved by constructor type, and no ViewModelStore keeps the
        // instance.
        factory {
            MainListViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
        factory { MainMapViewModel(get(), get(), get(), get(), get()) }
        single<SendLeadRepository> { SendLeadRepositoryImpl() }
        single<SimilarListRepository> { SimilarListRepositoryImpl() }
        factory { MortgageRepository() }
        // Factories, so each request builds a new migration with four dependencies resolved by
        // type.
        factory { SearchLocationMigration(get(), get(), get(), get()) }
        factory { UnitTypeMigration(get(), get(), get(), get()) }
        single { LeadValidator }
        viewModel { SplashViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { FavoritesViewModel(get(), get()) }
        factory { AdvertiseViewModel(get(), get()) }
        viewModel { SimilarPropertiesGameViewModel(get(), get(), get(), get()) }
        factory { FilterViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        factory { UnitTypeSelectorViewModel(get()) }
        // Both loaders share the io scope of the CoroutineScopes single; get needs the explicit
        // type because a property is read off its result.
        single { DeeplinkFilterGlossaryLoader(get<CoroutineScopes>().ioCoroutineScope, get(), get()) }
        single { MortgageRulesLoader(get<CoroutineScopes>().ioCoroutineScope, get(), get()) }
        // getAll() collects, when NotificationProviders is first requested, every definition
        // registered for the element type its constructor takes, so another provider is added by
        // binding one more of that type in a loaded module.
        single { NotificationProviders(getAll()) }
        single<NotificationProvider> { LegacyPushProvider(androidContext()) }
    }

    /**
     * Each name serves both as a Koin qualifier and as the property key passed to baseUrl, so
     * renaming a constant changes both lookups; here MORTGAGE_API is used only as a property key.
     */
    companion object {
        const val ALDO_API_REST_ADAPTER = "ALDO_API_REST_ADAPTER"
        const val GLUE_API_REST_ADAPTER = "GLUE_API_REST_ADAPTER"
        const val USER_INTEREST_API_REST_ADAPTER = "USER_INTEREST_API_REST_ADAPTER"
        const val DEFAULT_REST_ADAPTER = "DEFAULT_REST_ADAPTER"
        const val ACCOUNT_API_REST_ADAPTER = "ACCOUNT_API_REST_ADAPTER"
        const val CTHULHU_API_REST_ADAPTER = "CTHULHU_API_REST_ADAPTER"
        const val MORTGAGE_API = "MORTGAGE_API"
    }
}
