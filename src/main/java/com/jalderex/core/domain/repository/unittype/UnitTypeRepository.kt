package com.jalderex.core.domain.repository.unittype

/**
 * Unit type key to portal url name glossary.
 */
interface UnitTypeRepository {

    /**
     * Only a cached read is offered, with no forceUpdate variant.
     */
    fun getCachedUnitTypeUrlGlossary(): Map<String, String>
}
