package com.project.vivareal.database.dataSource.impl

import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.database.dataSource.LastLocationDataSource
import com.project.vivareal.database.localStore.impl.SearchLocationLocalStore
import com.project.vivareal.pojos.SearchLocation

/**
 * The last searched locations kept in the local store. A list that cannot be read is recorded and
 * read as empty (the store has already dropped it).
 */
class LastLocationDataSourceImpl(
    private val store: SearchLocationLocalStore,
    private val errorHandler: ErrorHandler
) : LastLocationDataSource {

    override fun get(): List<SearchLocation> = try {
        // A stored null also reads as an empty list.
        store.read().orEmpty()
    } catch (e: Exception) {
        // Every read failure is recorded instead of thrown, so callers always get a list.
        errorHandler.recordException(e)
        emptyList()
    }

    override fun saveAll(searchLocations: List<SearchLocation>) {
        store.write(searchLocations)
    }

    override fun clear() {
        store.clearCache()
    }
}
