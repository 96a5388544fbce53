/*
 * Sets up local event storage and a periodic dispatch of stored events. The create factory stores
 * the shared Config, builds a ProvidersConfig from a TrackerEventSender plus the external senders,
 * and then constructs the SDK. The constructor builds a file-backed, Jackson-serialized map
 * storage and registers it with Koin, together with the providers, system data and ObjectMapper.
 * It then starts a timer whose ticks read stored events and pass them to one provider.
 */
package com.brimeria.analytics

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.brimeria.analytics.config.Config
import com.brimeria.analytics.config.ProvidersConfig
import com.brimeria.analytics.config.report.CrashReporter
import com.brimeria.analytics.core.model.Provider
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepositoryImpl
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.data.repository.local.serializer.JacksonSerializer
import com.brimeria.analytics.data.repository.local.storage.FileStorageImpl
import com.brimeria.analytics.data.repository.local.storage.MapFileStorage
import com.brimeria.analytics.di.internal.internalModule
import com.brimeria.analytics.domain.sender.EventSender
import com.brimeria.analytics.domain.sender.TrackerEventSender
import com.brimeria.analytics.domain.system.SystemDataProvider
import com.brimeria.analytics.domain.system.SystemDataProviderImpl
import com.brimeria.analytics.timer.Timer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

class AnalyticsSdk internal constructor(
    private val providersConfig: ProvidersConfig,
    private val crashReporter: CrashReporter,
    private val context: Context
) : KoinComponent {

    /**
     * Lazy, but the init block reads the files directory from it, so it is created during
     * construction.
     */
    private val systemData by lazy {
        SystemDataProviderImpl(
            context = context
        )
    }

    /**
     * Resolved through Koin on first access, which succeeds only after init has loaded the module
     * that binds it.
     */
    private val localEventsRepository: LocalEventsRepository<EventData> by inject()

    private val timer: Timer = Timer()

    init {
        val objectMapper = jacksonObjectMapper().apply {
            // Lets stored JSON that carries fields the model lacks still deserialize instead of
            // throwing.
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        }
        val fileStorage = FileStorageImpl(systemData.getFilesDirPath())
        val jacksonSerializer = JacksonSerializer(objectMapper)

        // This one instance is captured by the repository binding below, so every injection of the
        // repository shares it.
        val mapFileStorage = MapFileStorage(fileStorage, jacksonSerializer, crashReporter)

        loadKoinModules(internalModule())
        loadKoinModules(module {
            single<LocalEventsRepository<EventData>> { LocalEventsRepositoryImpl(mapFileStorage) }
            single<ProvidersConfig> { providersConfig }
            single<SystemDataProvider> { systemData }
            single<ObjectMapper> { objectMapper }
        })

        // Started once the modules above are loaded, since sendStoredEvents injects
        // localEventsRepository lazily.
        timer.startTimer(config.eventsDispatchInterval) {
            sendStoredEvents()
        }
    }

    private fun sendStoredEvents() {
        // Nothing is sent until the repository reports full; until then events wait for a later
        // tick.
        if(localEventsRepository.isFull()) {
            (localEventsRepository.readEvents(config.maxStoredEventsSendTrigger)).let {
                // The safe call skips sending when no provider is registered under this key.
                providersConfig.getProvider(Provider.DatalakeZap.value)?.sendEvents(it)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance; reading it before create has set it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var config : Config

        fun create(
            config: Config,
            externalProviders: List<EventSender>,
            crashReporter: CrashReporter,
            context: Context
        ): AnalyticsSdk {
            // Must run before the constructor, whose init reads config.eventsDispatchInterval;
            // each call overwrites the previous value.
            AnalyticsSdk.config = config

            val trackerProvider = TrackerEventSender(
                crashReporter = crashReporter
            )

            return AnalyticsSdk(
                providersConfig = ProvidersConfig(trackerProvider, externalProviders),
                crashReporter = crashReporter,
                context = context
            )
        }
    }
}
