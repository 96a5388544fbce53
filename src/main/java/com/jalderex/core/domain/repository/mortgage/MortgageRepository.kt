package com.jalderex.core.domain.repository.mortgage

import com.jalderex.core.domain.entity.mortgage.MortgageRule

/**
 * Mortgage rules: the cached ones, or fresh ones when forceUpdate is set.
 */
interface MortgageRepository {

    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun getMortgageRules(forceUpdate: Boolean): List<MortgageRule>?
}
