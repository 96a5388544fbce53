package com.jalderex.core.data.repository.filter

import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.repository.filter.DeeplinkFilterRepository

/**
 * Glossary of portal url query keys to filter keys (public storage file
 * "deeplink_filter_glossary"), cached on the device. When the file cannot be fetched the cached
 * glossary, or an empty one, is used.
 */
class DeeplinkFilterRepositoryImpl(
    private val cloud: FirebasePublicStorageServices,
    private val localStore: LocalStoreRepository<Map<String, String>>,
) : DeeplinkFilterRepository {

    override suspend fun getDeeplinkFilterGlossary(forceUpdate: Boolean): Map<String, String> {
        val cached = localStore.getResponse()
        // The cache is used unless forceUpdate is set; a null cache always triggers a fetch.
        if (cached != null && !forceUpdate) return cached
        // Only a successful fetch is cached. On failure the previous cache is returned unchanged,
        // or an empty map, which is not stored.
        return runCatching { cloud.getGlossaryMap(FILE_NAME) }
            .onSuccess { localStore.setResponse(it) }
            .getOrElse { cached.orEmpty() }
    }

    override fun getCachedDeeplinkFilterGlossary(): Map<String, String> = localStore.getResponse().orEmpty()

    companion object {
        const val FILE_NAME = "deeplink_filter_glossary"
    }
}
