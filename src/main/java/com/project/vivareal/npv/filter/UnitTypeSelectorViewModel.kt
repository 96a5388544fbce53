package com.project.vivareal.npv.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalderex.core.domain.interactor.filters.FilterRulesInteractor
import com.project.vivareal.core.ext.mainThreadSafe

/**
 * Loads the filter rules (the unit types) that the unit-type picker lists: the saved ones, else the backend's.
 */
class UnitTypeSelectorViewModel(private val filterRulesInteractor: FilterRulesInteractor) {

    private val states = MutableLiveData<FilterRulesStates>()

    /**
     * Exposed read-only, so only this class sets states.
     */
    fun getStates(): LiveData<FilterRulesStates> = states

    fun loadFilterRules() {
        // setValue must run on the main thread, so loadFilterRules must be called there. Loading
        // is set before subscribing, so observers see it first.
        states.value = FilterRulesStates.Loading
        filterRulesInteractor.executeV3Legacy()
            .mainThreadSafe()
            .subscribe({ states.value = FilterRulesStates.FilterRulesData(it) }, { states.value = FilterRulesStates.Error(it) })
    }
}
