/*
 * Builds the Firebase form of an event. It resolves Google Analytics parameters from the
 * description's provider string against locally stored GA mappings, drops the name field and
 * merges in the schema values as strings. It then runs the result through truncateEntries and
 * keeps at most 25 entries, all placed in dataSchema. A missing GA mapping or a failing parameters
 * mapper throws instead of producing a partial event.
 */
package com.brimeria.analytics.domain.mapper.event

import com.brimeria.analytics.contract.exception.model.MapperException
import com.brimeria.analytics.contract.exception.model.ParametersMapperException
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.domain.mapper.extension.stringifyValues
import com.brimeria.analytics.domain.mapper.extension.truncateEntries
import com.brimeria.analytics.domain.mapper.parameters.ParametersMapper
import com.brimeria.analytics.domain.model.MappedEvent

internal class FirebaseEventMapper(
    private val localDataSource: AnalyticsLocalDataSource.WithProviders,
    private val parametersMapper: ParametersMapper,
) : EventMapper {

    @Throws(MapperException::class, ParametersMapperException::class)
    private fun fetchGaParameters(eventDescription: EventDescription): Map<String, Any?> {
        // Split on '#', so "a#b" yields ["a", "b"]; a null value becomes an empty string, which
        // splits into one empty element, not an empty list.
        val gaProviderList = eventDescription.providers.googleAnalytics.orEmpty().split("#")

        // Without stored GA mappings no parameters can be resolved, so the event is rejected with
        // a MapperException.
        val gaMapping = localDataSource.providersParameters.ga ?: throw MapperException.get(
            className = eventDescription.toString(),
            destinationClassName = MappedEvent::class.toString()
        )

        return parametersMapper.map(gaMapping, gaProviderList)
    }

    @Throws(MapperException::class, ParametersMapperException::class)
    private fun buildGaParams(
        eventDescription: EventDescription,
        customData: Map<String, Any?>?
    ): Map<String, Any?> {
        val params = fetchGaParameters(eventDescription)
            .filterKeys { key -> !key.equals(other = GA_EVENT_NAME_FIELD) }
            .toMutableMap()

        // Every custom value goes through toString, so a null value becomes the text "null" rather
        // than being dropped.
        val parametersToAdd = customData?.let { dataSchema ->
            dataSchema.mapValues { entry ->
                entry.value.toString()
            }
        }

        // Custom keys overwrite mapped keys of the same name; new keys are appended after the
        // mapped ones in the map's iteration order.
        parametersToAdd?.let { params.putAll(from = parametersToAdd) }

        return params
    }

    @Throws(MapperException::class, ParametersMapperException::class)
    override fun map(
        eventDescription: EventDescription,
        dataSchema: Map<String, Any?>?,
        extras: Map<String, Any?>?
    ): MappedEvent {
        // Truncation runs before take(25), and take keeps entries in iteration order. For example,
        // 20 mapped plus 10 new custom keys, if truncateEntries keeps all 30, leaves the 20 mapped
        // keys and the first 5 custom keys.
        val params = buildGaParams(
                eventDescription = eventDescription,
                customData = dataSchema,
        ).truncateEntries(
            MAX_KEY_LENGTH_FIREBASE,
            MAX_VALUE_LENGTH_FIREBASE,
        ).entries.take(MAX_TOTAL_ENTRIES_FIREBASE).associate { it.toPair() }.stringifyValues()

        // All output goes in dataSchema; extras is always empty for this mapper.
        return MappedEvent(
            eventId = eventDescription.eventId,
            dataSchema = params,
            extras = emptyMap(),
            timestamp = System.currentTimeMillis(),
        )
    }

    companion object {
        private const val MAX_KEY_LENGTH_FIREBASE = 40
        private const val MAX_VALUE_LENGTH_FIREBASE = 100
        private const val MAX_TOTAL_ENTRIES_FIREBASE = 25
        private const val GA_EVENT_NAME_FIELD = "name"
    }
}
