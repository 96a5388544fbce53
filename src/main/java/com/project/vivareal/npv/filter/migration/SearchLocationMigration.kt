/*
 * Resets saved search-location state once, guarded by a preference flag. On subscription it clears
 * location suggestions, then saves a new FilterParams that holds at most the first locally stored
 * filter rule. It then marks the migration as done. Any exception reaches the subscriber as an
 * error.
 */
package com.project.vivareal.npv.filter.migration

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.interactor.filters.LocalFilterRulesInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.interactor.suggestions.ClearLocationSuggestionsInteractor
import com.project.vivareal.core.common.SystemPreferences
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

class SearchLocationMigration(private val localFilterRulesInteractor: LocalFilterRulesInteractor,
                              private val clearLocationSuggestionsInteractor: ClearLocationSuggestionsInteractor,
                              private val systemPreferences: SystemPreferences,
                              private val saveFilterParamsInteractor: SaveFilterParamsInteractor) {

    private fun runMigration(emitter: CompletableEmitter) {
        try {
            if (!systemPreferences.isSearchLocationsMigrated()) {
                clearLocationSuggestionsInteractor.execute()
                val filterParams = FilterParams.Builder(FilterParams())
                        .apply { localFilterRulesInteractor.execute().firstOrNull()?.let { withFilterRule(it) } }
                        .build<FilterParams>()
                saveFilterParamsInteractor.execute(filterParams)
                // The flag is set last, so if an earlier step throws, the migration runs again
                // next time.
                systemPreferences.setSearchLocationsMigrated()
            }
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }

    /**
     * Nothing runs until subscription, and each subscription checks the flag again.
     */
    fun migrate(): Completable = Completable.create { runMigration(it) }

}
