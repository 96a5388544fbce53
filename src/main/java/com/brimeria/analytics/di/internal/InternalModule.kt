/*
 * Declares the SDK's Koin singletons. These are an OkHttp client, URL splitters built from
 * AnalyticsSdk.config, and two Retrofit services that share that client and the ObjectMapper. They
 * also include the remote data sources, the repositories, the in-memory local data source, three
 * named event mappers, the use cases and the contract. Koin builds each single on its first get
 * and keeps that instance, so the order of the declarations does not matter, and
 * AnalyticsSdk.config is read at that first get, not when internalModule() is called.
 */
package com.brimeria.analytics.di.internal

import com.brimeria.analytics.AnalyticsSdk
import com.brimeria.analytics.contract.AnalyticsContract
import com.brimeria.analytics.contract.AnalyticsContractImpl
import com.brimeria.analytics.data.api.analytics.AnalyticsService
import com.brimeria.analytics.data.api.analytics.security.AnalyticsNetworkSecurity
import com.brimeria.analytics.data.api.tracker.TrackerService
import com.brimeria.analytics.data.api.tracker.security.TrackerNetworkSecurity
import com.brimeria.analytics.data.repository.AnalyticsRepositoryImpl
import com.brimeria.analytics.data.repository.TrackerRepositoryImpl
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsInMemoryDataSource
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.data.repository.remote.datasource.AnalyticsRemoteDataSource
import com.brimeria.analytics.data.repository.remote.datasource.TrackerRemoteDataSource
import com.brimeria.analytics.data.repository.remote.datasourceimpl.AnalyticsRemoteDataSourceImpl
import com.brimeria.analytics.data.repository.remote.datasourceimpl.TrackerRemoteDataSourceImpl
import com.brimeria.analytics.domain.mapper.event.ClickstreamEventMapper
import com.brimeria.analytics.domain.mapper.event.EventMapper
import com.brimeria.analytics.domain.mapper.event.FirebaseEventMapper
import com.brimeria.analytics.domain.mapper.event.LurkerEventMapper
import com.brimeria.analytics.domain.repository.AnalyticsRepository
import com.brimeria.analytics.domain.repository.TrackerRepository
import com.brimeria.analytics.domain.usecase.FetchEventsConfigsUseCase
import com.brimeria.analytics.domain.usecase.FetchEventsConfigsUseCaseImpl
import com.brimeria.analytics.domain.usecase.SendEventUseCase
import com.brimeria.analytics.domain.usecase.SendEventUseCaseImpl
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * These qualifiers let three definitions of the same EventMapper type live side by side.
 * SendEventUseCaseImpl asks for each one by name, so a changed name must also change at the
 * get(named(...)) call.
 */
private const val FIREBASE_MAPPER = "firebaseEventMapper"
private const val LURKER_MAPPER = "lurkerEventMapper"
private const val CLICKSTREAM_MAPPER = "clickstreamEventMapper"

/**
 * The SDK's own definitions. Needs, from the Koin it is loaded into, an Android context and the
 * ObjectMapper, ProvidersConfig, SystemDataProvider and LocalEventsRepository that AnalyticsSdk
 * registers; endpoints come from AnalyticsSdk.config.
 */
internal fun internalModule(): Module = module {
    // Loading this module also loads every definition in ParametersMapperModule.
    includes(ParametersMapperModule)

    // One client, shared by both Retrofit services through .client(get()).
    single { OkHttpClient() }
    // AnalyticsSdk.config is read when this single is first resolved, so the config has to be set
    // before then.
    single { AnalyticsNetworkSecurity(AnalyticsSdk.config.eventsConfigUrl) }
    single { TrackerNetworkSecurity(AnalyticsSdk.config.trackerUrl) }
    // Retrofit requires the base URL to end with a slash, and baseUrl() gives that by setting the
    // path to "/" and dropping the query.
    single<AnalyticsService> {
        // The converter uses the ObjectMapper from the host Koin, so JSON responses follow that
        // mapper's settings.
        Retrofit.Builder()
            .baseUrl(get<AnalyticsNetworkSecurity>().baseUrl())
            .client(get())
            .addConverterFactory(JacksonConverterFactory.create(get<ObjectMapper>()))
            .build()
            .create(AnalyticsService::class.java)
    }
    // Built like AnalyticsService, but on the tracker URL's host.
    single<TrackerService> {
        Retrofit.Builder()
            .baseUrl(get<TrackerNetworkSecurity>().baseUrl())
            .client(get())
            .addConverterFactory(JacksonConverterFactory.create(get<ObjectMapper>()))
            .build()
            .create(TrackerService::class.java)
    }

    // Each get() is resolved by the parameter type it fills, from this module or from the Koin it
    // is loaded into.
    single<AnalyticsRemoteDataSource> { AnalyticsRemoteDataSourceImpl(get(), get()) }
    single<TrackerRemoteDataSource> { TrackerRemoteDataSourceImpl(get(), get()) }
    single<AnalyticsRepository> { AnalyticsRepositoryImpl(get()) }
    single<TrackerRepository> { TrackerRepositoryImpl(get()) }
    // AnalyticsInMemoryDataSource is an object, so every get() returns that one instance. It is
    // registered under the WithProviders type.
    single<AnalyticsLocalDataSource.WithProviders> { AnalyticsInMemoryDataSource }

    // The mappers take different dependencies, so each constructor has its own number of get()
    // calls.
    single<EventMapper>(named(FIREBASE_MAPPER)) { FirebaseEventMapper(get(), get()) }
    single<EventMapper>(named(LURKER_MAPPER)) { LurkerEventMapper(get(), get(), get()) }
    single<EventMapper>(named(CLICKSTREAM_MAPPER)) { ClickstreamEventMapper() }

    // androidContext() fails at resolution if the host Koin was started without one.
    single<FetchEventsConfigsUseCase> { FetchEventsConfigsUseCaseImpl(androidContext()) }
    single<SendEventUseCase> {
        // Named arguments, together with the qualifiers, make sure each mapper reaches its own
        // parameter, since all three share one type.
        SendEventUseCaseImpl(
            analyticsLocalDataSource = get(),
            fetchEventsConfigsUseCase = get(),
            localEventsRepository = get(),
            providersConfig = get(),
            firebaseEventMapper = get(named(FIREBASE_MAPPER)),
            lurkerEventMapper = get(named(LURKER_MAPPER)),
            clickstreamEventMapper = get(named(CLICKSTREAM_MAPPER)),
        )
    }
    // The contract is built last in the dependency chain, and getting it builds whatever its two
    // dependencies need.
    single<AnalyticsContract> { AnalyticsContractImpl(get(), get()) }
}
