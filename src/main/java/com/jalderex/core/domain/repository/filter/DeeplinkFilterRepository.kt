/*
 * Supplies a deeplink filter glossary map, either fetched by a suspending call or read
 * synchronously from a cached copy.
 */
package com.jalderex.core.domain.repository.filter

interface DeeplinkFilterRepository {
    suspend fun getDeeplinkFilterGlossary(forceUpdate: Boolean = false): Map<String, String>
    fun getCachedDeeplinkFilterGlossary(): Map<String, String>
}
