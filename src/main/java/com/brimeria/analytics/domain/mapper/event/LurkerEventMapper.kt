/*
 * Builds the datalake form of an event. It resolves datalake parameters from the description's
 * provider string against locally stored mappings and takes three required fields from them. It
 * then adds allow-listed custom values, device and app details from the system provider, and an
 * event timestamp. The caller's schema is kept untouched in dataSchema, the built map goes to
 * extras, and the incoming extras are ignored. A missing mapping or required field throws, so no
 * partial event is produced.
 */
package com.brimeria.analytics.domain.mapper.event

import com.brimeria.analytics.contract.exception.model.MapperException
import com.brimeria.analytics.contract.exception.model.ParametersMapperException
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.domain.mapper.parameters.ParametersMapper
import com.brimeria.analytics.domain.model.MappedEvent
import com.brimeria.analytics.domain.system.SystemDataProvider

internal class LurkerEventMapper(
    private val localDataSource: AnalyticsLocalDataSource.WithProviders,
    private val parametersMapper: ParametersMapper,
    private val systemDataProvider: SystemDataProvider
) : EventMapper {

    private companion object {
        // Custom data keys that are kept in the mapped params
        val allowedKeys = listOf(
            "account_id",
            "public_account_id",
            "ad_id",
            "category_id",
            "event_ts",
            "chat_id",
            "city_id",
            "state_id",
            "sort",
            "list_id",
            "nav_category_main",
            "lurker_route",
            "message_id",
            "page",
            "region_id",
            "search_terms",
            "search_term",
            "subcategory_id",
            "uuid",
            "channel_id",
            "google_ad_id",
            "appsflyer_id",
            "fp_id",
            "cs_id",
            "nl_id",
        )
    }

    @Throws(MapperException::class, ParametersMapperException::class)
    private fun getDatalakeParams(eventDescription: EventDescription): Map<String, Any?> {
        // Split on '#'; a null provider value becomes a single empty element.
        val datalakeProviderList = eventDescription.providers.datalakeOlx.orEmpty().split("#")
        // With no stored datalake mappings the event cannot be mapped, so a MapperException is
        // thrown.
        val datalakeOlxMapping = localDataSource.providersParameters.datalakeOlx ?: throw MapperException.get(
            className = eventDescription.toString(),
            destinationClassName = MappedEvent::class.toString()
        )

        return parametersMapper.map(datalakeOlxMapping, datalakeProviderList)
    }

    @Throws(MapperException::class, ParametersMapperException::class)
    private fun getObjectName(eventDescription: EventDescription): String {
        // Each of the three getters reruns getDatalakeParams, so the mapping is resolved three
        // times per event; a missing or null entry throws a MapperException.
        return getDatalakeParams(eventDescription)["object_name"] as String?
            ?: throw MapperException.get(
                className = eventDescription.toString(),
                destinationClassName = MappedEvent::class.toString()
            )
    }

    @Throws(MapperException::class, ParametersMapperException::class)
    private fun getObjectDetail(eventDescription: EventDescription): String {
        return getDatalakeParams(eventDescription)["object_detail"] as String?
            ?: throw MapperException.get(
                className = eventDescription.toString(),
                destinationClassName = MappedEvent::class.toString()
            )
    }

    @Throws(MapperException::class, ParametersMapperException::class)
    private fun getEventType(eventDescription: EventDescription): String {
        return getDatalakeParams(eventDescription)["event_type"] as String?
            ?: throw MapperException.get(
                className = eventDescription.toString(),
                destinationClassName = MappedEvent::class.toString()
            )
    }

    /**
     * The required fields are read left to right, so the first missing one among event_type,
     * object_detail and object_name decides the exception. No key that filterCustomData adds
     * matches these three, so the plus never overwrites them.
     */
    @Throws(MapperException::class, ParametersMapperException::class)
    private fun buildParams(
        eventDescription: EventDescription,
        customData: Map<String, Any?>?
    ): Map<String, Any?> = mapOf(
        "event_type" to getEventType(eventDescription),
        "object_detail" to getObjectDetail(eventDescription),
        "object_name" to getObjectName(eventDescription),
    ) + filterCustomData(customData)

    /**
     * Starts from allow-listed custom entries only, then adds the seven device and app fields in
     * every case, so a null or empty custom map still yields those fields.
     */
    private fun filterCustomData(customData: Map<String, Any?>?): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()

        val filteredParams = customData?.filterKeys { key -> key in allowedKeys }

        filteredParams?.run { if (isNotEmpty()) params.putAll(this) }

        params["platform"] = systemDataProvider.getOsName()
        params["app_version"] = systemDataProvider.getAppVersion()
        params["platform_version"] = systemDataProvider.getOsVersion()
        params["device_manufacturer"] = systemDataProvider.getDeviceManufacturer()
        params["device_model"] = systemDataProvider.getDeviceModel()
        params["device_memory_size"] = systemDataProvider.getTotalMemory()
        params["device_network_type"] = systemDataProvider.getNetworkType()
        // timestamp is not on the allow-list but is copied as event_ts, overwriting any event_ts
        // taken from custom data. The cast relies on map having stringified every value first; a
        // null value arrives as "null" and is still copied.
        customData?.get("timestamp")?.let { ts ->
            params["event_ts"] = ts as String
        }

        return params
    }

    /**
     * For example, a schema of {ad_id=5, foo=1, timestamp=123} gives extras holding event_type,
     * object_detail, object_name, ad_id="5", event_ts="123" and the seven system fields; foo is
     * dropped.
     */
    @Throws(MapperException::class, ParametersMapperException::class)
    override fun map(
        eventDescription: EventDescription,
        dataSchema: Map<String, Any?>?,
        extras: Map<String, Any?>?,
    ): MappedEvent {
        // dataSchema keeps the original schema, while extras holds the filtered, stringified
        // version.
        return MappedEvent(
            eventId = eventDescription.eventId,
            dataSchema = dataSchema,
            extras = buildParams(
                eventDescription,
                dataSchema?.mapValues { entry ->
                    entry.value.toString()
                },
            ),
            timestamp = System.currentTimeMillis(),
        )
    }
}
