/*
 * Supplies filter rules in V2 and V3 variants, each fetched by a suspending call or as a Single,
 * plus a synchronous local copy.
 */
package com.jalderex.core.domain.repository.filter

import com.jalderex.core.domain.entity.filters.FilterRule
import io.reactivex.Single

interface FilterRulesRepository {
    suspend fun getFilterRulesV2(forceUpdate: Boolean): List<FilterRule>
    suspend fun getFilterRulesV3(forceUpdate: Boolean): List<FilterRule>
    /**
     * This call is synchronous and takes no forceUpdate flag.
     */
    fun getLocalFilterRules(): List<FilterRule>

    // TODO: Remove and use a replace for all legacy usages
    fun getFilterRulesV2Legacy(forceUpdate: Boolean): Single<List<FilterRule>>
    fun getFilterRulesV3Legacy(forceUpdate: Boolean): Single<List<FilterRule>>
}
