/*
 * Replaces the COUNTRY_HOUSE unit type with FARM in the saved filter params, until a preference
 * flag records that this was done. On subscription it loads the saved params and, if a
 * COUNTRY_HOUSE rule is present, swaps the rules and saves the result. It then sets the flag, and
 * errors from any step go to the subscriber.
 */
package com.project.vivareal.npv.filter.migration

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.LocalFilterRulesInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.project.vivareal.core.common.SystemPreferences
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

class UnitTypeMigration(
    private val localFilterRulesInteractor: LocalFilterRulesInteractor,
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor,
    private val saveFilterParamsInteractor: SaveFilterParamsInteractor,
    private val systemPreferences: SystemPreferences
) {

    private fun runMigration(emitter: CompletableEmitter) {
        try {
            val filterParams = loadFilterParamsInteractor.execute()
            val shouldDoMigration = !systemPreferences.isUnitTypeMigrated()

            // hasCountryHouse already returns false for null, but the explicit check lets the
            // compiler smart-cast filterParams.
            if (shouldDoMigration && hasCountryHouse(filterParams) && filterParams != null) {
                replaceCountryHouseWithFarm(
                    filterRules = filterParams.filterRules,
                    allRules = localFilterRulesInteractor.execute()
                )?.let {
                    filterParams.saveUpdatedRules(it)
                }
            }

            // The flag is set even when nothing needed replacing, so later saved params are never
            // rewritten.
            if (shouldDoMigration) {
                systemPreferences.setUnitTypeMigrated()
            }
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }

    /**
     * Builds params from this instance with the rule list replaced and saves them.
     */
    private fun FilterParams.saveUpdatedRules(rules: List<FilterRule>) {
        FilterParams.Builder(this)
            .withFilterRules(rules)
            .build<FilterParams>()
            .apply { saveFilterParamsInteractor.execute(this) }
    }

    private fun hasCountryHouse(filterParams: FilterParams?): Boolean {
        return filterParams?.filterRules?.findRuleByUnitType(unitType = "COUNTRY_HOUSE") != null
    }

    private fun List<FilterRule>.findRuleByUnitType(unitType: String) =
        find { it.unitTypeV3 == unitType }

    private fun replaceCountryHouseWithFarm(
        filterRules: List<FilterRule>?,
        allRules: List<FilterRule>?
    ): List<FilterRule>? {
        // Drops every COUNTRY_HOUSE rule, then appends the FARM rule from the full list. For
        // example, [APARTMENT, COUNTRY_HOUSE] becomes [APARTMENT, FARM], or [APARTMENT] if no FARM
        // rule exists. A null rule list yields null, so nothing is saved.
        val mutableFilters =
                filterRules?.filter { it.unitTypeV3 != "COUNTRY_HOUSE" }?.toMutableList()
        allRules?.findRuleByUnitType("FARM")?.let { farmRule ->
            mutableFilters?.add(farmRule)
        }
        return mutableFilters
    }

    fun migrate(): Completable = Completable.create { runMigration(it) }

}
