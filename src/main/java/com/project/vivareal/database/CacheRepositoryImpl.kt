package com.project.vivareal.database

import com.project.vivareal.core.data.CacheRepository
import com.project.vivareal.pojos.Property

/**
 * Holds the list in memory only; it is gone when the process ends.
 */
class CacheRepositoryImpl : CacheRepository {
    private var properties: List<Property> = emptyList()

    override fun getPropertyListCache(): List<Property> = properties

    override fun setPropertyListCache(properties: List<Property>?) {
        // A null list is stored as empty, so the getter never returns null.
        this.properties = properties.orEmpty()
    }
}
