package com.jalderex.core.data.repository.unittype

import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository

/**
 * Glossary of unit type keys to portal url names (public storage file "unit_type_url_glossary"),
 * cached on the device; empty until it has been fetched once.
 */
class UnitTypeRepositoryImpl(
    private val cloud: FirebasePublicStorageServices,
    private val localStore: LocalStoreRepository<Map<String, String>>,
) : UnitTypeRepository {

    /**
     * Never touches the network. Before the first successful fetch this returns an empty map.
     */
    override fun getCachedUnitTypeUrlGlossary(): Map<String, String> = localStore.getResponse().orEmpty()

    /**
     * Fetches and caches the glossary unless one is cached and forceUpdate is off; a failed fetch
     * keeps the cached one.
     */
    suspend fun getUnitTypeUrlGlossary(forceUpdate: Boolean = false): Map<String, String> {
        val cached = localStore.getResponse()
        // A cached glossary is returned without a request unless forceUpdate is set, even when the
        // map is empty.
        if (cached != null && !forceUpdate) return cached
        // Only a successful fetch is written to the cache. On failure the cached map, or an empty
        // one, is returned.
        return runCatching { cloud.getGlossaryMap(FILE_NAME) }
            .onSuccess { localStore.setResponse(it) }
            .getOrElse { cached.orEmpty() }
    }

    companion object {
        /**
         * Name of the public storage file that is fetched.
         */
        const val FILE_NAME = "unit_type_url_glossary"
    }
}
