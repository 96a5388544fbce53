/*
 * Holds one LocationSuggestionItem through a LocalStoreRepository supplied by the caller. In this
 * program's wiring that is the instance registered under NamedCurrentLocationSuggestion.
 */
package com.jalderex.core.data.repository.suggestion

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository

/**
 * The user's current location suggestion, kept on the device.
 */
class CurrentLocationSuggestionRepositoryImpl(
    private val localStore: LocalStoreRepository<LocationSuggestionItem>,
) : CurrentLocationSuggestionRepository {

    /**
     * The result is nullable, so callers must handle there being no current suggestion.
     */
    override fun getCurrentLocationSuggestion(): LocationSuggestionItem? = localStore.getResponse()

    /**
     * Passes the item to setResponse unchanged.
     */
    override fun save(locationSuggestionItem: LocationSuggestionItem) = localStore.setResponse(locationSuggestionItem)

    /**
     * Delegates to clearCache, so it clears whatever that store holds; this class keeps no
     * separate history.
     */
    override fun clearLocalHistory() = localStore.clearCache()
}
