/*
 * set stores a copy of the list in a volatile field, so readers on other threads see a whole list;
 * lookups match on a non-null propertyId.
 */
package com.project.vivareal.database

import com.project.vivareal.core.data.ContactedRepository
import com.project.vivareal.pojos.Property

/**
 * In memory: LoadContactedPropertiesJob fills it again from the backend.
 */
class ContactedRepositoryImpl : ContactedRepository {
    @Volatile
    private var properties: List<Property> = emptyList()

    override fun set(properties: List<Property>) {
        this.properties = properties.toList()
    }

    override fun getContactedProperties(): List<Property> = properties

    /**
     * A listing without an id never matches.
     */
    override fun findContactedByProperty(property: Property): Property? =
        properties.firstOrNull { it.propertyId != null && it.propertyId == property.propertyId }
}
