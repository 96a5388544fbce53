package com.project.vivareal.npv.filter

import com.jalderex.core.domain.entity.filters.FilterRule

/**
 * The unit-type picker's state: loading, the filter rules to list, or the error that stopped them.
 */
sealed class FilterRulesStates {

    object Loading : FilterRulesStates()

    /**
     * An empty list is still data, not an error.
     */
    class FilterRulesData(val filterRules: List<FilterRule>) : FilterRulesStates()

    /**
     * The throwable may be null.
     */
    class Error(val error: Throwable?) : FilterRulesStates()
}
