/*
 * Supplies filter rule lists for rule version V2 or V3, either as suspend calls or as RxJava
 * Singles, backed by a local response store and a bundled JSON file. A non-forced call is served
 * from the store, and a forced call (or, on the Single path, an empty store) fetches from
 * FilterRulesService and writes the whole response to the store. The suspend path lets fetch
 * errors propagate. The Single path resumes on error with the rules it had cached at call time,
 * else the bundled file.
 */
package com.jalderex.core.data.repository.filter

import com.google.gson.Gson
import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.filter.FilterRulesService
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.entity.filters.FilterRulesVersion
import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import com.jalderex.core.domain.ext.readFile
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import io.reactivex.Single

class FilterRulesRepositoryImpl(
    private val service: FilterRulesService,
    private val local: LocalStoreRepository<FilterRuleResponse>,
    private val glossaryFileName: String,
    private val client: Client
) : FilterRulesRepository {

    /**
     * The asset name comes from client.portal.source, so a source of abc reads
     * abc_filter_rules_1.0.json; a new Gson instance parses it on each call.
     */
    private fun getFallbackFilterRules(): List<FilterRule> = Gson().fromJson(readFile("${client.portal.source}_filter_rules_1.0.json"), FilterRuleResponse::class.java).filterRules

    private suspend fun getFilterRulesByVersion(
        forceUpdate: Boolean, filterRulesVersion: FilterRulesVersion
    ): List<FilterRule> {

        // Without forceUpdate the service is never called here, even when the store is empty; the
        // bundled rules fill that gap.
        if (forceUpdate.not()) {
            return local.getResponse()?.filterRules ?: getFallbackFilterRules()
        }

        val response =
            when (filterRulesVersion) {
                // Every version other than V2 is routed to the V3 endpoint.
                FilterRulesVersion.V2 -> service.getFilterRulesV2(glossaryFileName)
                else -> service.getFilterRulesV3(glossaryFileName)
            }

        // A failed fetch throws before this line, so the store keeps its previous response; on
        // success later non-forced reads see the new one.
        local.setResponse(response)

        return response.filterRules
    }

    private fun getSingletonFilterRulesByVersion(
        forceUpdate: Boolean, filterRulesVersion: FilterRulesVersion
    ): Single<List<FilterRule>> {
        // Read once before any fetch so the error handler below falls back to the store contents
        // as they were at call time.
        val localResponse = local.getResponse()

        val cachedFilterRules = localResponse?.filterRules
        // Unlike the suspend path, an empty store triggers a fetch even when forceUpdate is false.
        if (cachedFilterRules != null && !forceUpdate) {
            return Single.just(cachedFilterRules)
        }

        val remoteFilterRules =
            when (filterRulesVersion) {
                FilterRulesVersion.V2 -> service.getFilterRulesV2Legacy(glossaryFileName)
                else -> service.getFilterRulesV3Legacy(glossaryFileName)
            }

        return remoteFilterRules
            .doOnSuccess {
                // The store is written only on a successful fetch.
                local.setResponse(it)
            }
            .map {
                it.filterRules
            }
            .onErrorResumeNext {
                Single.just(
                    localResponse?.filterRules ?: getFallbackFilterRules()
                )
            }
    }

    override suspend fun getFilterRulesV2(forceUpdate: Boolean): List<FilterRule> {
        return getFilterRulesByVersion(forceUpdate, FilterRulesVersion.V2)
    }

    override fun getFilterRulesV2Legacy(forceUpdate: Boolean): Single<List<FilterRule>> {
        return getSingletonFilterRulesByVersion(forceUpdate, FilterRulesVersion.V2)
    }

    override suspend fun getFilterRulesV3(forceUpdate: Boolean): List<FilterRule> {
        return getFilterRulesByVersion(forceUpdate, FilterRulesVersion.V3)
    }

    override fun getFilterRulesV3Legacy(forceUpdate: Boolean): Single<List<FilterRule>> {
        return getSingletonFilterRulesByVersion(forceUpdate, FilterRulesVersion.V3)
    }

    /**
     * Never touches the network: stored rules first, otherwise the bundled file.
     */
    override fun getLocalFilterRules(): List<FilterRule> {
        return local.getResponse()?.filterRules ?: getFallbackFilterRules()
    }
}
