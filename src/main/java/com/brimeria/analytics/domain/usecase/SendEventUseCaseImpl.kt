/*
 * Routes one analytics event to every valid provider named in its in-memory description. Each
 * provider's mapper turns the event into a MappedEvent. Datalake providers queue it in a local
 * repository and send a batch once the stored count reaches a trigger, while other providers send
 * it right away. If no descriptions are loaded, the event is dropped and the config fetch is
 * started again. The description map in analyticsLocalDataSource is shared state that must be
 * filled before any event can go out.
 */
package com.brimeria.analytics.domain.usecase

import com.brimeria.analytics.AnalyticsSdk
import com.brimeria.analytics.config.ProvidersConfig
import com.brimeria.analytics.contract.exception.model.AnalyticsDataSourceException
import com.brimeria.analytics.contract.exception.model.MapperException
import com.brimeria.analytics.contract.exception.model.ParametersMapperException
import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.brimeria.analytics.core.extension.toMappedEvent
import com.brimeria.analytics.core.extension.toEventData
import com.brimeria.analytics.core.model.Provider
import com.brimeria.analytics.core.model.Provider.Companion.isDatalakeProvider
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.domain.config.AnalyticsConfig
import com.brimeria.analytics.domain.mapper.event.EventMapper
import com.brimeria.analytics.domain.model.MappedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal class SendEventUseCaseImpl(
    private val analyticsLocalDataSource: AnalyticsLocalDataSource.WithProviders,
    private val fetchEventsConfigsUseCase: FetchEventsConfigsUseCase,
    private val localEventsRepository: LocalEventsRepository<EventData>,
    private val providersConfig: ProvidersConfig,
    private val firebaseEventMapper: EventMapper,
    private val lurkerEventMapper: EventMapper,
    private val clickstreamEventMapper: EventMapper,
) : SendEventUseCase {
    /**
     * Keys are provider name strings, matched against the names in an event description. A
     * provider missing from this map gets the generic toMappedEvent conversion instead.
     */
    private val mappersByProvider = mapOf(
        Provider.DatalakeZap.value to clickstreamEventMapper,
        Provider.DatalakeOlx.value to lurkerEventMapper,
        Provider.GoogleAnalytics.value to firebaseEventMapper
    )

    @Throws(
        AnalyticsDataSourceException::class,
        MapperException::class,
        ParametersMapperException::class
    )
    /**
     * Lookup and mapping exceptions reach the caller. Because mapping happens per provider inside
     * forEach, a failure on one provider stops the remaining ones, while earlier providers have
     * already sent or queued the event.
     */
    override fun sendEvent(analyticsEvent: AnalyticsEvent) {
        // An empty description map counts as "not initialized". In that case the event is neither
        // queued nor retried; only the config fetch is triggered.
        if (hasMemoryEvents()) {
            val eventDescription = findEventDescription(analyticsEvent)

            eventDescription.providers.validProviders.forEach { providerName ->
                val mappedEvent = mapEvent(providerName, eventDescription, analyticsEvent)

                if (providerName.isDatalakeProvider()) {
                    // Datalake events are stored locally and sent in batches
                    localEventsRepository.setMaxStoredEvents(AnalyticsSdk.config.maxStoredEvents)
                    // The flush check runs before this event is added, so its count excludes it.
                    // With a trigger of 10 and 10 stored events, readEvents(10) is passed to the
                    // provider, and this event is stored afterwards.
                    maybeSendStoredEvents(providerName)

                    // The insert runs on an IO coroutine that sendEvent does not wait for, so a
                    // count taken by the next call may not include this event yet.
                    CoroutineScope(Dispatchers.IO).launch {
                        localEventsRepository.addEvent(mappedEvent.toEventData())
                    }
                } else {
                    // A provider name that getProvider does not resolve gives null, and the event
                    // is not sent to it.
                    providersConfig.getProvider(providerName)?.apply {
                        sendEvent(mappedEvent)
                    }
                }
            }
        } else {
            Timber.tag(AnalyticsConfig.TAG).d(
                "Event send failed. SDK not initialized. Calling initialize again"
            )

            fetchEventsConfigsUseCase.execute()
        }
    }

    @Throws(AnalyticsDataSourceException::class)
    private fun findEventDescription(analyticsEvent: AnalyticsEvent): EventDescription {
        // An unknown eventId throws AnalyticsDataSourceException with the id in its message,
        // before any provider is touched.
        return analyticsLocalDataSource.descriptionsById[analyticsEvent.eventId]
            ?: throw AnalyticsDataSourceException.get(
                "Event with id %1s not found in memory events.".format(
                    analyticsEvent.eventId
                )
            )
    }

    @Throws(MapperException::class, ParametersMapperException::class)
    private fun mapEvent(
        providerName: String,
        eventDescription: EventDescription,
        analyticsEvent: AnalyticsEvent
    ): MappedEvent {
        // A mapper that returns null also falls back to toMappedEvent. Every provider therefore
        // receives a MappedEvent unless its mapper throws.
        val eventMapper = mappersByProvider[providerName]

        return if (eventMapper != null) {
            eventMapper.map(eventDescription, analyticsEvent.dataSchema, analyticsEvent.extras)
                ?: analyticsEvent.toMappedEvent(eventDescription)
        } else {
            analyticsEvent.toMappedEvent(eventDescription)
        }
    }

    private fun hasMemoryEvents(): Boolean {
        return analyticsLocalDataSource.descriptionsById.isNotEmpty()
    }

    private fun maybeSendStoredEvents(providerName: String) {
        val storedEventsCount = localEventsRepository.count()
        val sdkConfig = AnalyticsSdk.config

        // A trigger of 0 or less makes this check pass on every datalake event, even when the
        // repository is empty.
        if (storedEventsCount >= sdkConfig.maxStoredEventsSendTrigger) {
            Timber.tag(AnalyticsConfig.TAG).d(
                "Sending events with count maxStoredEventsSendTrigger"
            )

            // The batch size equals the trigger value, and the batch is only sent to the provider
            // whose event caused the check.
            providersConfig.getProvider(providerName)?.sendEvents(
                localEventsRepository.readEvents(sdkConfig.maxStoredEventsSendTrigger)
            )
        }
    }
}
